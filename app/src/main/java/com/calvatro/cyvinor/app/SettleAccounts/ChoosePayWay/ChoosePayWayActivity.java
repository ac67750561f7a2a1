/*
 * Screen where the user picks a payment gateway for an order and starts payment. onCreate reads
 * the order, sets up the WeChat API, the list adapter and a "finish" bus subscription, then asks
 * the presenter for gateways. A list tap records the position and paymentConfigId and enables
 * confirm. Confirm disables itself and calls unifiedOrder, and the reply reaches startPay. Alipay
 * results return through mHandler, while WeChat's result is not handled here. Back, by key or
 * button, opens a dialog whose confirm leads to the order detail screen.
 */
package com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.calvatro.cyvinor.app.MyCustomDialog;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.SettleAccounts.SettleAccountsResult.SettleAccountsResultActivity;
import com.calvatro.cyvinor.app.SettleAccounts.generateOrderBean;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.event.RxBus;
import com.calvatro.cyvinor.app.my.orderlistinfo.OrderListInfoActivity;
import com.calvatro.util.OdyUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChoosePayWayActivity extends BaseActivity implements ChoosePayWayView, View.OnClickListener {
    ChoosePayWayAdapter adapter;

    @InjectView(R.id.confirm_payway)
    TextView confirm_payway;
    @InjectView(R.id.choosePayWay_list)
    ListView choosePayWay_list;
    @InjectView(R.id.choosePayWay_back)
    ImageView choosePayWay_back;
    private ChoosePayPresenter mChoosePayPresenter;
    /**
     * Passed in through the intent as "order"; unifiedOrder and the dialog's confirm branch both
     * read it.
     */
    private generateOrderBean.Order order;

    //支付宝支付结果回调
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Holds the most recently shown dialog; the dialog buttons route their clicks to onClick here.
     */
    MyCustomDialog dialog;
    Observable observable;

    /**
     * Selected list position, with -1 meaning nothing is chosen yet; confirm and onResume test
     * this sentinel.
     */
    int  mNumber=-1;

    /**
     * Gateway id of the selected item, sent to unifiedOrder; 8 triggers the WeChat install check.
     */
    private int  paymentConfigId=-1;
    /**
     * Order status forwarded as "orderstate" when leaving for the order detail screen.
     */
    int OrderWebStatus=-1;

    /**
     * Opens the result screen with 0 for success or 1 for any other Alipay outcome.
     */
    void payResult(int pay){
        Intent intent = new Intent(this, SettleAccountsResultActivity.class);
        intent.putExtra("payResult",pay);
        startActivity(intent);

    }


    /**
     * Runs on the main thread and receives the Alipay result string posted from the payment
     * thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only success closes this screen; for pending ("8000") or failed payments
                        // the result screen opens with 1 while this one stays in the back stack.
                        payResult(0);
                        ChoosePayWayActivity.this.finish();
                    } else {
                        payResult(1);
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }


                default:
                    break;
            }
        }
    };

    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_pay_way);
        super.onCreate(savedInstanceState);
        // A missing extra leaves order null.
        order = (generateOrderBean.Order) getIntent().getSerializableExtra("order");
        // Defaults to -1 when the caller did not pass a status.
        OrderWebStatus=getIntent().getIntExtra("OrderWebStatus",-1);
        initData();
        initListener();
        mChoosePayPresenter = new ChoosePayPresenterImpl(this);
        mChoosePayPresenter.getPayList(order);


    }

    public void initData() {

        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Registration must come before sendReq in startPay and the isWXAppInstalled check in
        // onClick.
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        adapter = new ChoosePayWayAdapter();
        choosePayWay_list.setAdapter(adapter);
        choosePayWay_back.setOnClickListener(this);

        // Any post on the "finish" key closes this activity; the subscription is released in
        // onDestroy.
        observable = RxBus.get().register("finish", String.class);
        observable.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {

                    @Override
                    public void call(String acts) {
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }
                });



    }

    public void initListener() {
        confirm_payway.setOnClickListener(this);
        choosePayWay_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据点击位置显示勾勾
                mNumber = position;
                // The adapter item is cast to the gateway entity, so the adapter must hold the
                // list set by showPayList.
                paymentConfigId = ((ChoosePayWayBean.DataEntity.PayGatewayListEntity) adapter.getItem(position)).paymentConfigId;

                adapter.getChecked(position);
                // Confirm becomes clickable only after a selection, though onClick still guards
                // with mNumber.
                confirm_payway.setClickable(true);
                confirm_payway.setTextColor(getResources().getColor(R.color.white));

            }

        });
    }



    @Override
    public void showPayList(List<ChoosePayWayBean.DataEntity.PayGatewayListEntity> list) {
        adapter.setData(list);

    }

    @Override
    public void startPay(final PrePayInfoBean.PrePayInfor infor) {

        // An empty od selects the WeChat flow, built from the remaining fields; a non-empty od is
        // treated as the Alipay order string.
        if (OdyUtil.isEmpty(infor.od)) {

            PayReq payReq1 = new PayReq();
            payReq1.appId = infor.appid;
            payReq1.partnerId = infor.partnerid;
            payReq1.prepayId = infor.prepayid;
            payReq1.nonceStr = infor.noncestr;
            payReq1.timeStamp = infor.timestamp;
            payReq1.packageValue = infor.packageX;
            payReq1.sign = infor.sign;
            api.sendReq(payReq1);

        } else {
            // PayTask.pay blocks until the user finishes, so it runs off the main thread and posts
            // its result to mHandler with SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    String result = alipay.pay(infor.od, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

// 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Confirm was disabled during the request, and leaving for the payment app returns here
        // through onResume, so a kept selection makes it clickable again.
        if (mNumber != -1) {
            confirm_payway.setClickable(true);
        }

    }

    @Override
    public Context getContext() {
        // mActivity comes from BaseActivity and is also the Context the presenter uses for
        // requests and toasts.
        return mActivity;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choosePayWay_back:
                showDialog();
                break;

            case R.id.confirm_payway:
                if (mNumber != -1) {
                    // Disabled before the request to stop double submits; errorPay, onResume or
                    // the install check below turn it back on.
                    confirm_payway.setClickable(false);

                    //如果是微信支付但是未安装微信

                    if(paymentConfigId==8&&(api!=null&&!api.isWXAppInstalled())){
                        OdyUtil.showToast(mActivity,getString(R.string.wx_no_install_tip));
                        confirm_payway.setClickable(true);
                        return;
                    }

                    mChoosePayPresenter.unifiedOrder(order,paymentConfigId);

                } else {
                    Toast.makeText(mActivity, "请先选择支付方式", Toast.LENGTH_LONG).show();
                }
                break;
            // Dialog confirm: go to the order detail screen with the order code, status and user
            // id, and close this screen.
            case R.id.dialog_pay_true:
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(mActivity, OrderListInfoActivity.class);
                intent.putExtra("ordercode", order.getOrderCode());
                intent.putExtra("orderstate", OrderWebStatus);
                intent.putExtra("userid", order.getUserId());
                startActivity(intent);
                finish();
                break;
            case R.id.dialog_pay_cancel:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void errorPay() {
        confirm_payway.setClickable(true);

    }


    void showDialog() {
        // A new dialog is created on each call, and this activity is its click listener.
        dialog = new MyCustomDialog(mActivity, this, R.layout.dialog_pay_layout);
        dialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            // Returning true consumes the back key, so the activity closes only through the dialog
            // or the "finish" bus event.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister("finish", observable);
        super.onDestroy();
    }
}
