/*
 * Shows a user's orders in a pull-to-refresh list under a horizontally scrolling strip of six
 * status tabs that are built in code. The starting tab comes from the launching intent's "type"
 * extra. Each resume, tab click or adapter refresh maps the tab index to an
 * OrderListPresenterImpl.RequestType and asks the presenter for a pull-down page. The activity is
 * handed to the presenter as its view: the view methods below fill the adapter, store the current
 * request type for later pull gestures, toggle tab underlines and show an empty-state message. Tab
 * index, tab view id and position in allRelativeLayout are the same number, and every tab lookup
 * relies on that.
 */
package com.calvatro.cyvinor.app.my.orderlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.my.orderlistinfo.OrderListInfoActivity;
import com.calvatro.util.OdyUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements OrderListAdapter.GetOrderList, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, OrderListPresenterView, AdapterView.OnItemClickListener {

    @InjectView(R.id.ivOrderListBack)
    ImageView ivOrderListBack;
    @InjectView(R.id.hScrollViewTitle)
    HorizontalScrollView hScrollViewTitle;
    @InjectView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @InjectView(R.id.layoutTextView)
    LinearLayout layoutTextView;
    @InjectView(R.id.tvStateToast)
    TextView tvStateToast;
    private OrderListAdapter adapter;
    /**
     * Set only through getRequestType, so it is null until that is first called; both pull
     * gestures pass this value on as it is.
     */
    private OrderListPresenterImpl.RequestType currentRequestType;
    /**
     * 0-->全部   1-->待付款    2-->待配送 3-->送货中  4-->已完成  5-->已取消
     */
    int type;
    private OrderListPresenter orderListPresenter;
    /**
     * Six labels whose order fixes tab index 0..5 and so matches the type codes and RequestType
     * cases used below.
     */
    private String[] title = {"全部", "待付款", "待配送", "送货中", "已完成", "已取消"};
    /**
     * One container per tab in title order. Child 0 is the label TextView and child 1 is the red
     * underline, which getthisTitle and selectType address by index.
     */
    List<RelativeLayout> allRelativeLayout = new ArrayList<>();
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initClick below dereferences the injected
        // view fields, so they must already be bound by that point.
        setContentView(R.layout.activity_orderlist);
        super.onCreate(savedInstanceState);
        orderListPresenter = new OrderListPresenterImpl(this);
        initClick();
        intent = getIntent();
        // Defaults to 0 when the extra is absent. It is only stored here, and the first load
        // happens in onResume through initData.
        type = intent.getIntExtra("type", 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning from the
        // order detail screen reloads the current tab's list.
        initData();
    }

    private void initData() {
        // A type outside 0..5 matches no case, so nothing is highlighted or requested.
        switch (type) {
            case 0:
                getthisTitle(0);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.ALL, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 1:
                getthisTitle(type);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.Advance, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 2:
                getthisTitle(type);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.ForTheShipping, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 3:
                getthisTitle(type);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.Delivery, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 4:
                getthisTitle(type);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.IsOk, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 5:
                getthisTitle(type);
                // scroll the tab bar so the last tab is visible
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The target x is 1.2 screen widths. On a 1080 px screen that is 1080 +
                        // 216 = 1296, which reaches the end of the six-tab strip (6 × 216 = 1296
                        // px wide). The half-second delay lets the strip lay out before scrolling.
                        hScrollViewTitle.smoothScrollTo(getScreenWidth() + getScreenWidth() / 5, 0);
                    }
                }, 500);

                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.IsCancel, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab ids are 0..5 from setId in initClick, so the view id doubles as the tab index. The
        // back button's id goes through the same path and is handled by its own case in inittype.
        type = v.getId();
        inittype(v.getId());

    }

    /**
     * Does the same index-to-RequestType mapping as initData but without the scroll to the last
     * tab. Besides tab indices it also accepts the back button's id, which closes the activity.
     */
    void inittype(int type) {
        switch (type) {
            case 0:
                getthisTitle(0);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.ALL, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 1:
                getthisTitle(1);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.Advance, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 2:
                getthisTitle(2);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.ForTheShipping, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 3:
                getthisTitle(3);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.Delivery, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 4:
                getthisTitle(4);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.IsOk, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case 5:
                getthisTitle(5);
                orderListPresenter.requestType(OrderListPresenterImpl.RequestType.IsCancel, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
                break;
            case R.id.ivOrderListBack:
                finish();
                break;
        }
    }

    /**
     * Also records id as the current type, so refresh later reloads the highlighted tab. Only the
     * label whose list index equals id gets the primary colour; an id outside 0..5 greys every
     * label.
     */
    void getthisTitle(int id) {
        this.type = id;
        RelativeLayout relativeLayout;
        TextView textView;
        for (int i = 0; i < allRelativeLayout.size(); i++) {
            relativeLayout = allRelativeLayout.get(i);
            textView = (TextView) relativeLayout.getChildAt(0);
            if (id == i) {
                textView.setTextColor(getResources().getColor(R.color.system_primary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color));
            }
        }
    }

    @Override
    public void initClick() {
        ivOrderListBack.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        // BOTH enables the two OnRefreshListener2 callbacks: pulling down fires
        // onPullDownToRefresh and pulling up fires onPullUpToRefresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new OrderListAdapter();
        // Registers this activity as the adapter's GetOrderList, which is how the adapter reaches
        // refresh.
        adapter.setGetOrderList(this);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(this);
        for (int i = 0; i < title.length; i++) {
            RelativeLayout layout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView textView = new TextView(getContext());
            textView.setText(title[i]);
            // The id equals the loop index, which is both the tab's position in allRelativeLayout
            // and the value onClick reads as the type.
            layout.setId(i);
            RelativeLayout lineLayout = new RelativeLayout(getContext());
            lineLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red));
            lineLayout.setVisibility(View.GONE);
            // The underline is one tab wide and 5 px high, pinned to the bottom, and starts GONE
            // until selectType passes it to showView.
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(getWidth(), 5);
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(textView, textViewParam);
            layout.addView(lineLayout, lineParams);
            allRelativeLayout.add(layout);
            // Each tab is a fifth of the screen wide, so six tabs overflow the screen and the
            // HorizontalScrollView has to scroll to reach the last one.
            LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutTextView.addView(layout, layoutParams);
            layout.setOnClickListener(this);
        }
    }

    public int getWidth() {
        // Integer division drops the remainder, e.g. 1080 / 5 = 216 but 1078 / 5 = 215.
        return getScreenWidth() / 5;
    }

    public int getScreenWidth() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // onRefreshComplete ends the pull-to-refresh indicator. The null check covers calls made
        // while the list field is unbound.
        if (pullToRefreshListView != null) pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void selectType(OrderListPresenterImpl.RequestType type, SelectCallBack selectCallBack) {
        // Passes the underline (child 1) of the tab matching the request type to showView and the
        // other five tabs' underlines to hideView. Index order is the same as title.
        switch (type) {
            case ALL:
                selectCallBack.showView(allRelativeLayout.get(0).getChildAt(1));
                selectCallBack.hideView(allRelativeLayout.get(1).getChildAt(1), allRelativeLayout.get(2).getChildAt(1), allRelativeLayout.get(3).getChildAt(1), allRelativeLayout.get(4).getChildAt(1), allRelativeLayout.get(5).getChildAt(1));
                break;
            case Advance:
                selectCallBack.showView(allRelativeLayout.get(1).getChildAt(1));
                selectCallBack.hideView(allRelativeLayout.get(0).getChildAt(1), allRelativeLayout.get(2).getChildAt(1), allRelativeLayout.get(3).getChildAt(1), allRelativeLayout.get(4).getChildAt(1), allRelativeLayout.get(5).getChildAt(1));
                break;
            case ForTheShipping:
                selectCallBack.showView(allRelativeLayout.get(2).getChildAt(1));
                selectCallBack.hideView(allRelativeLayout.get(0).getChildAt(1), allRelativeLayout.get(1).getChildAt(1), allRelativeLayout.get(3).getChildAt(1), allRelativeLayout.get(4).getChildAt(1), allRelativeLayout.get(5).getChildAt(1));
                break;
            case Delivery:
                selectCallBack.showView(allRelativeLayout.get(3).getChildAt(1));
                selectCallBack.hideView(allRelativeLayout.get(0).getChildAt(1), allRelativeLayout.get(1).getChildAt(1), allRelativeLayout.get(2).getChildAt(1), allRelativeLayout.get(4).getChildAt(1), allRelativeLayout.get(5).getChildAt(1));
                break;
            case IsOk:
                selectCallBack.showView(allRelativeLayout.get(4).getChildAt(1));
                selectCallBack.hideView(allRelativeLayout.get(0).getChildAt(1), allRelativeLayout.get(1).getChildAt(1), allRelativeLayout.get(2).getChildAt(1), allRelativeLayout.get(3).getChildAt(1), allRelativeLayout.get(5).getChildAt(1));
                break;
            case IsCancel:
                selectCallBack.showView(allRelativeLayout.get(5).getChildAt(1));
                selectCallBack.hideView(allRelativeLayout.get(0).getChildAt(1), allRelativeLayout.get(1).getChildAt(1), allRelativeLayout.get(2).getChildAt(1), allRelativeLayout.get(3).getChildAt(1), allRelativeLayout.get(4).getChildAt(1));
                break;
        }
    }

    @Override
    public void setData(List<OrderListBean.Order> allOrderLists, int userId) {
        adapter.setData(allOrderLists, userId);
    }

    @Override
    public void setDatas(List<OrderListBean.Order> allOrderLists, int userId) {
        adapter.setDatas(allOrderLists, userId);
    }

    @Override
    public void getRequestType(OrderListPresenterImpl.RequestType requestType) {
        // Stored so pull gestures re-request the category that was last loaded.
        currentRequestType = requestType;
    }

    @Override
    public void setOrderStateToast(String message) {
        // An empty message shows the list and makes the message text INVISIBLE, so it keeps its
        // space. Otherwise the list is removed with GONE, and the message is shown both in the
        // text view and as a short toast (duration 0 is Toast.LENGTH_SHORT).
        if (OdyUtil.isEmpty(message)) {
            tvStateToast.setVisibility(View.INVISIBLE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        } else {
            pullToRefreshListView.setVisibility(View.GONE);
            tvStateToast.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), message, 0).show();
            tvStateToast.setText(message);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        orderListPresenter.requestType(currentRequestType, OrderListPresenterImpl.OrderListType.onPullDownToRefresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull-down path asks for OrderListType.onPullDownToRefresh and this one for
        // onPullUpToRefresh, both with the stored request type.
        orderListPresenter.requestType(currentRequestType, OrderListPresenterImpl.OrderListType.onPullUpToRefresh);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the header view that the pull-to-refresh list adds, so subtracting
        // one gives the adapter index. For example, the first order is at position 1 and adapter
        // index 0.
        OrderListBean.Order order = adapter.getItem(position - 1);
        Intent intent = new Intent();
        intent.setClass(parent.getContext(), OrderListInfoActivity.class);
        intent.putExtra("ordercode", order.getOrderCode());
        intent.putExtra("orderstate", order.getOrderStatus());
        // The user id is the one the presenter supplied through setData or setDatas, read back
        // from the adapter.
        intent.putExtra("userid", adapter.getUserId());
        startActivity(intent);
    }

    @Override
    public void refresh() {
        // Reloads the tab recorded in type, which getthisTitle keeps in step with the highlighted
        // tab.
        inittype(this.type);
    }
}
