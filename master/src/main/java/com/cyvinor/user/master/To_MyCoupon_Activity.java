/*
 * Shows the logged-in user's coupons for the current shop in a pull-to-refresh list, and lets the
 * user bind a new coupon by its code. Coupons come from two GET requests, one with st 0 and one
 * with st 1. Both responses append to the shared coupon_List, and after each response the whole
 * list is regrouped by status and handed to a single adapter. Binding a code sends a validation
 * request; on success it opens a result dialog and reloads both lists from scratch. Refreshing,
 * whether by pull or after binding, clears coupon_List before the two requests so that items are
 * not duplicated.
 */
package com.cyvinor.user.master;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.CouponType_Adatper;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.Coupon_DataManager;
import com.cyvinor.user.master.model.Coupon_Item_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.view.XiaoPiu_RTPullToListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class To_MyCoupon_Activity extends BaseActivity {

	private EditText couponCode;
	private Button btnBind;
	private XiaoPiu_RTPullToListView lv;
	private TextView valid,invalid;
	private LinearLayout layoutBar;
	/**
	 * Message shown in the result dialog; it is set just before showResult reads it.
	 */
	private String result;
	private TextView txtResult,btnSure,title;
	private RelativeLayout bindCoupon,empty;
	/**
	 * Collects items from both status requests; it stays null until the first successful response
	 * and is cleared before each reload.
	 */
	private List<Coupon_Item_Info> coupon_List;
	private LinearLayout bindResult;
	private Context ctx;
	private CouponType_Adatper adapter;
	private AlertDialog.Builder builder; 
	/**
	 * One reusable dialog, created once in initEvent; showResult fills in its content each time it
	 * opens.
	 */
	private AlertDialog dialog;
	private int i;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycoupon);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initListener();
		// These are two independent requests, and each response is merged into coupon_List, so the
		// list is complete only after both have returned.
		initData(0);
		initData(1);
	}
	
	private void initView()
	{
		title = (TextView) findViewById(R.id.txt_title_common);
		couponCode = (EditText) findViewById(R.id.edit_coupon);
        lv = (XiaoPiu_RTPullToListView) findViewById(R.id.listview_my_coupon);
        bindCoupon = (RelativeLayout) findViewById(R.id.layout_coupon_bind);
		btnBind = (Button) findViewById(R.id.button_coupon_bind);
	    bindResult = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_of_coupon, null);
	    empty = (RelativeLayout) findViewById(R.id.empty);
	}
	
	private void initEvent()
	{
		// Stays disabled until the text watcher sees at least one character.
		btnBind.setEnabled(false);
		title.setText("我的优惠券");
		bindCoupon.setVisibility(View.VISIBLE);
		builder = new AlertDialog.Builder(ctx);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
	}
	
	private void initListener()
	{
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The watcher enables the button on untrimmed text, so a whitespace-only entry
				// gets here, trims to empty, and shows the prompt instead of sending a request.
				String code = couponCode.getText().toString().trim();
				if((code != null) && (code.length()!=0))
				{
					checkCoupon(code);
				}else{
					MessageShow("请输入优惠券码!");
				}
			}
		});
		
		couponCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if(s.length()>0)
				{
					btnBind.setEnabled(true);
				}else{
					btnBind.setEnabled(false);
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		//下拉刷新接口回调
		lv.setonRefreshListener(new XiaoPiu_RTPullToListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing first keeps the two fresh responses from being appended to the old
				// items.
				if (coupon_List != null) {
					coupon_List.clear();
				}
				initData(1);
				initData(0);
			}
		});
	}
	
	private void checkCoupon(final String coupon_no)
	{
		RoundProcessDialog.showRoundProcessDialog(ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		maps.put("coupon_no",coupon_no);
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_coupon_valid, maps);
		LogTM.I("TAG", "验证优惠卷的接口="+jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				// A result code of 1000 is the only case treated as success; any other code shows
				// the server's error text.
				if (_JsonModel.get_resultCode() == 1000) {
					result = "绑定成功!";
					showResult();
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
				RoundProcessDialog.dismissRoundProcessDialog();
				MessageShow("操作失败：" + exString);
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}
	
	private void showResult()
	{
		// show comes before setContentView because AlertDialog builds its own content when first
		// shown, which would replace a layout set earlier; the views must then be looked up
		// through the dialog, not the activity.
		dialog.show();
		dialog.setContentView(R.layout.dialog_of_coupon);
		btnSure = (TextView) dialog.findViewById(R.id.dialog_coupon_sure);
		txtResult=(TextView)dialog.findViewById(R.id.dialog_coupon_text);
		txtResult.setText(result);
		
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Reloads the list so the newly bound coupon appears without a manual pull.
		refreshList();
	}
	
	private void refreshList()
	{
		if (coupon_List != null) {
			coupon_List.clear();
		}
		i = 0;
		initData(1);
		initData(0);
	}
	
	public void initData(int status) {
		// Each call shows the progress dialog, and both of its callbacks dismiss it.
		RoundProcessDialog.showRoundProcessDialog(ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		maps.put("st",status);
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_coupon_list, maps);
		LogTM.I("TAG", "个人中心优惠卷列表=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				// Stops the pull-to-refresh indicator; the error callback does the same, so it is
				// ended on either outcome.
				lv.onRefreshComplete();
				if (_JsonModel.get_resultCode() == 1000) {
					
					List<Coupon_Item_Info> list = Coupon_DataManager
							.getInstanct().get_Coupon_List(
									_JsonModel.get_data());
					pickData(list);
				} else {
					MessageShow("操作失败："
							+ _JsonModel.get_error());
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
				RoundProcessDialog.dismissRoundProcessDialog();
				// A network failure only ends the progress and refresh indicators; no message is
				// shown, unlike a non-1000 result.
				lv.onRefreshComplete();
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}
	/**
	 * Appends list to coupon_List, then splits all accumulated items into status 1 and everything
	 * else and rebuilds the map from scratch, so the grouping is right whichever request answers
	 * first.
	 */
	void pickData(List<Coupon_Item_Info> list)
	{
		if (coupon_List == null) {
			coupon_List = new ArrayList<Coupon_Item_Info>();
		}
		coupon_List.addAll(list);
		Map<Integer, List<Coupon_Item_Info>> map = new HashMap<Integer, List<Coupon_Item_Info>>();
		List<Coupon_Item_Info> list1 = new ArrayList<Coupon_Item_Info>();
		List<Coupon_Item_Info> list2 = new ArrayList<Coupon_Item_Info>();
		for (Coupon_Item_Info coupon_item : coupon_List) {
			Integer status = coupon_item.getStatus();
			if (status == 1) {
				list1.add(coupon_item);
			}else{
				list2.add(coupon_item);
			}
		}
		// Keys go in order to non-empty groups only: statuses [1, 2, 1] give key 0 with two items
		// and key 1 with one; all-zero statuses give only key 0 holding the non-1 group; and no
		// items give an empty map.
		int key = 0;
		if (list1 != null && list1.size() > 0) {
			map.put(key++, list1);
		}
		if (list2 != null && list2.size() > 0) {
			map.put(key++, list2);
		}
		bindData(map);
	}
	/**
	 * Creates and attaches the adapter on first use; later calls reuse it and just swap in the new
	 * map, re-attaching it if the list view has no adapter.
	 */
	void bindData(Map<Integer, List<Coupon_Item_Info>> map)
	{
		if (adapter == null) {
			adapter = new CouponType_Adatper(ctx, map,false);
			lv.setAdapter(adapter);
		} else {
			if (lv.getAdapter() == null) {
				lv.setAdapter(adapter);
			}
			adapter.setDatas(map);
		}
	}
}
