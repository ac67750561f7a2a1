/*
 * Shows the finished orders for the logged-in user and shop as a paged list, appending one page
 * per request. initData builds the query from the global login and shop info plus the current
 * page, sets success and error callbacks on the shared netUtil, and sends a GET. On success the
 * callback advances page and hands the parsed orders to bindData, which appends them and switches
 * between the list and the empty view. Pull-to-refresh and an Event_Finish_List post both call
 * resetRefresh, which restarts from page 1 with an empty list, while a click on the footer fetches
 * the next page. The EventBus registration made in onCreateView is released in onDestroyView.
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
import com.cyvinor.user.master.event.Event_Finish_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.RTPullListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已完成的订单
 */
public class My_Finish_Fragment extends BaseFragment
{
	private View view;
	private RTPullListView lv;
	private List<So_Info> mList;
	private MyOrder_Adapter adapter;
	private Context ctx;
	private RelativeLayout empty;
	private Button btnEmpty;
	private View footerView ;
	private List<So_Info> soList;
	private ProgressBar moreProgressBar;
	private ImageView imgXl;
	private int page = 1;  // 刷新页码
	/**
	 * Size of mList just before a load-more request. After the new page is appended, the list
	 * scrolls to this index so the first new item is shown: with 10 items loaded, y is 10.
	 */
	private int y = 0; // 最后一项索引值

	// EventBus 按方法名 "refresh_order_list" 查找
	public void refresh_order_listMainThread(Event_Finish_List event)
	{
		// Runs when an Event_Finish_List is posted and reloads the list from the first page. The
		// name must stay the registered name plus the MainThread suffix, because the name-based
		// register call looks methods up by that name.
		resetRefresh();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		this.view = inflater.inflate(R.layout.fragment_myorder, null);
		
		// Paired with the unregister in onDestroyView, so a recreated view does not register
		// twice.
		EventBus.getDefault().register(this, "refresh_order_list", Event_Finish_List.class);
		
		ctx = getActivity();
		initView();
		initEvent();
		initListener();
		// initView must run first because the other steps use the views it finds; initData then
		// starts the first page request.
		initData();
		
		return view;
	}

	private void initView()
	{
		lv = (RTPullListView) view.findViewById(R.id.list);
		empty = (RelativeLayout) view.findViewById(R.id.empty);
		btnEmpty = (Button) view.findViewById(R.id.btn_cart_empty);
		footerView = getActivity().getLayoutInflater().inflate(R.layout.pulllist_footview, null);
		moreProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_progress);
		imgXl = (ImageView) footerView.findViewById(R.id.img_xl);
	}
	
	private void initEvent()
	{
		// The footer acts as the load-more control, and bindData hides it when a page comes back
		// short.
		lv.addFooterView(footerView);
	}
	
	private void initListener()
	{
		lv.setonRefreshListener(new RTPullListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				resetRefresh();
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				if (mList == null || mList.size() == 0)
					return;
				
				Intent intent = new Intent();
				
				// Item positions are one ahead of the mList indexes, so position 1 opens
				// mList.get(0). Orders whose Separate_no is above 1 open the split-order screen;
				// all others open the finished-order detail.
				So_Info info = mList.get(position-1);
				if (info.getSeparate_no() > 1)
					intent.setClass(ctx, To_SeprateOrder_Activity.class);
				else
					intent.setClass(ctx, To_OrderDetail_Finish_Activity.class);
				
				intent.putExtra("toOrderDetail", info);
				startActivity(intent);
			}
		});
		
		btnEmpty.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// 返回首页
				((My_Order_Activity) getActivity()).setFragmentIndex(0);
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
			}
		});
		
		footerView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Records where the appended page will start before the request goes out; page is
				// not reset, so the next page is requested.
				y = mList == null ? 0 : mList.size();
				
				moreProgressBar.setVisibility(View.VISIBLE);
				imgXl.setVisibility(View.GONE);
				
				initData();
			}
		});
	}
	
	private void initData()
	{
		RoundProcessDialog.showRoundProcessDialog(ctx);
		
		Map<String, Object> maps = new HashMap<String, Object>();
		// The query takes the global login and shop info; page is the next page to fetch and
		// starts at 1.
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		maps.put("st",5);
		maps.put("page", page);
		
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_so_list, maps);
		LogTM.I("TAG", "已完成订单列表的接口="+jsonDataUrl);
		// The callbacks are set on the shared netUtil before each request and replace those of any
		// earlier call.
		netUtil.setCallBack(new INetCallBack()
		{
			@Override
			public void postExec(JsonModel _JsonModel)
			{
				lv.onRefreshComplete();
				if (_JsonModel.get_resultCode() == 1000)
				{
					// page advances only on success, so a failed load-more retries the same page.
					page++;
					soList = So_DataManager.getInstanct().get_SoList(_JsonModel.get_data());
					bindData();
				}
				else
				{
					MessageShow("操作失败：" + _JsonModel.get_error());
					moreProgressBar.setVisibility(View.GONE);
					imgXl.setVisibility(View.VISIBLE);
					RoundProcessDialog.dismissRoundProcessDialog();
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error()
		{
			@Override
			public void postExec(String exString)
			{
				lv.onRefreshComplete();
				moreProgressBar.setVisibility(View.GONE);
				imgXl.setVisibility(View.VISIBLE);
				RoundProcessDialog.dismissRoundProcessDialog();
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}
	
	void bindData()
	{
		moreProgressBar.setVisibility(View.GONE);
		imgXl.setVisibility(View.VISIBLE);
		// Fewer than 10 results is treated as the last page. The footer is hidden, so no further
		// loads are offered until resetRefresh shows it again.
		if (soList.size() < 10)
			footerView.setVisibility(View.GONE);
		
		if (adapter == null)
		{
			// The first bind creates the adapter over mList, a copy of the first page that later
			// pages are added to.
			mList = new ArrayList<So_Info>();
			mList.addAll(soList);
			adapter = new MyOrder_Adapter(ctx, mList);
			lv.setAdapter(adapter);
		}
		else
		{
			if (lv.getAdapter() == null)
				lv.setAdapter(adapter);
			// After resetRefresh, mList is a new empty list, so it holds only the fresh page, and
			// setDatas points the adapter at it.
			mList.addAll(soList);
			adapter.setDatas(mList);
			lv.setSelection(y);
		}
		
		isEmptyShow();
		
		RoundProcessDialog.dismissRoundProcessDialog();
	}
	
	private void isEmptyShow()
	{
		if (mList == null)
		{
			mList = new ArrayList<So_Info>();
		}
		if (mList.size() == 0)
		{
			lv.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
		else
		{
			lv.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}
	}
	
	private void resetRefresh()
	{
		page = 1;
		y = 0;
		footerView.setVisibility(View.VISIBLE);
		mList = new ArrayList<So_Info>();
		initData();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
