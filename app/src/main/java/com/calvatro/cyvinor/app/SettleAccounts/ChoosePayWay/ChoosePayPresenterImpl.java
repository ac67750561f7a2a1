/*
 * Presenter that talks to the server for the payment-method screen and reports back through
 * ChoosePayWayView. getPayList fetches the gateway list and hands it to showPayList. After the
 * user picks a gateway, unifiedOrder posts the order and the chosen paymentConfigId, then passes
 * the returned pre-pay data to startPay. On failure it calls errorPay and shows the message. The
 * view is held for the presenter's whole life and must supply a Context for each request.
 */
package com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.SettleAccounts.generateOrderBean;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;

import java.math.BigDecimal;

public class ChoosePayPresenterImpl implements ChoosePayPresenter {

    private ChoosePayWayView mChoosePayWayView;

    public ChoosePayPresenterImpl(ChoosePayWayView mChoosePayWayView) {
        this.mChoosePayWayView = mChoosePayWayView;
    }

    @Override
    public void getPayList(generateOrderBean.Order order) {
        String url= OdyApplication.getUrl("getPayGateway");
        RequestParams params=new RequestParams();
        // The order argument is not used; the gateway list request is sent with empty parameters.
        ODYHttpClient.getInstance().getResponseInfo(mChoosePayWayView.getContext(), url, true, params, ChoosePayWayBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                ChoosePayWayBean bean = (ChoosePayWayBean) data;
                // Only the list is forwarded, so the adapter's contents depend on this response
                // alone.
                mChoosePayWayView.showPayList(bean.data.payGatewayList);
            }

            @Override
            public void onError(String msg) {
                // No view callback here, so a failed list load leaves the list empty and confirm
                // unusable.
                super.onError(msg);
            }
        });

    }

    @Override
    public void unifiedOrder(generateOrderBean.Order order, int paymentConfigId) {
        String url  =OdyApplication.getUrl("getPayInfoByOrderNo");
        RequestParams params=new RequestParams();
        params.add("orderNo",order.orderCode);
        params.add("paymentConfigId", String.valueOf(paymentConfigId));
        // paymentConfigId 8 is the same value the activity checks for WeChat installation; only
        // this gateway gets the amount scaled by 100.
        if (paymentConfigId==8){
            // Building the BigDecimal from the decimal string avoids binary float error; for
            // example, amount 12.34 becomes "12.34", times 100 is 1234, and intValue drops any
            // further fraction, so 12.345 also gives 1234.
            BigDecimal bDec = new BigDecimal(String.valueOf(order.amount));
            params.put("money",bDec.multiply(BigDecimal.valueOf(100)).intValue());
        }else{
            params.put("money",order.amount);
        }


        params.put("userId",order.userId);
        ODYHttpClient.getInstance().postResponseInfo(mChoosePayWayView.getContext(), url, true,true, params, PrePayInfoBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                PrePayInfoBean bean = (PrePayInfoBean) data;
                // startPay chooses the Alipay or WeChat flow from the returned data.
                mChoosePayWayView.startPay(bean.data);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // errorPay re-enables the confirm button, which the activity disabled before this
                // request.
                mChoosePayWayView.errorPay();

                // A duration of 1 equals Toast.LENGTH_LONG.
                Toast.makeText(mChoosePayWayView.getContext(), msg, 1).show();
            }
        });
    }
}
