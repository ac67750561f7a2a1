/*
 * Shows an order that is waiting for delivery and lets the user cancel it with a reason, or call a
 * service number. The order arrives as a serialized So_Info extra. onCreate finds the views, sets
 * the listeners and then fills the views in initData. The cancel button opens a popup whose
 * confirm handler picks a reason and passes it to commitReason, which sends a GET request. When
 * the server answers with code 1000, commitReason posts three sticky EventBus events and closes
 * the page. finish() reads the intent and toIndex fields and opens the order list only when the
 * page came from order submission and the user did not choose the home page.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.Order_Product_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.event.Event_Cancel_List;
import com.cyvinor.user.master.event.Event_Order_List;
import com.cyvinor.user.master.event.Event_WaitDeliver_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.MyListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待发货详情页面
 */
public class To_OrderDetail_WaitDeliver_Activity extends BaseActivity
{
	/**
	 * Holds the activity itself; it is used as the Context for dialogs, intents, dp conversion and
	 * the network call.
	 */
	private Context ctx;
	private TextView txt_order_deliver_requre,txt_order_deliver_remark,
	txt_order_id_value, txt_order_time_value,txt_so_quantity_0,
    txt_so_balance,txt_so_total,txt_so_freight,txt_so_card,
    txt_so_discount,txt_so_instead,txt_so_instead_0,
    txt_order_name,txt_order_phone,txt_order_address;
	private ImageView image_order_wzf;
	private MyListView lvProduct;
	private Button button_order_remind,button_order_cancel;
	private RadioGroup radiogroup;  
	private EditText edit_reason;
	
	// 由intent传递过来的
	private Intent intent;
	/**
	 * Filled in initData from the "toOrderDetail" extra; commitReason reads its id, so cancelling
	 * depends on initData having run.
	 */
	private So_Info info; 
	/**
	 * Set to true only by the home-page button so that the overridden finish() skips opening the
	 * order list.
	 */
	private boolean toIndex; // 点击回到首页
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_waitdeliver);
		
		ctx = To_OrderDetail_WaitDeliver_Activity.this;
		initBase(ctx);
		showHead(2);
		showOther("首页");
		initView();
		initEvent();
		initListener();
		// Must come after initView, because it writes into the views that initView looks up.
		initData();
	}
	
	private void initView()
	{
		lvProduct = (MyListView) findViewById(R.id.mylistview_order_product);
		
		// 要求与备注
		txt_order_deliver_requre = (TextView) findViewById(R.id.txt_order_deliver_requre);
		txt_order_deliver_remark = (TextView) findViewById(R.id.txt_order_deliver_remark);
		
		txt_order_id_value = (TextView) findViewById(R.id.txt_order_id_value); // 订单号
		txt_order_time_value = (TextView) findViewById(R.id.txt_order_time_value); // 下单时间
		txt_order_name = (TextView) findViewById(R.id.txt_order_name);
		txt_order_phone = (TextView) findViewById(R.id.txt_order_phone);
		txt_order_address = (TextView) findViewById(R.id.txt_order_address);
		
		txt_so_quantity_0 = (TextView) findViewById(R.id.txt_so_quantity_0);
		txt_so_balance = (TextView) findViewById(R.id.txt_so_balance);
		txt_so_total = (TextView) findViewById(R.id.txt_so_total);
		txt_so_freight = (TextView) findViewById(R.id.txt_so_freight);
		txt_so_card = (TextView) findViewById(R.id.txt_so_card);
		txt_so_discount = (TextView) findViewById(R.id.txt_so_discount);
		txt_so_instead = (TextView) findViewById(R.id.txt_so_instead);
		txt_so_instead_0 = (TextView) findViewById(R.id.txt_so_instead_0);
		image_order_wzf = (ImageView) findViewById(R.id.image_order_wzf);
		
		button_order_remind = (Button) findViewById(R.id.button_order_remind);
		button_order_cancel = (Button) findViewById(R.id.button_order_cancel);
	}
		
	private void initEvent()
	{
		SetTitle("订单详情");
		lvProduct.setFocusable(false);
	}
		
	private void initListener()
	{
		setCallBack_Return(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		setCallBack_Other(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ctx, Index_Activity.class);
				// toIndex is set before finish() so that the overridden finish() does not also
				// start My_Order_Activity on top of the home page.
				setFragmentIndex(0);
				startActivity(intent);
				
				toIndex = true;
				finish();
			}
		});
		button_order_remind.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// ACTION_CALL dials at once rather than opening the dialer, so the app needs the
				// call-phone permission.
				Intent call = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + "4000000000")); //拨打客服电话
				startActivity(call);
				
			}
		});
		button_order_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showPopWindow(button_order_cancel); // 弹出窗口
			}
		});
	}
	
	/******************popWindow弹出以及点击事件***********************/
	private PopupWindow popWindow;
	private View vPopWindow;
	private String reason;
	/** 弹出窗口*/
	private void showPopWindow(View parent)
	{
		// 引进外部布局
		vPopWindow = getLayoutInflater().inflate(R.layout.popwindow_cancel_order, null);
		// The 360 by 315 dp size is converted to pixels; the focusable flag lets the EditText
		// inside the popup take keyboard input.
		popWindow = new PopupWindow(vPopWindow, dip2px(ctx, 360), dip2px(ctx, 315), true);
		
		TextView finish = (TextView) vPopWindow.findViewById(R.id.txt_pop_finish); // 确定
		TextView cancel = (TextView) vPopWindow.findViewById(R.id.txt_pop_cancel); // 取消
		radiogroup = (RadioGroup) vPopWindow.findViewById(R.id.radiogroup);
		edit_reason = (EditText) vPopWindow.findViewById(R.id.edit_reason);
		RadioButton rb_other_reason = (RadioButton) vPopWindow.findViewById(R.id.rb_other_reason);
		
		// 默认选中“选错商品”
		radiogroup.check(R.id.rb_choose_wrong);
		rb_other_reason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{  
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
            {  
                // The free-text box can only be edited while the "other" option is checked;
                // unchecking disables it again.
                if(isChecked)
                {  
                	edit_reason.setFocusable(true);
            		edit_reason.setFocusableInTouchMode(true);
                	edit_reason.setEnabled(true);
                }
                else
                {
                	edit_reason.setEnabled(false);
                	edit_reason.setFocusable(false);
                }
            }

        });
		
		// 提交取消原因
		finish.setOnClickListener(new View.OnClickListener() 
		{  
            public void onClick(View v) 
            {  
            	// 将选中的RadioButton的ID赋给变量mRadioButtonId用于点击确定按钮之后获取被选中项的内容    
            	int mRadioButtonId = radiogroup.getCheckedRadioButtonId();
                   
                if(mRadioButtonId < 0)
                {
                	MessageShow("请选择取消原因!");
                }
                else
                {
                	// 根据ID获取RadioButton的实例  
                	RadioButton checkButton = (RadioButton) vPopWindow.findViewById(mRadioButtonId);
                   // 获取RadionButton上已经选中项的文本内容    
                	reason = checkButton.getText().toString().trim();			
   					// The typed text replaces the reason only when the checked button's trimmed
   					// label is exactly "其他"; every other choice sends its own label.
   					if("其他".equals(reason))
   					{
   						reason = edit_reason.getText().toString().trim();
   						if(reason == null || reason.length() == 0)
   						{
   							MessageShow("请输入原因!");
   							return;
   						}
   					}
   					
   					// The popup is dismissed right after the request starts, whatever the result;
   					// failures are reported only through MessageShow.
   					commitReason(reason); // 提交原因
                	
                	// 退出弹出窗口
                	popWindow.dismiss();
                }
            }  
        }); 
		
		cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				popWindow.dismiss();
			}
		});
		
		// Together with the focusable flag, a touch outside the popup dismisses it without
		// submitting anything.
		popWindow.setOutsideTouchable(true);
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() // 弹出窗消失的事件     
        {
            public void onDismiss()
            {
                
            }
        });
	}
	
	/** 提交取消订单的原因*/
	void commitReason(String content)
	{
		// 圆形进度条弹出
		RoundProcessDialog.showRoundProcessDialog(ctx);
		
		// Builds the query parameters from the logged-in user and shop, plus the id of this order.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("so_id", info.getId());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		try
		{
			// The reason is URL-encoded because it travels in a GET query string; UTF-8 is always
			// supported, so the catch branch should not be reached in practice.
			maps.put("content", URLEncoder.encode(content, "UTF-8")); // 转码
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}	
		
		NetUtil netUtil = new NetUtil();
		// The final URL is built from the root and cancel-endpoint string resources and the
		// parameter map.
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_so_cancel, maps);
		LogTM.I("TAG", "拒单提交的接口=" + getString(R.string.json_so_cancel));
		
		netUtil.setCallBack(new INetCallBack()
		{
			@Override
			public void postExec(JsonModel _JsonModel)
			{
				// Only result code 1000 counts as success; any other code shows the server's error
				// text and keeps the page open.
				if (_JsonModel.get_resultCode() == 1000)
				{
					// 圆形对话框消失
					RoundProcessDialog.dismissRoundProcessDialog();
					MessageShow("取消成功!");
					// 刷新数据
					EventBus.getDefault().postSticky(new Event_WaitDeliver_List());
					EventBus.getDefault().postSticky(new Event_Cancel_List());
					EventBus.getDefault().postSticky(new Event_Order_List());
					// This goes through the overridden finish(), so a page opened from order
					// submission still leads to the order list.
					finish();
				}
				else
				{
					// 圆形对话框消失
					RoundProcessDialog.dismissRoundProcessDialog();
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});
		// Network failures also dismiss the progress dialog, so the dialog never stays on screen
		// after either callback runs.
		netUtil.setCallBack_Error(new INetCallBack_Error()
		{
			@Override
			public void postExec(String exString)
			{
				// 圆形对话框消失
				RoundProcessDialog.dismissRoundProcessDialog();
				MessageShow("操作失败：" + exString);
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}
	
	/*******************数据设置*******************/
	// 数据初始化
	private void initData()
	{
		// 获取intent中数据
		intent = getIntent();
		// If the extra is missing, info is null and the very next line throws.
		info = (So_Info) intent.getSerializableExtra("toOrderDetail");
		
		txt_order_name.setText(info.getReceiver()); // 收货人
		txt_order_phone.setText(info.getReceiver_phone()); // 收货人电话
		// The address name and detail are joined with no separator between them.
		txt_order_address.setText(info.getAddress_name() + info.getAddress_detail()); // 收货人地址
		
		txt_order_time_value.setText(info.getCreate_at()); // 下单时间
		txt_order_id_value.setText(info.getSo_number() + ""); // 订单号
		txt_order_deliver_requre.setText(info.getSo_note()); // 要求
		// Both the requirement and the remark views show the same so_note value.
		txt_order_deliver_remark.setText(info.getSo_note()); // 备注
	
		txt_so_balance.setText("¥" + info.getBalance_price());
		txt_so_total.setText("¥" + info.getTotal_price());
		// The pattern always gives at least one integer digit and exactly one decimal, so a
		// discount of 3 and a coupon of 2 display as "-¥5.0".
		txt_so_discount.setText("-¥" 
				+ (new DecimalFormat("######0.0")).format(info.getDiscount_amount() + info.getCoupon_amount()));
		
		txt_so_freight.setText("¥" + info.getFreight());
		txt_so_card.setText("-¥" + info.getBalance_amount());
		txt_so_instead.setText("¥" + info.getInstead_amount());
		// The instead-amount rows are made visible only for a positive amount; otherwise they keep
		// the visibility set in the layout.
		if(info.getInstead_amount() > 0)
		{
			txt_so_instead.setVisibility(View.VISIBLE);
			txt_so_instead_0.setVisibility(View.VISIBLE);
		}
		
		// 根据订单状态显示不同内容
		if(info.getPayment() == 1)
		{
			// A payment value of 1 hides the cancel button, and that button is the only way to
			// open the cancel popup, so such orders cannot be cancelled here.
			image_order_wzf.setVisibility(View.VISIBLE);
			button_order_cancel.setVisibility(View.GONE);
		}
		else
		{
			button_order_cancel.setVisibility(View.VISIBLE);
			image_order_wzf.setVisibility(View.GONE);
		}
		
		// 商品列表展示
		List<Product_Info> list = info.getSoItems();
		
		// 商品数量显示
		int quantity = 0;
		// Adds up item quantities rather than counting rows: two items with quantities 2 and 3
		// show "共计5件商品". An empty list shows 0.
		for(Product_Info product_info : list)
		{
			quantity += product_info.getQuantity();
		}
		txt_so_quantity_0.setText("共计" + quantity + "件商品");
		
		Order_Product_Adapter adapter = new Order_Product_Adapter(ctx); // 订单中总商品列表
		adapter.setDatas(list);
		// The product list is shown in full through Order_Product_Adapter, fed with the same list
		// that was counted above.
		lvProduct.setAdapter(adapter);
	}
	
	@Override
	public void finish()
	{
		// this.intent is the field saved in initData, not the local variable of the same name
		// below; fromCommitOrder defaults to false when absent.
		if (!toIndex && this.intent.getBooleanExtra("fromCommitOrder", false))
		{
			Intent intent = new Intent(ctx, My_Order_Activity.class);
			// The value 2 is passed under "toMyOrder" to My_Order_Activity before this page
			// closes.
			intent.putExtra("toMyOrder", 2);
			startActivity(intent);
		}
		super.finish();
	}
}
