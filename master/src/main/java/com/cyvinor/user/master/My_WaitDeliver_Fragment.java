/*
 * Shows the user's status 3 orders in the current shop as a paged list, filtered on the server
 * through the st parameter. It follows the same flow as the all-orders list. onCreateView
 * registers for refresh events and loads page 1, and the footer loads the next page.
 * Pull-to-refresh or an event starts again from page 1 through resetRefresh. Unlike that list, the
 * whole accumulated list is re-sorted after each page, and on success the progress dialog is
 * dismissed at the end of bindData.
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
import com.cyvinor.user.master.event.Event_WaitDeliver_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.RTPullListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_WaitDeliver_Fragment extends BaseFragment {

	private View view;
	private Context ctx;
	private RTPullListView lv;
	private List<So_Info> soList;
	private MyOrder_Adapter adapter;
	private RelativeLayout empty;
	private Button btnEmpty;
	private View footerView;
	private ProgressBar moreProgressBar;
	private ImageView imgXl;
	private List<So_Info> mList;
	/**
	 * Next page to request; advanced only on a successful response, so a failed load retries the
	 * same page.
	 */
	private int page = 1;
	/**
	 * Set to the current row count when the footer is clicked, then used by bindData as the scroll
	 * target.
	 */
	private int y = 0;

	// Looked up by EventBus through the "refresh_order_list" method name prefix
	public void refresh_order_listMainThread(Event_WaitDeliver_List event) {
		resetRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_myorder, null);

		// Paired with the unregister in onDestroyView, so each newly created view registers once.
		EventBus.getDefault().register(this, "refresh_order_list",
				Event_WaitDeliver_List.class);
		this.ctx = getActivity();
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
		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.pulllist_footview, null);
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
				if (mList == null || mList.size() == 0) {
					return;
				}
				Intent intent = new Intent();
				// The clicked position is shifted down by one to index mList, so the first data
				// row is taken to sit at position 1.
				So_Info item = mList.get(position - 1);
				// A getSeparate_no above 1 opens the separate-order screen; otherwise the
				// wait-deliver detail opens.
				if (item.getSeparate_no() > 1) {
					intent.setClass(ctx, To_SeprateOrder_Activity.class);
				} else {
					intent.setClass(ctx,
							To_OrderDetail_WaitDeliver_Activity.class);
				}
				intent.putExtra("toOrderDetail", item);
				startActivity(intent);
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
				// Records where the current rows end before the next page arrives; e.g. 10 rows
				// give y = 10.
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
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		// st = 3 asks the server for status 3 orders only, the status that sends a row to the
		// wait-deliver screen in the all-orders list.
		maps.put("st", 3);
		maps.put("page", this.page);
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_so_list, maps);
		LogTM.I("TAG", "待配送订单列表的接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel _JsonModel) {
				lv.onRefreshComplete();
				// On success the dialog stays up until bindData finishes; on a server error it is
				// dismissed here.
				if (_JsonModel.get_resultCode() == 1000) {
					page++;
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
				// Network failures only end the refresh, dismiss the dialog and put the footer
				// arrow back.
				lv.onRefreshComplete();
				RoundProcessDialog.dismissRoundProcessDialog();
				moreProgressBar.setVisibility(View.GONE);
				imgXl.setVisibility(View.VISIBLE);
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);

	}

	void bindData() {
		moreProgressBar.setVisibility(View.GONE);
		imgXl.setVisibility(View.VISIBLE);
		// A page with fewer than 10 orders is taken as the last one and hides the footer; e.g. 4
		// orders hide it, 10 keep it.
		if (soList.size() < 10) {
			footerView.setVisibility(View.GONE);
		}
		Collections.sort(soList);
		if (adapter == null) {
			mList = new ArrayList<So_Info>();
			mList.addAll(soList);
			Collections.sort(mList);
			adapter = new MyOrder_Adapter(ctx, mList);
			lv.setAdapter(adapter);
		} else {
			if (lv.getAdapter() == null) {
				lv.setAdapter(adapter);
			}
			mList.addAll(soList);
			// The whole list is sorted, so rows from a new page can land among earlier rows, and
			// row y need not be the first new row.
			Collections.sort(mList);
			adapter.setDatas(mList);
			// y is not updated here; it changes only on a footer click or a reset.
			lv.setSelection(y);

		}
		isEmptyShow();
		RoundProcessDialog.dismissRoundProcessDialog();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Swaps the list for the empty layout when there are no orders; creates mList if no load has
	 * succeeded yet.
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
	 * Starts over from page 1 with an empty mList, which bindData hands to the existing adapter
	 * through setDatas. The footer is shown again because the previous last page may have hidden
	 * it.
	 */
	private void resetRefresh() {
		page = 1;
		y = 0;
		footerView.setVisibility(View.VISIBLE);
		mList = new ArrayList<So_Info>();
		initData();
	}

}
