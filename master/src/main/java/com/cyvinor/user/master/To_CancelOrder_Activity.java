/*
 * Lists the user's cancelled orders page by page. initData requests the order list with st set to
 * -1 and the current page. Each success advances the page, and bindData appends that page to
 * mList, creating the adapter on the first call and otherwise pushing the grown list into it and
 * scrolling to y. Tapping the footer loads the next page, while pull-to-refresh or an
 * Event_Cancel_List resets page, y and mList and starts over. A page with fewer than 10 orders
 * hides the footer, and an empty list swaps in the empty layout.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.event.Event_Cancel_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.RTPullListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取消订单的列表
 */
public class To_CancelOrder_Activity extends BaseActivity {
	private Button btnEmpty;// 空布局---去首页点单
	private RTPullListView lv;
	private RelativeLayout headView;// 标题section2
	private View empty;// 空布局
	private View footerView;// 脚步局
	private ProgressBar moreProgressBar;// 加载更多的动画
	private ImageView imgXl;// 下拉图标

	private Context ctx;
	private List<So_Info> soList;
	private MyOrder_Adapter adapter;
	private List<So_Info> mList;
	/**
	 * The next page to request. It starts at 1, rises only after a successful response, and goes
	 * back to 1 in resetRefresh.
	 */
	private int page = 1;
	/**
	 * The list position to show after appending. For example, with 10 rows loaded, a footer tap
	 * sets y to 10, and the next bindData calls setSelection(10).
	 */
	private int y = 0;

	// 刷新列表
	public void refresh_order_listMainThread(Event_Cancel_List event) {
		resetRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_myorder);
		EventBus.getDefault().register(this, "refresh_order_list",
				Event_Cancel_List.class);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		lv = (RTPullListView) findViewById(R.id.list);
		empty = findViewById(R.id.empty);
		headView = (RelativeLayout) findViewById(R.id.layout_include_title_main_common);
		btnEmpty = (Button) findViewById(R.id.btn_cart_empty);
		footerView = getLayoutInflater().inflate(R.layout.pulllist_footview,
				null);

		moreProgressBar = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);
		imgXl = (ImageView) footerView.findViewById(R.id.img_xl);
	}

	private void initEvent() {
		headView.setVisibility(View.VISIBLE);
		SetTitle("已取消");
		// The footer is added once, before any adapter is set; bindData only hides it and
		// resetRefresh shows it again.
		lv.addFooterView(footerView);
	}

	private void initListener() {
		// 下拉刷新
		lv.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				resetRefresh();
			}
		});
		// 订单列表item
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores taps before anything has loaded.
				if (mList == null || mList.size() == 0) {
					return;
				}
				Intent intent = new Intent();
				// Positions are one ahead of mList, so the first order row at position 1 maps to
				// index 0.
				So_Info toInfo = mList.get(position - 1);
				intent.setClass(ctx, To_OrderDetail_Cancel_Activity.class);
				intent.putExtra("toOrderDetail", toInfo);
				startActivity(intent);
			}
		});
		// 返回
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 去首页点单
		btnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFragmentIndex(0);
				Intent index = new Intent(ctx, Index_Activity.class);
				startActivity(index);
			}
		});
		// 加载
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current row count is recorded before loading, so the new page's bindData can
				// scroll to the first appended row.
				y = mList == null ? 0 : mList.size();
				// The spinner replaces the arrow icon while loading. bindData and both failure
				// branches restore them.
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
		maps.put("st", -1);
		maps.put("page", page);

		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_so_list, maps);
		LogTM.I("TAG", "取消订单列表接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				lv.onRefreshComplete();
				if (_JsonModel.get_resultCode() == 1000) {
					// The page advances only on success, so a failed load-more asks for the same
					// page again.
					page++;
					soList = So_DataManager.getInstanct().get_SoList(
							_JsonModel.get_data());
					bindData();
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
					// bindData is skipped on this path, so the dialog and footer indicators are
					// reset here instead.
					RoundProcessDialog.dismissRoundProcessDialog();
					moreProgressBar.setVisibility(View.GONE);
					imgXl.setVisibility(View.VISIBLE);
				}
			}
		});

		netUtil.setCallBack_Error(new INetCallBack_Error() {

			@Override
			public void postExec(String exString) {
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
		// Fewer than 10 rows is treated as the last page. For example, 7 rows hide the footer
		// until resetRefresh shows it again.
		if (soList.size() < 10) {
			footerView.setVisibility(View.GONE);
		}
		// The adapter is null only before the first successful load. Afterwards the same adapter
		// is kept and given the grown mList. After a reset, mList is a fresh list, so the adapter
		// then shows only page 1.
		if (adapter == null) {
			mList = new ArrayList<So_Info>();
			mList.addAll(soList);
			adapter = new MyOrder_Adapter(ctx, mList);
			lv.setAdapter(adapter);
		} else {
			if (lv.getAdapter() == null) {
				lv.setAdapter(adapter);
			}
			mList.addAll(soList);
			adapter.setDatas(mList);
			// Keeps the view at the join between old and new rows; after a reset y is 0, so this
			// goes to the top.
			lv.setSelection(y);
		}
		isEmptyShow();
		RoundProcessDialog.dismissRoundProcessDialog();
	}

	// 是否显示空布局
	private void isEmptyShow() {
		// Guarantees mList is non-null, so a screen with no loaded data shows the empty layout
		// instead of failing.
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
	 * Starts over from page 1. The footer is shown again because an earlier short page may have
	 * hidden it, and mList is replaced so the next response does not append to old rows.
	 */
	private void resetRefresh() {
		page = 1;
		y = 0;
		footerView.setVisibility(View.VISIBLE);
		mList = new ArrayList<So_Info>();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the registration made in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
