/*
 * Lists the coupons the server reports as usable for the current cart, grouped by status, and
 * passes the host activity's choose listener on to the adapter. Each load POSTs the login, shop
 * and cart items, the cart items as JSON. On success, pickData splits the coupons into groups
 * keyed 0 and 1, which bindData hands to the adapter. The choose mode is read back from the
 * arguments when present, so it survives recreation; pull-to-refresh repeats the same load.
 */
package com.cyvinor.user.master;

import android.app.Activity;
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
import com.cyvinor.user.master.icallBack.OnChooseCouponListener;
import com.cyvinor.user.master.model.Coupon_Item_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.view.XiaoPiu_RTPullToListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算时候选择优惠券
 * 
 */
public class My_ValidCoupon_Fragment extends BaseFragment {

	private View view;
	private Context ctx;
	private XiaoPiu_RTPullToListView lv;
	private CouponType_Adatper adapter;
	private RelativeLayout empty;
	private TextView txt_cart_empty;
	private List<Coupon_Item_Info> coupon_List;
	/**
	 * Defaults to true, which is the mode a fragment made with the no-argument constructor and no
	 * arguments keeps.
	 */
	private boolean isChooseMode = true;
	private OnChooseCouponListener listener;

	public My_ValidCoupon_Fragment() {
	}

	public My_ValidCoupon_Fragment(boolean isChooseMode) {
		this.isChooseMode = isChooseMode;
		// Kept in the arguments, which a recreated fragment gets back.
		Bundle args = new Bundle();
		args.putBoolean("isChooseMode", isChooseMode);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnChooseCouponListener, otherwise this cast throws
		// ClassCastException.
		listener = (OnChooseCouponListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments take precedence over the field, so a fragment rebuilt through the no-argument
		// constructor keeps the mode it was created with.
		if (getArguments() != null) {
			isChooseMode = getArguments().getBoolean("isChooseMode");
		}
		view = inflater.inflate(R.layout.fragment_my_coupon, null);
		this.ctx = getActivity();
		initView();
		initEvent();
		initListener();
		initValidateCoupon();
		return view;
	}

	private void initView() {
		lv = (XiaoPiu_RTPullToListView) view
				.findViewById(R.id.listview_my_coupon);
		empty = (RelativeLayout) view.findViewById(R.id.empty);
		txt_cart_empty = (TextView) view.findViewById(R.id.txt_cart_empty);
	}

	private void initEvent() {
		// Text shown by the empty layout when no usable coupon comes back.
		txt_cart_empty.setText("没有可用优惠券");
	}

	private void initListener() {
		lv.setonRefreshListener(new XiaoPiu_RTPullToListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initValidateCoupon();

			}
		});

	}

	/**
	 * Splits the coupons into a status 1 group and a status 0 group, in that order; coupons with
	 * any other status are dropped.
	 */
	void pickData(List<Coupon_Item_Info> coupon_List) {

		Map<Integer, List<Coupon_Item_Info>> map = new HashMap<Integer, List<Coupon_Item_Info>>();

		List<Coupon_Item_Info> valageList = new ArrayList<Coupon_Item_Info>();
		List<Coupon_Item_Info> dailyList = new ArrayList<Coupon_Item_Info>();
		for (Coupon_Item_Info item : coupon_List) {
			Integer status = item.getStatus();
			if (status == 1) {
				valageList.add(item);
			} else if (status == 0) {
				dailyList.add(item);
			}
		}

		// Non-empty groups get consecutive keys starting at 0
		int t = 0;
		// Example: statuses 1, 0, 1 give {0: the two status 1 coupons, 1: the status 0 coupon}; a
		// list holding only status 0 coupons gives {0: those coupons}.
		if (valageList != null && valageList.size() > 0) {
			map.put(t++, valageList);
		}
		if (dailyList != null && dailyList.size() > 0) {
			map.put(t++, dailyList);
		}
		
		bindData(map);
	}

	/**
	 * Creates the adapter once with the map, mode and listener; later loads only replace its data.
	 */
	void bindData(Map<Integer, List<Coupon_Item_Info>> map) {
		if (adapter == null) {
			adapter = new CouponType_Adatper(ctx, map, isChooseMode);
			adapter.setOnChooseCouponListener(listener);
			lv.setAdapter(adapter);
		} else {
			if (lv.getAdapter() == null) {
				lv.setAdapter(adapter);
			}
			adapter.setDatas(map);
		}

	}

	// 获取当前购物车可用的优惠券列表
	private void initValidateCoupon() {
		RoundProcessDialog.showRoundProcessDialog(ctx);

		Map<String, Object> maps = new HashMap<String, Object>();

		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());

		//把购物车的单品信息全部获取
		List<Product_Info> soItems = TransferCartList
				.transfer(KApplication.cartList);
		String productJsonStr = JSONObject.toJSONString(soItems);
		maps.put("soItems", productJsonStr);
		LogTM.I("TAG", maps.toString());
		// Null params leave the URL without query values; the fields travel in the POST body
		// instead.
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_coupon_getvalidate, null);

		LogTM.I("TAG", "选择有效优惠卷列表接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel _JsonModel) {
				LogTM.I("TAG", "选择有效优惠卷列表=" + _JsonModel);
				RoundProcessDialog.dismissRoundProcessDialog();
				lv.onRefreshComplete();
				if (_JsonModel.get_resultCode() == 1000) { // 操作成功
					coupon_List = Coupon_DataManager.getInstanct()
							.get_Coupon_List(_JsonModel.get_data());
					// A null or empty parsed list hides the list and shows the empty layout; the
					// adapter keeps its old data while hidden.
					if (coupon_List != null && coupon_List.size() > 0) {
						lv.setVisibility(View.VISIBLE);
						empty.setVisibility(View.GONE);
						pickData(coupon_List);
					} else {
						lv.setVisibility(View.GONE);
						empty.setVisibility(View.VISIBLE);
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
				lv.onRefreshComplete();
				LogTM.I("有效优惠卷失败原因=" + exString);
				// Network failures show a fixed toast, whereas server errors in the success
				// callback go through MessageShow.
				Toast.makeText(ctx, "获取优惠券信息失败", Toast.LENGTH_SHORT).show();

			}
		});
		// Both callbacks are set before this call because the request reports through them.
		netUtil.TransferData_Post_Commit(ctx, maps, jsonDataUrl);
	}

}
