/*
 * Lists the signed-in user's orders awaiting payment in a pull-to-refresh list, fetched one page
 * at a time from the server with status 2. initData builds the request and bindData appends each
 * returned page to mList, which the adapter displays; page and y carry paging state between calls.
 * Pull-to-refresh, the EventBus refresh event and resetRefresh all restart from page 1 with an
 * empty list, while a tap on the footer row loads the next page. The view shows either the list or
 * an empty-state panel depending on whether mList holds any orders.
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
import com.cyvinor.user.master.event.Event_WaitPay_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.RTPullListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_WaitPay_Fragment extends BaseFragment {
    private Context ctx;
    private View view;
    private RTPullListView lv;
    private RelativeLayout empty;
    private List<So_Info> soList;
    private MyOrder_Adapter adapter;
    private View footerView;
    private ProgressBar moreProgressBar;
    private ImageView imgXl;
    private Button btnEmpty;
    /**
     * Next page number to request; it is incremented only after a successful response, so a failed
     * request retries the same page.
     */
    private int page = 1;
    /**
     * Accumulated orders of all loaded pages, shared with the adapter and indexed by item clicks.
     */
    private List<So_Info> mList;
    /**
     * Row to scroll to after a load-more, set to the list size before the request; resetRefresh
     * sets it back to 0.
     */
    private int y = 0;
    /**
     * Handles the Event_WaitPay_List subscription registered in onCreateView under the name
     * refresh_order_list, and reloads the list from the first page.
     */
    public void refresh_order_listMainThread(Event_WaitPay_List event) {
        resetRefresh();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myorder, null);
        // This registration is paired with the unregister in onDestroyView, so each creation of
        // the view registers once.
        EventBus.getDefault().register(this, "refresh_order_list", Event_WaitPay_List.class);
        ctx = getActivity();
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

        footerView = getActivity().getLayoutInflater().inflate(R.layout.pulllist_footview, null);
        moreProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        imgXl = (ImageView) footerView.findViewById(R.id.img_xl);

    }

    private void initEvent() {
        // Added before bindData sets an adapter; older ListView versions accept footer views only
        // before setAdapter is called.
        lv.addFooterView(footerView);
    }

    private void initListener() {
        //刷新
        lv.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            public void onRefresh() {
                resetRefresh();
            }
        });
        //点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guarded because clicks can arrive before the first page loads or right after
                // resetRefresh empties mList.
                if (mList != null && mList.size() != 0) {
                    Intent intent = new Intent(ctx, To_OrderDetail_WaitPay_Activity.class);
                    // The position is reduced by one before indexing, so a click at position 1
                    // opens the order at mList index 0.
                    So_Info info = mList.get(position - 1);
                    intent.putExtra("toOrderDetail", info);
                    startActivity(intent);
                }
            }
        });
        //跳转到首页
        btnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((My_Order_Activity) getActivity()).setFragmentIndex(0);
                Intent intent = new Intent(ctx, Index_Activity.class);
                startActivity(intent);
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers the current row count, e.g. 10 after one full page, so bindData can
                // scroll to the first newly loaded row at index 10.
                y = mList == null ? 0 : mList.size();
                moreProgressBar.setVisibility(View.VISIBLE);
                imgXl.setVisibility(View.GONE);
                initData();
            }
        });


    }

    /**
     * 初始化数据（待支付订单）
     */
    private void initData() {
        RoundProcessDialog.showRoundProcessDialog(ctx);
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("anycode", KApplication.loginInfo.getAnycode());
        maps.put("shop_id", KApplication.shopInfo.getShop_id());
        maps.put("user_id", KApplication.loginInfo.getUser_id());
        maps.put("st", 2);//2:待支付
        maps.put("page", page);
        String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_so_list, maps);
        LogTM.I("TAG", "待支付订单列表的接口=" + jsonDataUrl);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel _JsonModel) {
                lv.onRefreshComplete();
                // A result code of 1000 marks success; only then does page advance.
                if (_JsonModel.get_resultCode() == 1000) {
                    //请求结果
                    page++;
                    // Holds only this page's orders; bindData merges them into mList.
                    soList = So_DataManager.getInstanct().get_SoList(_JsonModel.get_data());
                    bindData();
                } else {
                    RoundProcessDialog.dismissRoundProcessDialog();
                    moreProgressBar.setVisibility(View.GONE);
                    imgXl.setVisibility(View.VISIBLE);
                    MessageShow("操作失败：" + _JsonModel.get_error());
                }
            }
        });
        // Network failures close the dialog and restore the footer arrow without showing any
        // message.
        netUtil.setCallBack_Error(new INetCallBack_Error() {
            @Override
            public void postExec(String _ExString) {
                lv.onRefreshComplete();
                RoundProcessDialog.dismissRoundProcessDialog();
                moreProgressBar.setVisibility(View.GONE);
                imgXl.setVisibility(View.VISIBLE);
            }
        });
        netUtil.TransferData_Get(ctx, jsonDataUrl);
    }

    /**
     * 绑定数据
     */
    void bindData() {
        moreProgressBar.setVisibility(View.GONE);
        imgXl.setVisibility(View.VISIBLE);
        // A page with fewer than 10 orders is treated as the last one, so the load-more footer is
        // hidden; resetRefresh shows it again.
        if (soList.size() < 10) {
            footerView.setVisibility(View.GONE);
        }
        // The first successful load creates mList and the adapter; later loads reuse the adapter
        // and append to mList.
        if (adapter == null) {
            mList = new ArrayList<>();
            mList.addAll(soList);
            adapter = new MyOrder_Adapter(ctx, mList);
            lv.setAdapter(adapter);
        } else {
            // Re-attaches the existing adapter if the list view no longer holds one.
            if (lv.getAdapter() == null) {
                lv.setAdapter(adapter);
            }
            // After resetRefresh mList is a fresh empty list, so passing it through setDatas
            // replaces the adapter's old rows with page 1.
            mList.addAll(soList);
            adapter.setDatas(mList);
            lv.setSelection(y);
        }
        isEmptyShow();
        RoundProcessDialog.dismissRoundProcessDialog();

    }

    /**
     * 是否显示空状态和刷新界面
     */
    private void isEmptyShow() {
        // Ensures a non-null list so the size check below cannot fail.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mList.size() == 0) {
            lv.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }

    }

    private void resetRefresh() {
        this.page = 1;
        this.y = 0;
        footerView.setVisibility(View.VISIBLE);
        mList = new ArrayList<>();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


}
