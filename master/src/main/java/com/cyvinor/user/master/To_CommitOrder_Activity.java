/*
 * Runs the order checkout screen. It shows the cart held in KApplication.specialProducts (plus
 * gift items when paying by WeChat) and works out goods money, freight, instead-price fees, the
 * coupon discount and any cash-card deduction. It also collects the address, coupon and payment
 * choice, then posts the order. The totals live in shared fields: computeFreightAndTypeMoney
 * resets and rebuilds totalPrice, freightPrice, all_instead_price and sb, then calls
 * showComputeResult to read them, so every payment switch rebuilds the list and recomputes in that
 * order. Commit goes button → progress dialog → LbsLocationUtil → handler → commitRequest →
 * order-detail screen.
 */
package com.cyvinor.user.master;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.cyvinor.user.master.adapter.Product_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LbsLocationUtil;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.NoDoubleClickUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.SimpleDialog;
import com.cyvinor.user.master.commom.TransferCartList;
import com.cyvinor.user.master.data.Coupon_DataManager;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.event.Event_Bind_CashCard;
import com.cyvinor.user.master.model.Coupon_Item_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.model.SpecialProduct_Info;
import com.cyvinor.user.master.model.UserAddress_Info;
import com.cyvinor.user.master.view.MyListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

//提交订单
public class To_CommitOrder_Activity extends BaseActivity {
	/**
	 * Created once in initEvent and reused each time showBindDialog opens it; bind_cash_card
	 * dismisses it.
	 */
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	private TextView btnSure,txt_so_freight,txt_so_discount,txt_order_foot_allmoney;
	/**
	 * Looked up again from the dialog's content every time showBindDialog runs.
	 */
	private EditText etAcctoun,etPassword;//充值卡号，充值卡密码
	/**
	 * Any message triggers the commit, so whatever LbsLocationUtil posts here is what finally
	 * sends the order.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only a message with what == 11 replaces the stored point; any other message still
			// commits with the earlier point, and createOrderInfo leaves out coordinates while it
			// is null.
			if (msg.what == 11) {
				latLonPoint = (LatLonPoint) msg.obj;
			}
			commitRequest();// 提交订单
		}
	}; 

	private LinearLayout addAddress,ll_instead;
	/**
	 * Stays null until onActivityResult receives an address; the commit button refuses to proceed
	 * while it is null, because createOrderInfo dereferences it.
	 */
	private UserAddress_Info address_info;
	private EditText remark;
	private Button btnCommit,btncheck_coupon,btncancel_coupon;
	private EditText couponCode;
	private TextView txt_so_card,txt_so_instead,txt_bind,txt_choose_coupon,txt_coupon_type,txt_money;
	// 是否使用余额 0 否，1 是
	private Integer use_balance = 0;
	//经纬度
	private LatLonPoint latLonPoint;
	private RelativeLayout layout_address_info;
	private TextView txt_order_name,txt_order_phone,txt_order_address;
	private Context ctx;
	//结算
	private LinearLayout ll_mycard_check,payment_wx,payment_hdfk;
	private CheckBox cb_hdfk,cb_wx,cb_mycard;
	/**
	 * totalPrice, freightPrice and all_instead_price are rebuilt from zero on every recompute;
	 * cardMoney stays null until a bind_cash_card event delivers an amount.
	 */
	private Double totalPrice,cardMoney,balancePrice,freightPrice,all_instead_price,commonProductMoney;
	/**
	 * Collects "+x" for each charged group's freight; showFreight drops the leading "+" for
	 * display and then sets it back to null.
	 */
	private StringBuilder sb;//配送费
	private Coupon_Item_Info couponInfo;//优惠券信息
	private String result;//优惠券提示
	/**
	 * Flattened item list rebuilt by getCartListData; checkCoupon sends it as soItems, so a coupon
	 * is validated against the items of the current payment mode.
	 */
	private List<Product_Info> list;//普通商品列表,特价商品需要放入形成新列表,才能查询达到优惠券能否使用
	private MyListView lvProduct;//多种特色商品,所以用ListView嵌套显示
	private Product_Adapter adapter; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commitorder);
		// Events of this class go to the method named bind_cash_card; onDestroy unregisters.
		EventBus.getDefault().register(this, "bind_cash_card", Event_Bind_CashCard.class);
		ctx = this;
		super.initBase(ctx);
		super.showHead(2);
		// initView must run first: initEvent and the pricing code read the checkboxes and buttons
		// it looks up.
		initView();
		initEvent();
		initListener();
	}
	//绑定礼金卡金额显示
	public void bind_cash_card(Event_Bind_CashCard event) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (event.money != null && !"".equals(event.money)) {
			cardMoney = event.money;
			txt_money.setText(cardMoney+"");//金额
			if (cardMoney > 0) {
				ll_mycard_check.setVisibility(View.VISIBLE);//结算卡金额是否显示
			}

		}
	}
	
	private void initView() {
		lvProduct = (MyListView) findViewById(R.id.listview_commit_order);
		addAddress = (LinearLayout) findViewById(R.id.img_commitorder_address);
		ll_instead = (LinearLayout) findViewById(R.id.ll_instead); 
		btnCommit = (Button) findViewById(R.id.button_order_confirm);
		btncheck_coupon = (Button) findViewById(R.id.button_check_code);
		btncancel_coupon = (Button) findViewById(R.id.button_cancel_coupon);
		remark = (EditText) findViewById(R.id.edit_commitorder_remark);
		couponCode = (EditText) findViewById(R.id.edit_commitorder_code);
		layout_address_info = (RelativeLayout) findViewById(R.id.address_info);
		
		
		txt_so_freight = (TextView) findViewById(R.id.txt_so_freight);
		txt_so_discount = (TextView) findViewById(R.id.txt_so_discount);
		txt_so_card = (TextView) findViewById(R.id.txt_so_card);
		txt_so_instead = (TextView) findViewById(R.id.txt_so_instead);
		txt_order_foot_allmoney = (TextView) findViewById(R.id.txt_order_foot_allnum2);
	
		
		txt_order_name = (TextView) findViewById(R.id.txt_order_name);
		txt_order_phone = (TextView) findViewById(R.id.txt_order_phone);
		txt_order_address = (TextView) findViewById(R.id.txt_order_address);
		
		
		txt_coupon_type = (TextView) findViewById(R.id.txt_coupon_type);
		txt_choose_coupon = (TextView) findViewById(R.id.txt_choose_coupon);
		txt_money = (TextView) findViewById(R.id.txt_money);
		txt_bind = (TextView) findViewById(R.id.txt_bind);
		//结算方式
		payment_wx = (LinearLayout) findViewById(R.id.payment_wx);
		payment_hdfk = (LinearLayout) findViewById(R.id.payment_hdfk);
		ll_mycard_check = (LinearLayout) findViewById(R.id.ll_mycard_check);
		cb_hdfk = (CheckBox) findViewById(R.id.cb_hdfk);
		cb_wx = (CheckBox) findViewById(R.id.cb_wx);
		cb_mycard = (CheckBox) findViewById(R.id.cb_mycard); 
		
	}
private void initEvent() { 
	// Reads the first group, so the screen expects at least one entry in specialProducts.
	LogTM.I("提交订单商户用费="+KApplication.specialProducts.get(0).getFreight());
	new RequestDataUtil(ctx).getBalance();//检查我的卡余额
	
	super.SetTitle("提交订单");
	btncheck_coupon.setEnabled(false);//优惠券单号为空时,显示输入按钮不可使用
	// With WeChat checked, the first computeTypeMoney pass uses active prices.
	cb_wx.setChecked(true);//微信支付默认勾上
	
	builder = new AlertDialog.Builder(ctx);
	dialog = builder.create();
	
	Intent intent = this.getIntent();
	// computeFreightAndTypeMoney resets totalPrice to 0 and rebuilds it from the groups right
	// after, so this extra value is overwritten.
	totalPrice = intent.getDoubleExtra("TotalPrice", -1);
	commonProductMoney = intent.getDoubleExtra("commonProductMoney", -1);
	// The list has to be built before the first recompute, and payment mode 1 matches the WeChat
	// default set above.
	getCartListData(1);//微信方式显示listview
	computeFreightAndTypeMoney();//更新配送费
}
 
/**
 * Each group adds its goods money and instead-price fees through computeTypeMoney, then its
 * freight unless it is free. Example: groups with freight 5.0 (free) and 3.0 (charged) give
 * freightPrice 3.0 and sb "+3.0".
 */
private void computeFreightAndTypeMoney() {
	all_instead_price = 0.0;
	freightPrice = 0.0;
	totalPrice = 0.0;
	
	for (int i = 0; i < KApplication.specialProducts.size(); i++) {
		SpecialProduct_Info info = KApplication.specialProducts.get(i);
		
		boolean isFree = computeTypeMoney(info);//计算种类金额
		info.setIsFreeFreight(isFree);//计算每种产商是否免运费 
		
		Double freight_free = info.getFreight();
		// A null freight or one at -1.0 or below adds nothing and is not listed.
		if (freight_free != null && freight_free > -1.0) {
			Double doubleValue = freightPrice;
			freightPrice = doubleValue+(isFree?0:freight_free);
			//商品单种配送费
			if (!isFree && freight_free >0) {
				if (sb == null) {
					sb = new StringBuilder();
				}
				sb.append("+"+freight_free);
			} 
		} 
	}
	
	showComputeResult();//显示计算的结果
}

/**
 * Sets the group's product_money, adds it to totalPrice and, through the helper, adds its fees to
 * all_instead_price. It returns whether the group's freight is waived. An empty group counts as
 * free with money 0.
 */
private boolean computeTypeMoney(SpecialProduct_Info info) {
	boolean isFree = true;//该类商品是否免配送费 
	List<Product_Info> product_Infos = info.getProduct_Infos();
	if (product_Infos == null || product_Infos.size() == 0) {
		//这种商品可能全是赠品商品
		info.setProduct_money(0.0);
		return isFree;
	}
	
	double typeMoney = 0.0;//商品种类共计金额 
	//货到付款
	if (cb_hdfk.isChecked()) {
		for (int j = 0; j < product_Infos.size(); j++) {
			Product_Info pinfo = product_Infos.get(j);
			double shop_price = pinfo.getShop_price();
			int quantity = pinfo.getQuantity();//数量
			typeMoney += (shop_price*quantity);
		} 
	} else {
		//微信支付
		for (int j = 0; j < product_Infos.size(); j++) {
			Product_Info pinfo = product_Infos.get(j);
			double price = 0;
			if (pinfo.getActive_price() < 0) {
				price = pinfo.getShop_price(); 
			} else {
				price = pinfo.getActive_price();
			} 
			int quantity = pinfo.getQuantity();//数量
			typeMoney += quantity*price;
		} 
	}
	info.setProduct_money(typeMoney);
	totalPrice += typeMoney;
	// Called for its side effect on all_instead_price even when the group is already free for
	// other reasons.
	boolean isInstead = computeInsteadPriceAndIsFree(product_Infos); 
	
	if (isInstead) {
		isFree = true;//代购已计算,本行就不用计算了
	} else if (typeMoney - info.getFreight_free() > -0.01) {
		isFree = true;//该类商品总额已满足免配送费
	} else {
		isFree = false;
	}
	
	return isFree;
}

//计算不同品牌中最大代购代送费用
private boolean computeInsteadPriceAndIsFree(List<Product_Info> product_Infos) {
	boolean isAllInstead = true;//判断整单商品是否全是代购代送商品
	boolean isFree = false;//判断是否有商品无需收配送费
	Map<Integer, Double> map = new HashMap<Integer, Double>();
	boolean result = false; 
	
	for (int i = 0; i < product_Infos.size(); i++) {
		Product_Info info = product_Infos.get(i);
		Integer brand_id = info.getBrand_id();
		
		Integer is_free = info.getIs_free();//若有1件是无需支付配送费,就免配送费
		if (is_free != null && is_free == 1 && !isFree) {
			isFree = true;
		}
		
		Double instead_price = info.getInstead_price();
		// One item without a positive instead price clears the all-instead flag but keeps other
		// items' fees in the map; a null brand_id is a valid HashMap key, so all such items share
		// one entry.
		if (instead_price == null || instead_price <= 0) {
			isAllInstead = false; 
		} else if (map.get(brand_id)==null || map.get(brand_id)<info.getInstead_price()) {
			//若已添加相同的代购品牌代购费用,则取大的钱数 
			map.put(brand_id, info.getInstead_price());
		}  
	}
	
	Iterator<Entry<Integer, Double>> iterator = map.entrySet().iterator();
	double money = 0.0;
	while (iterator.hasNext()) {
		Entry<Integer, Double> next = iterator.next();
		Double value = next.getValue();
		money += value;
	} 
	all_instead_price += money;
	
	if (isAllInstead || isFree) {
		result = true;
	}
	
	return result;
} 

/**
 * Mode 1 (WeChat) appends KApplication.giftProducts and mode 2 (cash on delivery) leaves them out.
 * A new adapter is set each time so the list matches the mode.
 */
private void getCartListData(int payment) {
	list = new ArrayList<>(); 
	for (int i = 0; i < KApplication.specialProducts.size(); i++) {
		List<Product_Info> product_Infos = KApplication.specialProducts.get(i).getProduct_Infos();
		if (product_Infos == null || product_Infos.size() == 0) {
			//这种商品可能全是赠品商品
			continue;
		}
		list.addAll(product_Infos);
	}
	if (payment == 1) {
		//微信支付的时候添加赠品,货到付款时不需要添加
		list.addAll(KApplication.giftProducts);
	}
	adapter = new Product_Adapter(ctx);
	adapter.setDatas(list,payment);
	lvProduct.setAdapter(adapter);
}

	private void initListener() {
		super.setCallBack_Return(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		OnClickListener onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 选择地址
				Intent intent = new Intent(ctx,
						To_ChooseAddress_Activity.class);
				// Request code 8 is matched in onActivityResult to receive the chosen address.
				startActivityForResult(intent, 8);
			}
		};
		
		addAddress.setOnClickListener(onClickListener);
		layout_address_info.setOnClickListener(onClickListener);

		btnCommit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 检查是否选择了收货地址
				if (address_info == null) {
					MessageShow("请选择收货地址!");
				} else {
					// Ignores rapid repeat taps so one tap starts at most one location-then-commit
					// chain.
					if(!NoDoubleClickUtil.isFastClick()){//防止重复点击
						//提交订单
						// 获取最新经纬度，再提交
						RoundProcessDialog.showRoundProcessDialog(ctx);
						new LbsLocationUtil(To_CommitOrder_Activity.this,handler).initLbs();
					}
				}
			} 
		});
		
		txt_choose_coupon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//选择优惠券Activity
				Intent intent = new Intent(ctx, My_Coupon_Activity.class);
				intent.putExtra("toCoupon", 1);
				// Request code 9 is matched in onActivityResult to receive the chosen coupon.
				startActivityForResult(intent,9);
			}
		});
		
		txt_coupon_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String coupon_name = txt_coupon_type.getText().toString().trim();
				// The coupon label opens the picker only when it already shows a coupon name.
				if (coupon_name == null  || coupon_name.length() <= 0) {
					return;
				}
				//选择优惠券Activity
				Intent intent = new Intent(ctx, My_Coupon_Activity.class);
				intent.putExtra("toCoupon", 1);
				startActivityForResult(intent,9);
			}
		});
		
		
		//优惠券取消
		btncancel_coupon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the text fires the TextWatcher's empty branch, which clears couponInfo
				// and recomputes; showBtnCancel(false) then makes the field editable again.
				couponCode.setText("");
				showBtnCancel(false); 
			}
		});
		
		
		couponCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty text only enables the check button; an already applied couponInfo
				// stays until the field is emptied.
				if (s.length() > 0) {
					//检查优惠券是否可用
					btncheck_coupon.setEnabled(true);
				} else {
					showBtnCancel(false);
					btncheck_coupon.setEnabled(false);
					txt_coupon_type.setText("");
					couponInfo = null;
					showComputeResult();			
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		btncheck_coupon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String coupon_no = couponCode.getText().toString().trim();
				checkCoupon(coupon_no);
			}
		});
		 
		
		
		//选中货到付款
		payment_hdfk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// all_instead_price comes from the last recompute, so any instead-price fee in the
				// cart blocks cash on delivery.
				if (all_instead_price > 0) {
					SimpleDialog.getInstance().showSimpleDialog(ctx, "［代购产品］不支持货到付款");
				} else {
					// The warning appears only when switching over from another mode.
					if (!cb_hdfk.isChecked()) {
						SimpleDialog.getInstance().showSimpleDialog(ctx, "货到付款不支持："
								+ "\n活动价，买赠，优惠券，礼金卡。");
					}
					// Emptying the code drops any coupon through the TextWatcher. Unchecking the
					// card fires its listener, which sets use_balance to 0; cb_hdfk is already
					// checked by then, so that listener does not switch back to WeChat.
					couponCode.setText("");
					cb_hdfk.setChecked(true);
					cb_wx.setChecked(false);
					cb_mycard.setChecked(false);
					txt_choose_coupon.setEnabled(false);
					setCouponCodeEnable(false);
					// The list is rebuilt before the recompute, which then uses shop prices
					// because cash on delivery is now checked.
					getCartListData(2);//货到付款方式显示listview
					computeFreightAndTypeMoney();//更新配送费
				}
			}
		});
		//选中微信支付
		payment_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching back to WeChat re-enables coupon entry but does not restore a coupon
				// cleared earlier.
				cb_hdfk.setChecked(false);
				cb_wx.setChecked(true);
 				txt_choose_coupon.setEnabled(true);
				setCouponCodeEnable(true);
				getCartListData(1);//微信方式显示listview
				computeFreightAndTypeMoney();//更新配送费
			}
		});
		//礼金卡支付模式选中
		ll_mycard_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				cb_mycard.toggle();//勾上或取消礼金卡 
			}
		});
		// Fires for taps and for programmatic setChecked calls alike, such as the one in the
		// cash-on-delivery handler.
		cb_mycard.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (cardMoney == null) return;//没有礼金卡金额就不要计算
				
				if (cb_mycard.isChecked()) {
					//若礼金卡金额勾上，默认即为微信支付
					if (!cb_wx.isChecked()) {
						cb_hdfk.setChecked(false);
						cb_wx.setChecked(true);
						txt_choose_coupon.setEnabled(true);
						setCouponCodeEnable(true);
						getCartListData(1);
						computeFreightAndTypeMoney();//更新配送费
					}
					use_balance = 1;
				} else {
					use_balance = 0;
				}
				showComputeResult();
			}
		});
		//绑定礼金卡
		txt_bind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showBindDialog();
			}
		});		
	} 

	// 提交订单
	private void commitRequest() {
		Map<String, Object> map = createOrderInfo();
		NetUtil net = new NetUtil();
		
		String url = net.spellUrl(ctx, R.string.json_root,
				R.string.json_so_commit, null);
		LogTM.I("TAG", "订单提交的接口=" + url);
		net.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel _JsonModel) {
				LogTM.I("TAG", "提交订单返回的结果=" + _JsonModel);
				RoundProcessDialog.dismissRoundProcessDialog();
				if (_JsonModel.get_resultCode() == 1000) {
					MessageShow("提交成功");
					
										// 删除所有提交了的商品
					KApplication.removeProduct();// 在这里删除所有已提交订单的商品
					
										// 如果使用过“我的卡”需要置空当前“我的卡”的金额
					if (cb_mycard.isChecked()) {
						KApplication.cardMoney = null;
					}
					
										// 返回订单信息
					So_Info toOrderDetail = So_DataManager.getInstanct()
							.load_So((JSONObject) _JsonModel.get_data());					
					Intent intent = new Intent();
										// 跳转到订单详情
					if(toOrderDetail.getStatus() == 2){
					//待支付
						intent.setClass(ctx, To_OrderDetail_WaitPay_Activity.class);
					}else if(toOrderDetail.getStatus() == 3){
					//带配送
					
					//判断是微信支付  并且订单分单号大于1  跳转分单活动
					
					if(toOrderDetail.getPayment() ==1 && toOrderDetail.getSeparate_no()>1){

						intent.setClass(ctx, To_SeprateOrder_Activity.class);
						
					}else{
						
						intent.setClass(ctx, To_OrderDetail_WaitDeliver_Activity.class);
						
					}
					}
					
					
					intent.putExtra("fromCommitOrder", true);
					intent.putExtra("toOrderDetail", toOrderDetail);
					startActivity(intent);
					finish();
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			} 
		});
		net.setCallBack_Error(new INetCallBack_Error() {

			@Override
			public void postExec(String exString) {
				RoundProcessDialog.dismissRoundProcessDialog();
				MessageShow("订单未成功提交");
			}
		});
		net.TransferData_Post_Commit(ctx, map, url);
	}

	/**
	 * Validates a typed coupon code against the current flattened item list, sent as a fastjson
	 * string. On result code 1000 it stores the returned coupon and applies it through showResult;
	 * any other outcome only shows a message.
	 */
	private void checkCoupon(String coupon_no){
		RoundProcessDialog.showRoundProcessDialog(ctx);
		
		Map<String,Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		maps.put("coupon_no", coupon_no);
		String productString = com.alibaba.fastjson.JSONObject.toJSONString(list);
		maps.put("soItems", productString);
		LogTM.I("TAG", "soItems的json字符串=" + productString);
		NetUtil netUtil = new NetUtil();

		String url = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_coupon_validateforso, null);
		LogTM.I("TAG", "提交订单验证优惠卷的接口=" + url);
		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel _JsonModel) {
				LogTM.I("TAG", "验证优惠卷的_JsonModel=" + _JsonModel);
				RoundProcessDialog.dismissRoundProcessDialog();
				if (_JsonModel.get_resultCode() == 1000) {
					result =  ("绑定成功!");
					couponInfo =Coupon_DataManager.getInstanct().loadCouponInfo((JSONObject) _JsonModel.get_data());
					if (couponInfo != null) {
						showResult();
					}
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			} 
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			
			@Override
			public void postExec(String exString) {
				RoundProcessDialog.dismissRoundProcessDialog();
				MessageShow("输入有误,请检查~");
			}
		});
		netUtil.TransferData_Post_Commit(ctx, maps, url);
	}
	
	
	/**
	 * Locks the code field, recomputes with the new coupon, shows its name and pops up the stored
	 * message.
	 */
	private void showResult(){ 
		showBtnCancel(true);
		showComputeResult();//显示计算的结果
		txt_coupon_type.setText(couponInfo.getCoupon_name());
		SimpleDialog.getInstance().showSimpleDialog(ctx, result);
	} 
	
	/**
	 * The content view is set after show(), and the flags are cleared so the dialog's EditTexts
	 * can take focus and bring up the soft keyboard.
	 */
	private void showBindDialog() {
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setContentView(R.layout.dialog_bind_card);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		btnSure = (TextView) dialog.findViewById(R.id.txt_confirm);
		etAcctoun = (EditText) dialog.findViewById(R.id.et_account);
		etPassword = (EditText) dialog.findViewById(R.id.et_password);
		
		btnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = etAcctoun.getText().toString().trim();
				String password = etPassword.getText().toString().trim();
				if (account == null || "".equals(account)) {
					MessageShow("请输入礼金卡卡号!");
					return;
				}
				if (password == null || "".equals(password)) {
					MessageShow("请输入礼金卡密码!");
					return;
				}
				//绑定礼金卡
				new RequestDataUtil(ctx).bindCashCard(account,password);
			}
		});
	}
	
	// 创建订单信息
	private Map<String, Object> createOrderInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("anycode", KApplication.loginInfo.getAnycode());
		map.put("user_id", KApplication.loginInfo.getUser_id());
		map.put("shop_id", KApplication.shopInfo.getShop_id());
		map.put("device_number", MyUtil.getDeviceId(ctx));
		map.put("device_model", Build.MODEL);
		LogTM.I("设备型号=" + Build.MODEL);
		if (latLonPoint != null) {
			map.put("latitude", latLonPoint.getLatitude());
			map.put("longitude", latLonPoint.getLongitude());
		}
		
		So_Info info = new So_Info();
		info.setUse_balance(use_balance);
		info.setFrom_type(3);
		info.setUser_id(KApplication.loginInfo.getUser_id());
		info.setAddress_name(address_info.getAddress_name());
		info.setAddress_detail(address_info.getAddress_detail());
		info.setPayment(cb_hdfk.isChecked() ?2:1);
		info.setFreight(freightPrice);
		info.setReceiver_phone(address_info.getReceiver_phone());
		info.setCommunity_id(address_info.getCommunity_id());
		info.setShop_id(KApplication.shopInfo.getShop_id());
		info.setSo_note(remark.getText().toString().trim());
		info.setReceiver(address_info.getReceiver());
		
		// 用于区分不同城市、校园
		info.setAddress_id(KApplication.getValue());
		LogTM.I("TAG", "不同城市、校园AddressId=" + KApplication.getValue());
		List<Product_Info> soItems = TransferCartList.transfer(KApplication.cartList);
		info.setSoItems(soItems);
		if (couponInfo != null) {
			info.setCoupon_no_id(couponInfo.getCoupon_id());
			info.setCoupon_amount(couponInfo.getAmount());
			info.setCoupon_no(couponInfo.getCoupon_no());
		}
		String productString = com.alibaba.fastjson.JSONObject.toJSONString(info);
		map.put("soInfo", productString);
		LogTM.I("TAG", productString);
		LogTM.I("map=" + map.toString());
		return map;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 8 && resultCode == 1
				&& data.hasExtra("UserAddress_Info")) {
			address_info = (UserAddress_Info) data
					.getSerializableExtra("UserAddress_Info");
			setAddressInfo();
		}
		if (requestCode == 9 && resultCode == 1
				&& data.hasExtra("coupon")) {
			couponInfo = (Coupon_Item_Info) 
					data.getSerializableExtra("coupon");
			
			showBtnCancel(true);
			showComputeResult();//显示计算的结果
			
			txt_coupon_type.setText(couponInfo.getCoupon_name());
			couponCode.setText(couponInfo.getCoupon_no());
		}
	}
	
	/**
	 * Payable = goods + instead-price fees + freight − coupon value, where the coupon value is cut
	 * to its integer part. Example: 30.5 + 2 + 3 with a coupon of 5.8 shows 5.8 but subtracts 5,
	 * giving 30.5. With the card checked, a card amount of 40 covers it all (card shows 30.5,
	 * payable 0), while 20 shows 20 and leaves 10.5.
	 */
	private void showComputeResult() {
		showFreight();//配送费
		txt_so_instead.setText(new DecimalFormat("#####0.0").format(all_instead_price));//代购费
		if (all_instead_price > 0) {
			ll_instead.setVisibility(View.VISIBLE);
		} else {
			ll_instead.setVisibility(View.GONE);
		}
		balancePrice = 0.0;
		//显示优惠券
		if(couponInfo != null  ){
			txt_so_discount.setText(String.valueOf(couponInfo.getValue()));
			balancePrice = totalPrice+all_instead_price+freightPrice-couponInfo.getValue().intValue();
		}else{
			txt_so_discount.setText(String.valueOf(0.0)); 
			balancePrice = totalPrice+all_instead_price+freightPrice;
		}
		
		//礼金
		if (cb_mycard.isChecked()) {
			double money = cardMoney - balancePrice;
			// The 0.01 tolerance treats a card short by less than a cent as covering the full
			// amount.
			if (money > -0.01) {
				txt_so_card.setText(new DecimalFormat("######0.0").format(balancePrice));
			} else {
				txt_so_card.setText(String.valueOf(cardMoney));
			}
			balancePrice = money > -0.01?0:balancePrice-cardMoney;
		} else {
			txt_so_card.setText("0.0");
		}
		
		txt_order_foot_allmoney.setText("¥"+new DecimalFormat("######0.0").format(balancePrice));
	}

	/**
	 * Shows the charged freights joined by "+" rather than their sum, e.g. sb "+5.0+3.0" is shown
	 * as "5.0+3.0"; with freight 0 the label reads "0.0".
	 */
	private void showFreight() {
		if (freightPrice == 0) {
			txt_so_freight.setText("0.0");
		}
		if (sb != null) {
			String freight = sb.toString();
			if (freight.length() > 1) {
				txt_so_freight.setText(freight.substring(1));
			}
			// Cleared after display so the next recompute starts a fresh string. When nothing was
			// appended, the label keeps its previous text unless no freight is charged.
			sb = null;//用毕置空,防止重复添加配送费
		}
	}

	private void setAddressInfo() {
		layout_address_info.setVisibility(View.VISIBLE);
		addAddress.setVisibility(View.GONE);
		
		txt_order_name.setText(address_info.getReceiver());
		txt_order_phone.setText(address_info.getReceiver_phone());
		txt_order_address.setText(address_info.getAddress_name()+address_info.getAddress_detail());
	} 
 
	/**
	 * true after a coupon is applied, which swaps the check button for the cancel button and locks
	 * the field; false reverses this.
	 */
	private void showBtnCancel(boolean flag){
		if (flag) {
			btncancel_coupon.setVisibility(View.VISIBLE);
			btncheck_coupon.setVisibility(View.GONE);
			setCouponCodeEnable(false);
		} else {
			btncancel_coupon.setVisibility(View.GONE);
			btncheck_coupon.setVisibility(View.VISIBLE);
			setCouponCodeEnable(true);
		}
	}
	
	/**
	 * Editable fields get a grey background and locked ones a white background, so the state is
	 * visible.
	 */
	void setCouponCodeEnable(boolean flag){
		if (flag) {
			couponCode.setBackgroundColor(0xffeeeeee);
			couponCode.setFocusable(true);
			couponCode.setFocusableInTouchMode(true);
			couponCode.setEnabled(true);
		} else {
			couponCode.setBackgroundColor(0xffffffff);
			couponCode.setEnabled(false);
			couponCode.setFocusable(false);
		}
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard opened for the remark field whenever a touch reaches the activity
		// itself.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(remark.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so events stop arriving after the screen is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}
}
