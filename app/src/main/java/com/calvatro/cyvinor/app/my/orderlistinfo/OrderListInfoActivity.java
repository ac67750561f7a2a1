/*
 * Shows one order's details: the launching Intent supplies the order state, code, user id and a
 * settle-accounts flag, and initClick uses the state to set the starting button visibility. The
 * presenter then loads the order with the stored token, and its callback fills the text fields,
 * the step progress row, the pay-method layout and the product list. The server status and the
 * Intent state are handled separately and can both change the same buttons; the callback runs
 * later, so its changes win. All clicks go through onClick, including those for the cancel
 * dialog's button ids, and the presenter-facing view methods hideCancelAndPay and confirmReceived
 * reuse the same step helpers.
 */
package com.calvatro.cyvinor.app.my.orderlistinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.MyCustomDialog;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay.ChoosePayWayActivity;
import com.calvatro.cyvinor.app.SettleAccounts.generateOrderBean;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.library.widget.NoScrollListview;
import com.calvatro.util.OdyUtil;

public class OrderListInfoActivity extends BaseActivity implements OrderListInfoView, View.OnClickListener {

    @InjectView(R.id.orderinfo_xia)
    ImageView orderinfo_xia;
    @InjectView(R.id.ivOrderListInfoBack)
    ImageView ivOrderListInfoBack;
    @InjectView(R.id.tvDeliverys)
    TextView tvDelivery;
    @InjectView(R.id.tvPaymentType)
    TextView tvPaymentType;
    @InjectView(R.id.layoutGoPay)
    RelativeLayout layoutGoPay;
    @InjectView(R.id.lin_peisongma)
    LinearLayout lin_peisongma;
    @InjectView(R.id.tvPeisongma)
    TextView tvPeisongma;

    @InjectView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @InjectView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @InjectView(R.id.tvPayType)
    TextView tvPayType;
    @InjectView(R.id.tvShrName)
    TextView tvShrName;
    @InjectView(R.id.tvShowAddress)
    TextView tvShowAddress;
    @InjectView(R.id.tvShrPhone)
    TextView tvShrPhone;
    @InjectView(R.id.tvOrderAmout)
    TextView tvOrderAmout;
    @InjectView(R.id.orderInfoListView)
    NoScrollListview noScrollListview;
    @InjectView(R.id.layoutOne)
    RelativeLayout layoutOne;
    @InjectView(R.id.layoutIcons)
    LinearLayout layoutIcon;
    @InjectView(R.id.tvRemark)
    TextView tvRemark;
    @InjectView(R.id.tvCard)
    TextView tvCard;
    @InjectView(R.id.tvCoupon)
    TextView tvCoupon;
    @InjectView(R.id.tvDeliveryTotal)
    TextView tvDeliveryTotal;
    @InjectView(R.id.tvCuXiao)
    TextView tvCuXiao;
    @InjectView(R.id.tvOrderInfoState)
    TextView tvOrderInfoState;
    @InjectView(R.id.ivOne)
    ImageView ivOne;
    @InjectView(R.id.vOneHaveFocus)
    View vOneHaveFocus;
    @InjectView(R.id.vOneNoFocus)
    View vOneNoFocus;
    @InjectView(R.id.ivTwo)
    ImageView ivTwo;
    @InjectView(R.id.vTwoHaveFocus)
    View vTwoHaveFocus;
    @InjectView(R.id.vTwoNoFocus)
    View vTwoNoFocus;
    @InjectView(R.id.ivThree)
    ImageView ivThree;
    @InjectView(R.id.vThreeHaveFocus)
    View vThreeHaveFocus;
    @InjectView(R.id.vThreeNoFocus)
    View vThreeNoFocus;
    @InjectView(R.id.ivFour)
    ImageView ivFour;
    @InjectView(R.id.vFourHaveFocus)
    View vFourHaveFocus;
    @InjectView(R.id.vFourNoFocus)
    View vFourNoFocus;
    @InjectView(R.id.ivSix)
    ImageView ivSix;
    @InjectView(R.id.layoutConfimrOrder)
    RelativeLayout layoutConfimrOrder;
    @InjectView(R.id.tvConfirmOrder)
    TextView tvConfirmOrder;
    @InjectView(R.id.cancelOrder)
    RelativeLayout cancelOrder;
    @InjectView(R.id.layoutView)
    LinearLayout layoutView;
    @InjectView(R.id.layoutCod)
    RelativeLayout layoutCod;
    @InjectView(R.id.layoutCodeTxt)
    RelativeLayout layoutCodeTxt;
    /**
     * Tracks the remark toggle. It starts false, and the first tap on orderinfo_xia sets it to
     * true and makes tvRemark single-line.
     */
    boolean flage = false;

    /**
     * Taken from the "orderstate" extra, with a default of 0 that matches no case in initClick. It
     * only drives initClick and is forwarded to the payment screen; the step row uses the status
     * from the server instead.
     */
    int state;
    String orderCode;
    /**
     * Taken from the "forSettleAccounts" extra; it decides whether exitActivity goes to
     * MainActivity or just finishes.
     */
    boolean settleflage = false;
    /**
     * Stays 0 until the order callback sets it, so tapping pay before data arrives forwards an
     * amount of 0.
     */
    private float amount;
    /**
     * Created fresh on each cancelOrder tap; the dialog button cases in onClick dismiss whichever
     * instance was created last.
     */
    MyCustomDialog cancledialog;

    private OrderListInfoPresenter orderListInfoPresenter;
    int userid;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderlistinfo);
        super.onCreate(savedInstanceState);
        orderListInfoPresenter = new OrderListInfoImpl(this);

        Intent intent = getIntent();
        // A missing extra gives state 0, and userid also defaults to 0.
        state = intent.getIntExtra("orderstate", 0);
        orderCode = intent.getStringExtra("ordercode");
        userid = intent.getIntExtra("userid", 0);
        settleflage = intent.getBooleanExtra("forSettleAccounts", false);

        // Runs before the request, so the buttons reflect the Intent state at once; the callback
        // may later hide or show the same layouts again.
        initClick();
        // The token is read from OdyApplication with "" as the fallback, and the response arrives
        // through the anonymous callback below.
        orderListInfoPresenter.requestOrderInfoData(OdyApplication.getValueByKey("token", ""), orderCode, new OrderListInfoImpl.GetOrderInfoDataCallBack() {
            @Override
            public void getOrderInfo(final OrderInfo orderInfo) {
                // Nothing is updated when the response or its data is null, so the screen keeps
                // only what initClick set.
                if (orderInfo != null && orderInfo.getData() != null) {
                    // Runs before the pay-method block, so for the cash-on-delivery branch the
                    // visibility changes below override any set by a status case.
                    changeViewByorderStatus(orderInfo.getData().getOrderStatus());
                    tvOrderCode.setText(orderInfo.getData().getOrderCode());
                    tvOrderTime.setText(orderInfo.getData().getOrderCreateTimeStr() + "");
                    tvPayType.setText(orderInfo.getData().getDeliveryModeName());
                    if (orderInfo.getData().getReceiver() != null) {
                        tvShrName.setText(orderInfo.getData().getReceiver().getReceiverName());
                        // The exact and detail address parts are joined with no separator, for
                        // example "Block A" + "Room 3" gives "Block ARoom 3".
                        tvShowAddress.setText(orderInfo.getData().getReceiver().getExactAddress() + orderInfo.getData().getReceiver().getDetailAddress());
                        tvShrPhone.setText(orderInfo.getData().getReceiver().getReceiverMobile());
                    }


                    tvOrderAmout.setText(OdyUtil.getDouble(orderInfo.getData().getAmount()));

                    // The formatted amount is only for display; the raw float is kept for the
                    // payment Intent.
                    amount = orderInfo.getData().getAmount();
                    tvPaymentType.setText(orderInfo.getData().getPayMethod());
                    // The card, promotion and coupon values are shown with a leading "-" in front
                    // of the formatted number, while the delivery fee has no sign.
                    tvCard.setText("-" + OdyUtil.getDouble(orderInfo.getData().getOrderPaidByCard()));
                    tvDelivery.setText(orderInfo.getData().getDeliveryTimeStr());
                    tvDeliveryTotal.setText(OdyUtil.getDouble(orderInfo.getData().getOrderDeliveryFeeAccounting()));
                    tvCuXiao.setText("-" + OdyUtil.getDouble(orderInfo.getData().getPromotionAmount()));
                    tvCoupon.setText("-" + OdyUtil.getDouble(orderInfo.getData().getOrderPaidByCoupon()));
                    tvRemark.setText(orderInfo.getData().getRemark());
                    // Only the first pay-method string hides the cod rows, cancel and pay buttons
                    // and remeasures with PayType.Cod. The second only remeasures with OnLinePay.
                    // Any other or empty method skips remeasure.
                    if (!OdyUtil.isEmpty(orderInfo.getData().getPayMethod()) && orderInfo.getData().getPayMethod().equals("货到付款")) {
                        layoutCod.setVisibility(View.GONE);
                        layoutCodeTxt.setVisibility(View.GONE);
                        cancelOrder.setVisibility(View.GONE);
                        layoutGoPay.setVisibility(View.GONE);
                        layoutView.setVisibility(View.VISIBLE);

                        orderListInfoPresenter.remeasure(layoutIcon, OrderListInfoActivity.this, ivSix, PayType.Cod);
                    } else if (!OdyUtil.isEmpty(orderInfo.getData().getPayMethod()) && orderInfo.getData().getPayMethod().equals("在线支付")) {
                        orderListInfoPresenter.remeasure(layoutIcon, OrderListInfoActivity.this, ivSix, PayType.OnLinePay);
                    }

                    // The deliver code is turned into a string and parsed back; for example 4821
                    // shows the row with "4821", while 0 hides it.
                    if (!OdyUtil.isEmpty(orderInfo.getData().getDeliverCode() + "") && Integer.parseInt(String.valueOf(orderInfo.getData().getDeliverCode())) > 0) {
                        lin_peisongma.setVisibility(View.VISIBLE);
                        tvPeisongma.setText(orderInfo.getData().getDeliverCode() + "");
                    } else {
                        lin_peisongma.setVisibility(View.GONE);
                    }

                    // The adapter is set only for a non-empty list, so an empty or null list
                    // leaves the ListView without a new adapter.
                    if (orderInfo.getData().getProductList() != null && orderInfo.getData().getProductList().size() > 0) {
                        OrderListInfoAdapter adapter = new OrderListInfoAdapter();
                        adapter.setData(orderInfo.getData().getProductList());
                        noScrollListview.setAdapter(adapter);
                    }
                }
            }
        });
    }

    /**
     * Marks progress steps from the server status. 1 marks one step, 2 marks two, 3 marks four and
     * shows confirm, 8 marks all five, and 10 clears every icon. Any other status changes nothing.
     * Only icons are set for steps that are not reached; their focus markers keep their current
     * visibility.
     */
    public void changeViewByorderStatus(int orderStatus) {
        switch (orderStatus) {
            case 1:
                one();
                ivTwo.setBackgroundResource(R.drawable.order_no_state);
                ivThree.setBackgroundResource(R.drawable.order_no_state);
                ivFour.setBackgroundResource(R.drawable.order_no_state);
                ivSix.setBackgroundResource(R.drawable.order_no_state);
                break;

            case 2:
                one();
                two();
                ivThree.setBackgroundResource(R.drawable.order_no_state);
                ivFour.setBackgroundResource(R.drawable.order_no_state);
                ivSix.setBackgroundResource(R.drawable.order_no_state);
                break;

            case 3://待收货
                one();
                two();
                three();
                four();

                // Case 3 sets cancelOrder twice; the later INVISIBLE is the one that holds, so the
                // cancel slot keeps its layout space.
                ivSix.setBackgroundResource(R.drawable.order_no_state);
                cancelOrder.setVisibility(View.GONE);
                layoutGoPay.setVisibility(View.GONE);
                layoutView.setVisibility(View.VISIBLE);

                cancelOrder.setVisibility(View.INVISIBLE);
                layoutConfimrOrder.setVisibility(View.VISIBLE);
                break;

            case 8://已完成
                one();
                two();
                three();
                four();
                ivSix.setBackgroundResource(R.drawable.order_state);
                break;

            case 10:
                ivOne.setBackgroundResource(R.drawable.order_no_state);
                ivTwo.setBackgroundResource(R.drawable.order_no_state);
                ivThree.setBackgroundResource(R.drawable.order_no_state);
                ivFour.setBackgroundResource(R.drawable.order_no_state);
                ivSix.setBackgroundResource(R.drawable.order_no_state);
                break;

            default:
                break;
        }
    }

    /**
     * The four step helpers share one pattern: show the step's icon as reached and swap its
     * markers. They use INVISIBLE rather than GONE, so the row keeps its width.
     */
    private void four() {
        ivFour.setBackgroundResource(R.drawable.order_state);
        vFourHaveFocus.setVisibility(View.VISIBLE);
        vFourNoFocus.setVisibility(View.INVISIBLE);
    }

    private void three() {
        ivThree.setBackgroundResource(R.drawable.order_state);
        vThreeHaveFocus.setVisibility(View.VISIBLE);
        vThreeNoFocus.setVisibility(View.INVISIBLE);
    }

    private void two() {
        ivTwo.setBackgroundResource(R.drawable.order_state);
        vTwoHaveFocus.setVisibility(View.VISIBLE);
        vTwoNoFocus.setVisibility(View.INVISIBLE);
    }

    private void one() {
        ivOne.setBackgroundResource(R.drawable.order_state);
        vOneHaveFocus.setVisibility(View.VISIBLE);
        vOneNoFocus.setVisibility(View.INVISIBLE);
    }

    /**
     * States 8, 10 and 35 share hideCancelAndPay. 25 only hides pay, and 2 removes both cancel and
     * pay. Unlisted states, including the default 0, keep the layout's own visibility. Listeners
     * are attached whatever the state is.
     */
    @Override
    public void initClick() {
        switch (state) {

            case 2:
                cancelOrder.setVisibility(View.GONE);
                layoutGoPay.setVisibility(View.GONE);
                break;
            case 3: //待收货
                layoutGoPay.setVisibility(View.INVISIBLE);
                layoutConfimrOrder.setVisibility(View.VISIBLE);
                layoutView.setVisibility(View.VISIBLE);
                cancelOrder.setVisibility(View.INVISIBLE);
                break;
            case 8: //交易成功
                hideCancelAndPay();
                break;
            case 10:
                hideCancelAndPay();
                break;
            case 35:
                hideCancelAndPay();
                break;
            case 25:
                layoutGoPay.setVisibility(View.INVISIBLE);
                break;
        }

        // Makes the product list non-focusable, so it does not take focus when the screen opens.
        noScrollListview.setFocusable(false);
        ivOrderListInfoBack.setOnClickListener(this);
        layoutGoPay.setOnClickListener(this);
        cancelOrder.setOnClickListener(this);
        orderinfo_xia.setOnClickListener(this);
        // The dialog's confirm and cancel ids have cases in onClick, but they are not registered
        // here; this is passed to MyCustomDialog instead.
        tvConfirmOrder.setOnClickListener(this);
    }

    /**
     * Both progress callbacks are empty, so no loading indicator is shown during requests.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    //退出活动
    private void exitActivity() {
        //返回首页
        if (settleflage) {
            // In this branch the current activity is not finished; a flag is stored under "come"
            // and MainActivity is started on top.
            OdyApplication.putValueByKey("come", "toHome");
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back runs exitActivity, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();//退出活动
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Dispatches every registered click by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivOrderListInfoBack:
                exitActivity();//退出活动
                break;
            case R.id.orderinfo_xia:
                // Alternates on each tap: from false it sets flage true and makes the remark
                // single-line with the bottom icon. The next tap sets it back to multi-line with
                // the top icon.
                if (flage) {
                    flage = false;
                    orderinfo_xia.setImageResource(R.drawable.orderinfo_top);
                    tvRemark.setSingleLine(flage);
                } else {
                    flage = true;
                    orderinfo_xia.setImageResource(R.drawable.orderinfo_bottom);
                    tvRemark.setSingleLine(flage);
                }


                break;
            case R.id.cancelOrder://取消订单
                cancledialog = new MyCustomDialog(this, this, R.layout.layoutdialog_orderinfo_cancle);
                cancledialog.show();
                break;
            case R.id.layoutGoPay://付款
                // Payment opens only for a non-empty order code. Order is an inner class, so it
                // needs a generateOrderBean instance to be created.
                if (orderCode != null && !orderCode.equals("")) {
                    Intent intent = new Intent(getContext(), ChoosePayWayActivity.class);
                    intent.putExtra("order", new generateOrderBean().new Order(amount, orderCode, state, userid));
                    startActivity(intent);
                }
                break;
            case R.id.tvConfirmOrder://确认收货
                // Sends only the code. confirmReceived is the view method that later applies the
                // completed-order layout.
                orderListInfoPresenter.confirmOrder(orderCode);
                break;

            case R.id.confirm_canle_orderinfo:
                // The cancel request is sent before the dialog closes; the dialog's cancel button
                // below only closes it.
                orderListInfoPresenter.cancelOrder(orderCode);
                cancledialog.dismiss();
                break;
            case R.id.cancle_canle_orderinfo:

                cancledialog.dismiss();
                break;

        }
    }

    @Override
    public void hideCancelAndPay() {
        layoutView.setVisibility(View.VISIBLE);
        cancelOrder.setVisibility(View.GONE);
        layoutGoPay.setVisibility(View.GONE);
        ivOne.setBackgroundResource(R.drawable.order_no_state);
        vOneHaveFocus.setVisibility(View.INVISIBLE);
        vOneNoFocus.setVisibility(View.VISIBLE);
    }

    @Override
    public void confirmReceived() {
        hideCancelAndPay();
        changeViewByorderStatus(8);
    }

    /**
     * Selects the variant that remeasure lays out for the icon row: OnLinePay or Cod.
     */
    enum PayType {OnLinePay, Cod}
}
