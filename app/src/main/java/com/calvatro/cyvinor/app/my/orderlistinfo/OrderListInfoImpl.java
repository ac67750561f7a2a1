/*
 * Presenter for the order detail screen: it sends the order-info, cancel and confirm requests
 * through ODYHttpClient and reports results by toasts, by view methods or by a caller-supplied
 * callback. It also positions the progress bar and an icon by payment type. Every request method
 * takes its context from orderListInfoView, which onDestroy sets to null, so requests must be
 * issued before onDestroy.
 */
package com.calvatro.cyvinor.app.my.orderlistinfo;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;

public class OrderListInfoImpl implements OrderListInfoPresenter {
    private OrderListInfoView orderListInfoView;
    public OrderListInfoImpl(OrderListInfoView orderListInfoViews) {
        this.orderListInfoView = orderListInfoViews;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onDestroy() {
        orderListInfoView = null;
    }

    @Override
    public void requestOrderInfoData(String ut,String orderCode, final GetOrderInfoDataCallBack getOrderInfoDataCallBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("ut", ut);
        requestParams.put("orderCode", orderCode);
        ODYHttpClient.getInstance().getResponseInfo(orderListInfoView.getContext(), OdyApplication.getUrl("orderinfo"), true, requestParams, OrderInfo.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                OrderInfo orderInfo = (OrderInfo) data;
                getOrderInfoDataCallBack.getOrderInfo(orderInfo);
            }

            @Override
            public boolean onRedirect(String msg) {
                Toast.makeText(orderListInfoView.getContext(),msg,Toast.LENGTH_SHORT).show();
                getOrderInfoDataCallBack.getOrderInfo(null);
                return super.onRedirect(msg);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(orderListInfoView.getContext(),msg,Toast.LENGTH_SHORT).show();
                getOrderInfoDataCallBack.getOrderInfo(null);
                super.onError(msg);
            }
        });
    }

    /**
     * 按支付方式调整进度条和图标的边距
     */
    @Override
    public void remeasure(LinearLayout linearLayout,Activity activity,ImageView imageViewSix,OrderListInfoActivity.PayType payType) {
        // w is half the width of one progress step: the screen splits into 4 steps for Cod and 5
        // for OnLinePay. On a 1080 px screen, Cod gives 1080/4/2 = 135, so the bar margins become
        // 105 left and 145 right and the icon's right margin 110. OnLinePay gives 108, so 78, 118
        // and 83. Any other type leaves w at 0, giving margins of -30, 10 and -25.
        int w = 0;
        switch (payType) {

            case Cod:// cod 支付
                w = getScreenWidth(activity) / 4 / 2;
                break;
            case OnLinePay:// 在线支付
                w = getScreenWidth(activity) / 5 / 2;
                break;
            default:
                break;
        }

        // The casts require both views to sit directly inside a FrameLayout; other parent layout
        // params would throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.leftMargin = w -30;
        layoutParams.rightMargin = w +10;
        linearLayout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams imageViewSixP = (FrameLayout.LayoutParams)imageViewSix.getLayoutParams();
        imageViewSixP.rightMargin = w-25;
        imageViewSix.setLayoutParams(imageViewSixP);
    }

    @Override
    public void cancelOrder(String orderCode) {
        RequestParams  requestParams = new RequestParams();
        // Unlike requestOrderInfoData, the token comes from the stored "token" value rather than
        // from the caller, with an empty string if none is stored.
        requestParams.put("ut", OdyApplication.getValueByKey("token", ""));
        requestParams.put("orderCode",orderCode);
        ODYHttpClient.getInstance().postResponseInfo(orderListInfoView.getContext(),OdyApplication.getUrl("cancelOrder"),true,requestParams,OrderListInfoState.class,new RequsetBackListener(){
                    @Override
                    public void onSuccess(BaseRequestBean data) {
                        super.onSuccess(data);
                        OrderListInfoState ois = (OrderListInfoState)data;
                        // A code of "0" marks success, and only then does the view hide its cancel
                        // and pay controls; any other code shows a failure toast.
                        if(ois.code.equals("0")){
                            orderListInfoView.hideCancelAndPay();
                        }else{
                            Toast.makeText(orderListInfoView.getContext(),"取消失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        Toast.makeText(orderListInfoView.getContext(),msg,Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    @Override
    public void confirmOrder(String orderCode) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("ut",OdyApplication.getValueByKey("token",""));
        requestParams.put("orderCode",orderCode);
        // The reply is parsed only as BaseRequestBean because no payload is read: on success the
        // view switches to the received state and a toast confirms it.
        ODYHttpClient.getInstance().postResponseInfo(orderListInfoView.getContext(),OdyApplication.getUrl("okOrder"),true,requestParams,BaseRequestBean.class,new RequsetBackListener(){
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                orderListInfoView.confirmReceived();
                Toast.makeText(orderListInfoView.getContext(),"收货成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                Toast.makeText(orderListInfoView.getContext(),msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives the result of requestOrderInfoData: a parsed OrderInfo, or null when the request
     * failed or was redirected.
     */
    public interface GetOrderInfoDataCallBack{
        void getOrderInfo(OrderInfo orderInfo);
    }
    /**
     * Returns the default display's width in pixels, the basis for the step widths in remeasure.
     */
    public int getScreenWidth(Activity context) {
        WindowManager windowManager = context.getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        return width;
    }
}
