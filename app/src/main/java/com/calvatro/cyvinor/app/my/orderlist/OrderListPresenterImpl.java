/*
 * Loads the user's orders five at a time for one status tab and hands each page to the view.
 * requestType is the entry point for a tab change or pull gesture: it tells the view the tab,
 * resets paging on pull-down, sends the request, then lets the view update its tab display through
 * a SelectCallBack. Paging state lives in currentPage, which only a successful response carrying
 * an order list advances, so the next pull-up asks for the following page.
 */
package com.calvatro.cyvinor.app.my.orderlist;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;

import java.util.List;

public class OrderListPresenterImpl implements OrderListPresenter {
    /**
     * Next page to request, starting at 1. For example, pull-down sends pageNo 1 and success moves
     * this to 2; pull-up then sends pageNo 2 and success moves it to 3.
     */
    private int currentPage = 1;
    private OrderListPresenterView orderListPresenterView;

    public OrderListPresenterImpl(OrderListPresenterView orderListPresenterViews) {
        this.orderListPresenterView = orderListPresenterViews;
    }

    @Override
    public void onSuccess() {
        orderListPresenterView = null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void requestType(final RequestType requestType,final OrderListType type) {
        orderListPresenterView.getRequestType(requestType);
        switch (type){
            case onPullDownToRefresh:
                currentPage = 1;
                break;
            // Pull-up keeps currentPage, which already points at the next unloaded page.
            case onPullUpToRefresh:

                break;
        }
        requestOrderData(requestType, currentPage, type);

        orderListPresenterView.selectType(requestType, new SelectCallBack() {
            @Override
            public void hideView(View... views) {
                for (View v : views) {
                    v.setVisibility(View.GONE);
                }
            }

            @Override
            public void showView(View view) {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the query from the saved token, pageNo, a fixed pageSize of 5 and the tab's
     * orderStatus filter (0 for all), then sends a GET to the orderlist URL with OrderListBean as
     * the reply type.
     */
    @Override
    public void requestOrderData(final RequestType requestType, int page, OrderListType listType) {
        RequestParams params = new RequestParams();
        params.put("ut", OdyApplication.getValueByKey("token", ""));
        params.put("pageNo", page);
        params.put("pageSize", 5);
        switch (requestType) {
            case ALL:
                params.put("orderStatus", 0);
                break;
            case Advance:
                params.put("orderStatus", 1);
                break;
            case ForTheShipping:
                params.put("orderStatus", 2);
                break;
            case Delivery:
                params.put("orderStatus", 3);
                break;
            case IsOk:
                params.put("orderStatus", 8);
                break;
            case IsCancel:
                params.put("orderStatus", 10);
                break;
        }
        ODYHttpClient.getInstance().getResponseInfo(orderListPresenterView.getContext(), OdyApplication.getUrl("orderlist"), true, params, OrderListBean.class, new RequsetBackListener() {
            @Override
            public boolean onRedirect(String url) {
                orderListPresenterView.hideProgress();
                Toast.makeText(orderListPresenterView.getContext(), url, Toast.LENGTH_SHORT).show();
                return super.onRedirect(url);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                orderListPresenterView.hideProgress();
                Toast.makeText(orderListPresenterView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                orderListPresenterView.hideProgress();
                OrderListBean bean = (OrderListBean) data;
                // A reply with no data or no list changes nothing, not even currentPage, so the
                // same page is requested again next time.
                if (bean != null && bean.getData() != null && bean.getData().getOrderList() != null) {
                    List<OrderListBean.Order> list = bean.getData().getOrderList();
                    // currentPage is read at response time, not the page that was sent. The
                    // empty-tab message appears only when page 1 is empty; a later empty page
                    // stays silent but still advances currentPage.
                    if (list.size() == 0 && currentPage == 1) {
                        switch (requestType) {
                            case ALL:
                                showToast("暂无全部订单");
                                break;
                            case Advance:
                                showToast("暂无待付款订单");
                                break;
                            case ForTheShipping:
                                showToast("暂无待配送订单");
                                break;
                            case Delivery:
                                showToast("暂无送货中订单");
                                break;
                            case IsOk:
                                showToast("暂无已完成订单");
                                break;
                            case IsCancel:
                                showToast("暂无已取消订单");
                                break;
                        }
                    } else {
                        showToast(null);
                    }
                    // Pages after the first go through setDatas to be appended; the first page
                    // goes through setData to replace the list.
                    if (currentPage > 1) {
                        orderListPresenterView.setDatas(list, bean.getData().getUserId());
                    } else {
                        orderListPresenterView.setData(list, bean.getData().getUserId());
                    }
                    currentPage++;
                }
            }
        });
    }

    /**
     * Forwards the tab message to the view, or null when orders were found or a later page
     * arrived.
     */
    public void showToast(String text) {
        orderListPresenterView.setOrderStateToast(text);
    }

    /**
     * Order tabs; requestOrderData maps each one to its orderStatus filter value.
     */
    enum RequestType {
        ALL,
        Advance,
        ForTheShipping,
        Delivery,
        IsOk,
        IsCancel
    }
    /**
     * Pull gesture behind a request; only pull-down resets paging.
     */
    enum OrderListType{
        onPullUpToRefresh,
        onPullDownToRefresh
    }
}
