/*
 * Shows a customer order that is out for delivery and lets the user confirm receipt. The So_Info
 * passed in the launching Intent fills the receiver, courier, price and product views. From here
 * the user can phone the courier or confirm receipt through a yes/no dialog. Confirming sends a
 * GET request built from the logged-in user, the shop and the order id. On success it posts sticky
 * list-refresh events and closes the screen; on failure it shows the error.
 */
package com.cyvinor.user.master;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.Order_Product_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.event.Event_Deliver_List;
import com.cyvinor.user.master.event.Event_Finish_List;
import com.cyvinor.user.master.event.Event_Order_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.MyListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class To_OrderDetail_Deliver_Activity extends BaseActivity
{
	/**
	 * Holds this activity. The anonymous listeners use it as the Context for views, dialogs,
	 * intents and the network call.
	 */
	private Context ctx;

	private MyListView lvProduct;
	private Button callPhone;
	private Button btnConfirm;

	private PopupWindow popWindow;

	private int tag;
	private ImageView image_order_wzf;

	private TextView deliver_name;
	private TextView deliver_phone;
	private TextView txt_order_deliver_requre;
	private TextView txt_order_deliver_remark;
	private TextView txt_order_id_value;
	private TextView txt_order_time_value;
	private TextView txt_order_name;
	private TextView txt_order_phone;
	private TextView txt_order_address;
	private TextView txt_receive_code;
	private TextView txt_so_discount, txt_so_card, txt_so_balance, txt_so_total,
			txt_so_freight, txt_so_quantity_0,txt_so_instead,txt_so_instead_0;

	/**
	 * Set only in initData. The call button and receive() read it later, so they depend on
	 * initData having run first.
	 */
	private So_Info info;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order matters: initView must fill the widget fields before initEvent and initData
		// dereference them. Listeners may be attached before initData because they read info only
		// when clicked.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_deliver);
		ctx = this;
		initBase(ctx);
		showHead(2);
		showOther("首页");
		initView();
		initEvent();
		initListener();
		initData();
	}

	private void initView()
	{
		// Each view is looked up in activity_order_deliver.
		lvProduct = (MyListView) findViewById(R.id.mylistview_order_product);

		image_order_wzf = (ImageView) findViewById(R.id.image_order_wzf);

		txt_order_deliver_requre = (TextView) findViewById(R.id.txt_order_deliver_requre);
		txt_order_deliver_remark = (TextView) findViewById(R.id.txt_order_deliver_remark);
		txt_order_id_value = (TextView) findViewById(R.id.txt_order_id_value);
		txt_order_time_value = (TextView) findViewById(R.id.txt_order_time_value);

		txt_order_name = (TextView) findViewById(R.id.txt_order_name);
		txt_order_phone = (TextView) findViewById(R.id.txt_order_phone);
		txt_order_address = (TextView) findViewById(R.id.txt_order_address);

		deliver_name = (TextView) findViewById(R.id.deliver_name);
		deliver_phone = (TextView) findViewById(R.id.deliver_phone);

		txt_so_quantity_0 = (TextView) findViewById(R.id.txt_so_quantity_0);

		txt_so_balance = (TextView) findViewById(R.id.txt_so_balance);// 商品金额
		txt_so_total = (TextView) findViewById(R.id.txt_so_total);// 实付款
		txt_so_freight = (TextView) findViewById(R.id.txt_so_freight);// 运费
		txt_so_discount = (TextView) findViewById(R.id.txt_so_discount);// 折扣金额
		txt_so_card = (TextView) findViewById(R.id.txt_so_card);// 储值卡
		txt_so_instead = (TextView) findViewById(R.id.txt_so_instead);//代配送
		txt_so_instead_0 = (TextView) findViewById(R.id.txt_so_instead_0);//代配送

		txt_receive_code = (TextView) findViewById(R.id.txt_receive_code);//验证码

		btnConfirm = (Button)findViewById(R.id.button_order_confirm);
		callPhone = (Button)findViewById(R.id.button_order_callphone);
	}

	private void initData()
	{
		// The launching Intent must put a So_Info under "toOrderDetail". It is cast and used with
		// no null check.
		info = (So_Info) getIntent().getSerializableExtra("toOrderDetail");
		info.getStatus();

		txt_order_name.setText(info.getReceiver());
		txt_order_phone.setText(info.getReceiver_phone());
		// Name and detail are joined with no separator between them.
		txt_order_address.setText(info.getAddress_name()
				+ info.getAddress_detail());

		deliver_name.setText("配送人:" + info.getExpress_name());
		deliver_phone.setText("电话:" + info.getExpress_mobile());
		txt_order_time_value.setText(info.getCreate_at());
		txt_order_id_value.setText(String.valueOf(info.getSo_number()));
		txt_order_deliver_requre.setText(info.getSo_note());
		txt_order_deliver_remark.setText(info.getSo_note());

		txt_so_balance.setText("¥" + info.getBalance_price());
		txt_so_total.setText("¥" + info.getTotal_price());
		// The two amounts are added and printed with exactly one decimal place, so a sum of 5
		// shows as "-¥5.0".
		txt_so_discount.setText("-¥"
				+ new DecimalFormat("######0.0").format(
						info.getDiscount_amount() + info.getCoupon_amount()));

		txt_so_freight.setText("¥" + info.getFreight());
		txt_so_card.setText("-¥" + info.getBalance_amount());
		txt_receive_code.setText(info.getCode());
		txt_so_instead.setText("¥"+info.getInstead_amount());

		// Both instead-delivery views are only ever made visible here. When the amount is zero or
		// less, their visibility is whatever the layout sets.
		if(info.getInstead_amount() > 0)
		{
			txt_so_instead.setVisibility(View.VISIBLE);
			txt_so_instead_0.setVisibility(View.VISIBLE);
		}

		// Any payment value other than 1 hides the badge.
		if(info.getPayment()==1){//如果是货到付款的的订单  展示出来
			image_order_wzf.setVisibility(View.VISIBLE);
		}else{
			image_order_wzf.setVisibility(View.GONE);
		}
		
		List<Product_Info> soITems = info.getSoItems();
		int prodNum_sum = 0;

		// The loop variable shadows the field info, so inside the loop info is the product. For
		// items with quantities 2 and 3 the label reads 共计5件商品.
		for (Product_Info info : soITems)
		{
			prodNum_sum = prodNum_sum + info.getQuantity();
		}
		txt_so_quantity_0.setText("共计" + prodNum_sum + "件商品");

		// The adapter receives the same item list that was just summed.
		Order_Product_Adapter adapter = new Order_Product_Adapter(ctx);
		adapter.setDatas(soITems);
		lvProduct.setAdapter(adapter);

	}


	private void initEvent()
	{
		SetTitle("订单详情");
		lvProduct.setFocusable(false);
	}

	private void initListener()
	{
		// The header's back button just closes this screen.
		setCallBack_Return(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		setCallBack_Other(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ctx, Index_Activity.class);
				// The fragment index is set before Index_Activity is started, and this screen then
				// finishes.
				setFragmentIndex(0);// 首页fragment
				startActivity(intent);
				finish();
			}
		});

		callPhone.setOnClickListener(new OnClickListener() {
			//调用的电话
			@Override
			public void onClick(View arg0) {
				// ACTION_CALL dials the courier's number straight away rather than opening the
				// dialer. On Android this needs the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+info.getExpress_mobile()));
    			startActivity(callIntent);
			}
		});

		btnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlertDialog();
			}
		});
		
	}

	
	private void showAlertDialog()
	{
		// Builds a custom confirm dialog from layout_alertdialog, sized to 320 by 140 dip
		// converted by MyUtil.dip2px. Tapping outside the dialog cancels it.
		LinearLayout delete = (LinearLayout) LayoutInflater.from(ctx).inflate(
				R.layout.layout_alertdialog, null);

		AlertDialog.Builder alBuilder = new AlertDialog.Builder(ctx);
		final AlertDialog dialog = alBuilder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// setContentView comes after show(). An AlertDialog installs its own content when first
		// shown, which would replace a view set earlier.
		dialog.setContentView(delete);

		int w = MyUtil.dip2px(ctx, 320);
		int h = MyUtil.dip2px(ctx, 140);
		dialog.getWindow().setLayout(w, h);

		TextView btnCancel = (TextView) delete
				.findViewById(R.id.txt_alertdialog_cancel);
		TextView btnSure = (TextView) delete
				.findViewById(R.id.txt_alertdialog_sure);
		TextView title = (TextView) delete.findViewById(R.id.txt_title);
		title.setText("是否确认收货?");

		btnCancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		btnSure.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The confirm dialog is dismissed before receive() opens the progress spinner.
				dialog.dismiss();
				receive();
			}

		});

	}
	/**
	 * Sends the confirm-receipt request. The query map carries the login's anycode and user_id,
	 * the current shop_id and this order's so_id. NetUtil.spellUrl combines it with the json_root
	 * and json_so_receive string resources, and the URL is fetched with GET. Result code 1000
	 * counts as success; any other code shows the server's error text.
	 */
	void receive(){
		RoundProcessDialog.showRoundProcessDialog(ctx);

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		maps.put("so_id", info.getSo_id());
		
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_so_receive, maps);
		LogTM.I("TAG", "确认收货的接口=" + jsonDataUrl);

		netUtil.setCallBack(new INetCallBack()
		{

			@Override
			public void postExec(JsonModel jsonModel)
			{
				// The spinner is closed first, whatever the result.
				RoundProcessDialog.dismissRoundProcessDialog();
				if (jsonModel.get_resultCode() == 1000)
					{
						// The events are sticky, so EventBus keeps the last one of each type.
						// Deliver, finished and all-order list screens that register later still
						// receive them and can refresh.
						EventBus.getDefault().postSticky(new Event_Deliver_List());
						EventBus.getDefault().postSticky(new Event_Finish_List());
						EventBus.getDefault().postSticky(new Event_Order_List());
						
						// On success only, the screen closes. On failure it stays open so the user
						// can retry.
						To_OrderDetail_Deliver_Activity.this.finish();
					}
				else
					{
					MessageShow("操作失败："
							+ jsonModel.get_error());
					}

			}

		});
		netUtil.setCallBack_Error(new INetCallBack_Error()
		{

			@Override
			public void postExec(String exString)
			{
				// A network error closes the spinner and says so. The screen stays open, so the user
				// can confirm again.
				RoundProcessDialog.dismissRoundProcessDialog();
				MessageShow("操作失败：" + exString);

			}
		});
		// Both callbacks are attached before the request is sent.
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}


}
