/*
 * Shows a paged list of the user's orders, requested with status st fixed at 4, for the current
 * shop. initData fetches one page, using shared login and shop details from KApplication. On
 * success it advances page and hands the rows to bindData, which appends them to mList. Tapping
 * the footer loads the next page. Pulling down, or a Event_Deliver_List event, goes through
 * resetRefresh, which restarts at page 1 with an empty mList. Tapping an order opens the
 * split-order or detail screen.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyvinor.user.master.adapter.MyOrder_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.event.Event_Deliver_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.RTPullListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_Deliver_Fragment extends BaseFragment {
	private View view;
	private RTPullListView lv;
	private RelativeLayout empty;
	private MyOrder_Adapter adapter;
	private Context ctx;
	private View footerView;
	private ProgressBar moreProgressBar;
	private ImageView imgXl;
	private Button btnEmpty;
	private List<So_Info> soList;
	private List<So_Info> mList;
	/**
	 * The next page to request. It starts at 1, grows by one after each successful response and is
	 * set back to 1 by resetRefresh.
	 */
	private int page = 1;
	/**
	 * The size of mList before a "load more" request, so that bindData can scroll to the first
	 * newly added row.
	 */
	private int y = 0;

	/**
	 * A refresh posted on the bus reloads from page 1. The MainThread suffix keeps the view work
	 * on the UI thread.
	 */
	public void refresh_order_listMainThread(Event_Deliver_List event) {
		resetRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_myorder, null);
		EventBus.getDefault().register(this, "refresh_order_list",
				Event_Deliver_List.class);
		ctx = this.getActivity();
		initView();
		initEvent();
		initListener();
		initData();
		return view;
	}

	private void initView() {
		lv = (RTPullListView) view.findViewById(R.id.list);
		empty = (RelativeLayout) view.findViewById(R.id.empty);
		btnEmpty = (Button) view.findViewById(R.id.btn_cart_empty);
		footerView = (View) this.getActivity().getLayoutInflater()
				.inflate(R.layout.pulllist_footview, null);
		moreProgressBar = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);
		imgXl = (ImageView) footerView.findViewById(R.id.img_xl);
	}

	private void initEvent() {
		lv.addFooterView(footerView);
	}

	private void initListener() {
		lv.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				resetRefresh();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored while there is no data.
				if (mList == null || mList.size() == 0) {
				} else {
					Intent intent = new Intent();
					// position 0 is the pull-to-refresh header
					So_Info info = mList.get(position-1);
					// An order with separate_no above 1 opens the split-order screen; others open
					// the delivery detail screen.
					if (info.getSeparate_no() > 1) {
						intent.setClass(ctx, To_SeprateOrder_Activity.class);
					} else {
						intent.setClass(ctx,
								To_OrderDetail_Deliver_Activity.class);
					}
					intent.putExtra("toOrderDetail", info);
					startActivity(intent);
				}
			}
		});
		btnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((My_Order_Activity) getActivity()).setFragmentIndex(0);
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
			}
		});
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, with 10 rows already shown, y becomes 10, so after the next page
				// arrives the list jumps to row 10, the first new one.
				y = mList == null ? 0 : mList.size();
				moreProgressBar.setVisibility(View.VISIBLE);
				imgXl.setVisibility(View.GONE);
				initData();
			}
		});
	}

	private void initData() {
		RoundProcessDialog.showRoundProcessDialog(ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		// The login and shop details in KApplication must be set before this runs, because their
		// getters are called directly.
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		maps.put("st", 4);
		maps.put("page", page);
		String CategoriesDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_so_list, maps);
		LogTM.I("TAG", "配送中订单列表的接口=" + CategoriesDataUrl);
		// Both callbacks are set again on every request, replacing the ones from the previous
		// call.
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				lv.onRefreshComplete();
				// Only result code 1000 counts as success. Any other code shows the server's error
				// text and leaves page unchanged, so a retry asks for the same page.
				if (_JsonModel.get_resultCode() == 1000) {
					page += 1;
					soList = So_DataManager.getInstanct().get_SoList(
							_JsonModel.get_data());
					bindData();
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
					RoundProcessDialog.dismissRoundProcessDialog();
					moreProgressBar.setVisibility(View.GONE);
					imgXl.setVisibility(View.VISIBLE);
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
				// Network errors only stop the refresh, the spinner and the footer's progress; no
				// message is shown.
				lv.onRefreshComplete();
				RoundProcessDialog.dismissRoundProcessDialog();
				moreProgressBar.setVisibility(View.GONE);
				imgXl.setVisibility(View.VISIBLE);
			}
		});
		netUtil.TransferData_Get(ctx, CategoriesDataUrl);
	}

	/**
	 * The first load creates mList and the adapter. Later loads append to mList and refresh the
	 * existing adapter. After resetRefresh has replaced mList, the first page fills that new list
	 * instead of the old one.
	 */
	void bindData() {
		moreProgressBar.setVisibility(View.GONE);
		imgXl.setVisibility(View.VISIBLE);
		// Fewer than a full page means there is nothing more to load
		if (soList.size() < 10) {
			footerView.setVisibility(View.GONE);
		}
		if (adapter == null) {
			mList = new ArrayList<So_Info>();
			mList.addAll(soList);
			adapter = new MyOrder_Adapter(ctx, mList);
			lv.setAdapter(adapter);
		} else {
			// This puts the adapter back if the list view has lost it, before the new rows are
			// pushed in.
			if(lv.getAdapter()==null){
				lv.setAdapter(adapter);
			}
			mList.addAll(soList);
			adapter.setDatas(mList);
			lv.setSelection(y);
		}
		isEmptyShow();
		RoundProcessDialog.dismissRoundProcessDialog();
	}

	/**
	 * The list or the empty panel is shown, never both. A null mList is treated as empty.
	 */
	private void isEmptyShow() {
		if (mList == null) {
			mList = new ArrayList<So_Info>();
		}
		if (mList.size() == 0) {
			lv.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		} else {
			lv.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}
	}

	/**
	 * The footer is shown again because an earlier short page may have hidden it.
	 */
	private void resetRefresh() {
		page = 1;
		y = 0;
		footerView.setVisibility(View.VISIBLE);
		mList = new ArrayList<So_Info>();
		initData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here stops events from reaching a fragment whose views are gone.
		EventBus.getDefault().unregister(this);
	}
}
