/*
 * Shows the logged-in user's recharge history for the current shop. onCreate sets up the shared
 * header and back button, then initData sends one GET request. A successful result is parsed into
 * MyCard_Info items and handed to MyCard_Adapter on the ListView. When the list comes back empty,
 * or the request fails, the user gets a message and the list stays without an adapter.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.cyvinor.user.master.adapter.MyCard_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.MyCardInfo_DataManager;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.MyCard_Info;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class To_RechargeHistory_Activity extends BaseActivity {
	private ListView lv;
	private Context ctx;
	private MyCard_Adapter adapter;
	private List<MyCard_Info> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initListener();
		initData();
	}
	
	private void initView(){
		lv=(ListView)findViewById(R.id.lv);
	}
	
	private void initEvent(){
		SetTitle("充值记录");
	}
	
	private void initListener(){
		setCallBack_Return(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	/**
	 * The request uses the anycode and user_id from loginInfo and the shop_id from shopInfo, so
	 * both must be set before this screen opens.
	 */
	private void initData() {
		RoundProcessDialog.showRoundProcessDialog(ctx);	
		Map<String,Object> maps= new HashMap<String,Object>();
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id",KApplication.shopInfo.getShop_id());
		maps.put("user_id",KApplication.loginInfo.getUser_id());
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx,R.string.json_root,R.string.json_balance_history,maps);
		LogTM.I("TAG", "礼金卡充值历史的接口="+jsonDataUrl);

		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel model) {
				RoundProcessDialog.dismissRoundProcessDialog();							
				if (model.get_resultCode()==1000) {
					list=MyCardInfo_DataManager.getInstanct().get_Address_List(model.get_data());
					// A null or empty list returns before bindData, so the ListView never gets an
					// adapter.
					if(list==null||list.size()<=0){
						MessageShow("您还没有过充值记录!");
						return;
					} 
					bindData();
				} else {
					 MessageShow("操作失败："+model.get_error());
				}
			}
		});

		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String success) {
				 RoundProcessDialog.dismissRoundProcessDialog();
				 // The error string from NetUtil is added directly after the failure prefix.
				 MessageShow("操作失败："+success);
			}
		});

		netUtil.TransferData_Get(ctx,jsonDataUrl); 
	}
	
	
	private void bindData(){
		adapter=new MyCard_Adapter(ctx, list);
		lv.setAdapter(adapter);
	}

}
