/*
 * Screen side of the order list: shows the empty-tab message, replaces or appends orders along
 * with the user id, and records and displays the chosen tab.
 */
package com.calvatro.cyvinor.app.my.orderlist;

import com.calvatro.cyvinor.app.my.base.BaseView;

import java.util.List;

public interface OrderListPresenterView extends BaseView {
    void setOrderStateToast(String text);
    void setData(List<OrderListBean.Order> alls,int userId);
    void setDatas(List<OrderListBean.Order> alls,int userId);
    void getRequestType(OrderListPresenterImpl.RequestType requestType);
    void selectType(OrderListPresenterImpl.RequestType requestType,SelectCallBack callBack);
}
