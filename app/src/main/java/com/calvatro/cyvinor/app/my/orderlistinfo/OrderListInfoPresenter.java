/*
 * Contract for the order detail presenter: it loads order info through a callback, sets progress
 * layout margins per payment type, and cancels or confirms an order by its code.
 */
package com.calvatro.cyvinor.app.my.orderlistinfo;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvatro.cyvinor.app.my.base.BasePresenter;

public interface OrderListInfoPresenter extends BasePresenter{

    void requestOrderInfoData(String ut,String orderCode,OrderListInfoImpl.GetOrderInfoDataCallBack listInfoDataCallBack);

    void remeasure(LinearLayout linearLayout,Activity activity,ImageView imageViewSix,OrderListInfoActivity.PayType payType);

    void cancelOrder(String orderCode);

    void confirmOrder(String orderCode);


}
