/*
 * Contract for loading order-list pages: requestType handles a tab change or pull gesture, and
 * requestOrderData fetches one page.
 */
package com.calvatro.cyvinor.app.my.orderlist;

import com.calvatro.cyvinor.app.my.base.BasePresenter;

public interface OrderListPresenter extends BasePresenter {


    void requestOrderData(OrderListPresenterImpl.RequestType requestType,int page,OrderListPresenterImpl.OrderListType type);
    void requestType(OrderListPresenterImpl.RequestType requestType,OrderListPresenterImpl.OrderListType type);

}
