/*
 * Lists the coupons fetched for the current cart in two groups, usable and unusable. The data
 * loads the first time the page becomes visible and again on each pull-to-refresh. initData posts
 * the login and shop info with the serialized cart items, and on a 1000 result it parses the
 * coupons and either shows the empty view or passes them to pickData. pickData splits the coupons
 * by status into groups keyed in order from 0, and bindData gives that map to the adapter, which
 * is created on first use.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cyvinor.user.master.adapter.CouponType_Adatper;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.TransferCartList;
import com.cyvinor.user.master.data.Coupon_DataManager;
import com.cyvinor.user.master.model.Coupon_Item_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.view.XiaoPiu_RTPullToListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 无效优惠券
 */
public class My_InValidCoupon_Fragment extends BaseFragment
{
	private View view;
	private XiaoPiu_RTPullToListView lv;
	private CouponType_Adatper adapter;
	private TextView txt_cart_empty;
	private RelativeLayout empty;
	private Context ctx;
	private List<Coupon_Item_Info> coupon_List;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		this.view = inflater.inflate(R.layout.fragment_my_coupon, null);
		ctx = getActivity();
		initView();
		initEvent();
		initListener();
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Fetches only when the page is shown and nothing has loaded yet. A failed request leaves
		// coupon_List null, so the next showing retries; later reloads come from pull-to-refresh.
		if(isVisibleToUser && coupon_List == null)
		{
			initData();
		}
	}

	private void initView()
	{
		lv = (XiaoPiu_RTPullToListView) view.findViewById(R.id.listview_my_coupon);
		empty = (RelativeLayout) view.findViewById(R.id.empty);
		txt_cart_empty = (TextView) view.findViewById(R.id.txt_cart_empty);
	}
	
	private void initEvent(){
		txt_cart_empty.setText("暂无优惠卷");
	}

	private void initListener()
	{
		lv.setonRefreshListener(new XiaoPiu_RTPullToListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				initData();
			}
		});
	}

	/**获取不可用的优惠券*/
	public void initData()
	{
		RoundProcessDialog.showRoundProcessDialog(ctx);

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		// The cart is converted to product items and sent as one JSON string in the soItems field.
		List<Product_Info> soItems = TransferCartList.transfer(KApplication.cartList);
		String productJsonStr = JSONObject.toJSONString(soItems);
		maps.put("soItems", productJsonStr);
		LogTM.I("TAG",maps.toString());
		// No parameters go into the URL because they travel in the POST body built from maps.
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_coupon_getvalidate1, null);
		LogTM.I("TAG", "选择有效不可用优惠卷列表接口="+ jsonDataUrl);
		netUtil.setCallBack(new INetCallBack()
		{
			@Override
			public void postExec(JsonModel _JsonModel)
			{
				LogTM.I("TAG", "选择有效不可用优惠卷列表="+ _JsonModel);
				RoundProcessDialog.dismissRoundProcessDialog();
				lv.onRefreshComplete();
				if (_JsonModel.get_resultCode() == 1000)
				{
					coupon_List = Coupon_DataManager.getInstanct().get_Coupon_List(_JsonModel.get_data());
					// A null or empty result shows the empty view and leaves the adapter's
					// previous groups untouched.
					if(coupon_List != null && coupon_List.size() > 0){
						lv.setVisibility(View.VISIBLE);
						empty.setVisibility(View.GONE);
						pickData(coupon_List);
					}else{
						lv.setVisibility(View.GONE);
						empty.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// A non-1000 result only shows the error message; the list and empty view keep
					// their current state.
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error()
		{
			@Override
			public void postExec(String exString)
			{
				RoundProcessDialog.dismissRoundProcessDialog();
				lv.onRefreshComplete();
				Toast.makeText(ctx, "获取优惠券信息失败", Toast.LENGTH_SHORT).show();
			}
		});
		netUtil.TransferData_Post_Commit(ctx, maps, jsonDataUrl);
	}
	
	void pickData(List<Coupon_Item_Info> coupon_List){
		Map<Integer, List<Coupon_Item_Info>> map = new HashMap<Integer, List<Coupon_Item_Info>>();
		List<Coupon_Item_Info> available = new ArrayList<Coupon_Item_Info>();
		List<Coupon_Item_Info> disabled = new ArrayList<Coupon_Item_Info>();

		// Status 1 goes to available and 0 to disabled; coupons with any other status are dropped.
		for(Coupon_Item_Info info:coupon_List){
			Integer status = info.getStatus();
			if(status==1) // 可用状态
				available.add(info);
			else
			if(status==0) //不可用状态
				disabled.add(info);
		}
		// 按非空分组依次编号
		int i = 0;
		// Keys are given only to non-empty groups. With no available coupons the disabled group
		// gets key 0; with both groups, available is 0 and disabled is 1.
		if(available!=null && available.size()>0)
			map.put(i++, available);
		if(disabled!=null && disabled.size()>0)
			map.put(i++, disabled);

		bindData(map);
	}
	
	void bindData(Map<Integer, List<Coupon_Item_Info>> map){
		// The adapter is created once and reused, and later loads replace its group map.
		if (adapter == null)
		{
			adapter = new CouponType_Adatper(ctx, map,false);
			lv.setAdapter(adapter);
		}
		else
		{
			if (lv.getAdapter() == null)
				lv.setAdapter(adapter);

			adapter.setDatas(map);
		}
	}
}
