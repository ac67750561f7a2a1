/*
 * Runs the checkout screen, which shows the delivery address, products, payment mode, gift card,
 * coupon and totals of an order and passes the user's choices to a presenter. onCreate builds a
 * SettleAccountsPresenterImp with this activity as its SettleAccountsView and asks it to load the
 * order. The overridden view methods (initAddress, huodaoFalse, onCheckedChange, initSettle) fill
 * the widgets from a ShowOrderBean, and the getters give the presenter direct access to the
 * injected widgets. All taps go through one onClick switch, which either calls the presenter or
 * opens another screen for a result, and onActivityResult then asks the presenter to reload the
 * order. The address dialogs are built with this activity as their listener, so their buttons also
 * reach onClick, and the dialog field keeps the dialog shown most recently so those cases can
 * dismiss it.
 */
package com.calvatro.cyvinor.app.SettleAccounts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.Login.LoginActivity;
import com.calvatro.cyvinor.app.MyCustomDialog;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.SettleAccounts.OrderRemark.OderRmarkActivity;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.my.addshippingaddress.AddShippingAddressActivity;
import com.calvatro.cyvinor.app.my.shippingaddress.ShippingAddressActivity;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.library.widget.NoScrollListview;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class SettleAccountsActivity extends BaseActivity implements SettleAccountsView, View.OnClickListener {
    /**
     * Created in onCreate before initData and initListener run; every click handler and
     * onActivityResult call through it, so none of them can run before onCreate.
     */
    SettleAccountsPresenter mPresenter;
    @InjectView(R.id.settle_totalDeliveryFee)
    TextView settle_totalDeliveryFee;
    /**
     * 修改收货地址
     * 地址信息
     */
    @InjectView(R.id.SettleChooessAddress)
    FrameLayout SettleChooessAddress;
    /**
     * 订单备注内容
     */
    @InjectView(R.id.order_remarkText)
    TextView order_remarkText;
    @InjectView(R.id.add_shipping_address)
    TextView add_shipping_address;
    /**
     * 显示时间
     */
    @InjectView(R.id.settle_devlitry_choosetime)
    TextView settle_devlitry_choosetime;
    /**
     * 返回
     */
    @InjectView(R.id.settle_back_button)
    ImageView settle_back_button;
    /**
     * 订单备注
     */
    @InjectView(R.id.SettleAccounts_order_remark)
    LinearLayout SettleAccounts_order_remark;
    /**
     * 礼金卡信息
     */
    @InjectView(R.id.SettleAccounts_cashGift_card)
    LinearLayout SettleAccounts_cashGift_card;
    /**
     * 优惠券信息
     */
    @InjectView(R.id.SettleAccounts_discount_coupon)
    LinearLayout SettleAccounts_discount_coupon;
    /**
     * 确认付款
     */
    @InjectView(R.id.affirm_pay)
    TextView mAffirm_pay;
    /**
     * 选择地址
     */
    @InjectView(R.id.SettleAccounts_chooseAddress)
    LinearLayout SettleAccounts_chooseAddress;
    /**
     * 在线支付
     */
    @InjectView(R.id.settle_zaixian_pay)
    ImageView settle_zaixian_pay;
    /**
     * 货到付款
     */
    @InjectView(R.id.settle_huodao_pay)
    ImageView settle_huodao_pay;
    /**
     * 无可用优惠券
     */
    @InjectView(R.id.youhuiqianText)
    TextView youhuiqianText;
    /**
     * 应抵扣
     */
    @InjectView(R.id.settle_dikou)
    TextView settle_dikou;
    @InjectView(R.id.usyouhuiquan)
    TextView usyouhuiquan;
    /**
     * 配送时间，选择框
     */
    @InjectView(R.id.settle_choosetime)
    LinearLayout settle_choosetime;
    /**
     * 在线支付
     */
    @InjectView(R.id.settle_zaixian_text)
    TextView settle_zaixian_text;
    /**
     * 货到付款
     */
    @InjectView(R.id.settle_huodaofukuan_text)
    TextView settle_huodaofukuan_text;
    @InjectView(R.id.settle_huodaofukuan_background)
    LinearLayout settle_huodaofukuan_background;
    /**
     * 订单金额
     */
    @InjectView(R.id.settleAccpunts_priceAmount)
    TextView settleAccpunts_priceAmountp;
    /**
     * 商品列表
     */
    @InjectView(R.id.settle_productList)
    NoScrollListview settle_productList;
    /**
     * name 电话
     */
    @InjectView(R.id.settle_address_name)
    TextView settle_address_name;
    @InjectView(R.id.uselijinka_name)
    TextView uselijinka_name;
    /**
     * 地址
     */
    @InjectView(R.id.settle_address_ad)
    TextView settle_address_ad;
    @InjectView(R.id.gifttext)
    TextView gifttext;
    /**
     * 礼金卡剩余金额
     */
    @InjectView(R.id.settle_order_giftcard)
    TextView settle_order_giftcard;
    @InjectView(R.id.giftCardAmount_text)
    TextView giftCardAmount_text;
    /**
     * 优惠券抵扣金额
     */
    @InjectView(R.id.settle_youhuiquan)
    TextView settle_youhuiquan;
    @InjectView(R.id.canuse_youhuiquan)
    TextView canuse_youhuiquan;
    @InjectView(R.id.canuse_huodaoPay)
    TextView canuse_huodaoPay;
    /**
     * 促销优惠
     */
    @InjectView(R.id.promotionSavedAmount)
    TextView promotionSavedAmount;
    /**
     * 合计
     */
    @InjectView(R.id.giftCardAmount_moeny)
    TextView giftCardAmount_moeny;
    /**
     * Holds the receiver id of the address last passed to initAddress, not a user id; it stays 0
     * until an address has been loaded, and chooseAddress sends it on.
     */
    int userId;
    /**
     * One Intent field shared by every navigation path; each path builds a new Intent before using
     * it.
     */
    Intent intent;
    /**
     * Only the most recent dialog from addressDialog or addressOutOfRange is kept; the dialog
     * button cases in onClick dismiss this one, so they assume one of those methods has run first.
     */
    MyCustomDialog dialog;
    /**
     * Value of the selected coupon. It is reset to 0 at the start of each getConpue call.
     */
    double number = 0;
    /**
     * Count of coupons with isAvailable 1 from the last getConpue call; initSettle shows it only
     * when it is not zero.
     */
    int num = 0;

    /**
     * The getters below satisfy SettleAccountsView and return the injected widgets so the
     * presenter can set them directly.
     */
    @Override
    public TextView getAdd_shipping_address() {
        return add_shipping_address;
    }

    @Override
    public TextView getOrder_remarkText() {
        return order_remarkText;
    }

    @Override
    public TextView getSettle_devlitry_choosetime() {
        return settle_devlitry_choosetime;
    }

    @Override
    public ImageView getSettle_back_button() {
        return settle_back_button;
    }

    @Override
    public LinearLayout getSettleAccounts_order_remark() {
        return SettleAccounts_order_remark;
    }

    @Override
    public LinearLayout getSettleAccounts_cashGift_card() {
        return SettleAccounts_cashGift_card;
    }

    @Override
    public LinearLayout getSettleAccounts_discount_coupon() {
        return SettleAccounts_discount_coupon;
    }

    @Override
    public TextView getAffirm_pay() {
        return mAffirm_pay;
    }

    @Override
    public LinearLayout getSettleAccounts_chooseAddress() {
        return SettleAccounts_chooseAddress;
    }

    @Override
    public ImageView getSettle_zaixian_pay() {
        return settle_zaixian_pay;
    }

    @Override
    public ImageView getSettle_huodao_pay() {
        return settle_huodao_pay;
    }

    @Override
    public LinearLayout getSettle_choosetime() {
        return settle_choosetime;
    }

    @Override
    public NoScrollListview getSettle_productList() {
        return settle_productList;
    }

    @Override
    public TextView getSettleAccpunts_priceAmountp() {
        return settleAccpunts_priceAmountp;
    }

    @Override
    public TextView getSettle_order_giftcard() {
        return settle_order_giftcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and super.onCreate runs before initListener, which dereferences the
        // @InjectView fields and so needs them bound by then.
        setContentView(R.layout.activity_settleaccounts);
        super.onCreate(savedInstanceState);
        mPresenter = new SettleAccountsPresenterImp(this, this);
        initData();
        initListener();
        // Argument 0 here versus 1 from the delivery-time row in onClick; the presenter decides
        // what each value means.
        mPresenter.initDialog(0);

    }

    private void initListener() {
        SettleAccounts_order_remark.setOnClickListener(this);
        SettleAccounts_cashGift_card.setOnClickListener(this);
        SettleAccounts_discount_coupon.setOnClickListener(this);
        mAffirm_pay.setOnClickListener(this);
        settle_back_button.setOnClickListener(this);
        SettleChooessAddress.setOnClickListener(this);
        settle_zaixian_pay.setOnClickListener(this);
        settle_huodao_pay.setOnClickListener(this);
        // Only these nine views are wired here; the dialog button cases in onClick fire because
        // the dialogs get this activity as their listener.
        settle_choosetime.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.InitOrder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.settle_back_button:
                finish();
                break;
            //收货地址
            case R.id.SettleChooessAddress:
                chooseAddress();
                break;
            //在线支付
            case R.id.settle_zaixian_pay:
                // 1 is online payment and 2 is cash on delivery, matching the paymentId values
                // that huodaoFalse checks.
                mPresenter.SaveDeliveryMode(1);
                break;
            //货到付款
            case R.id.settle_huodao_pay:
                mPresenter.SaveDeliveryMode(2);
                break;
            //礼金卡
            case R.id.SettleAccounts_cashGift_card:
                mPresenter.setlistenerGift();
                break;
            //优惠券
            case R.id.SettleAccounts_discount_coupon:
                mPresenter.useCoupon();
                break;
            //配送时间
            case R.id.settle_choosetime:
                mPresenter.initDialog(1);
                break;
            //订单备注
            case R.id.SettleAccounts_order_remark:
                // Request code 1 is the remark screen, 2 the address list and 3 a new address;
                // onActivityResult does not branch on them.
                intent = new Intent(mActivity, OderRmarkActivity.class);
                // The current remark is sent only when it is non-empty, so the remark screen opens
                // blank the first time.
                if (order_remarkText != null && order_remarkText.getText().length() > 0) {
                    intent.putExtra("OrderRemarkText", order_remarkText.getText().toString());
                }
                startActivityForResult(intent, 1);
                break;
            //确认付款
            case R.id.affirm_pay:
                mPresenter.toPay();
                break;
            //修改地址
            case R.id.dialog_address_beyond_moaddress:
                chooseAddress();
                dialog.dismiss();
                break;
            //重新挑选商品
            case R.id.dialog_address_beyond_choosepay:
                // ClearCart only starts the request; MainActivity opens right away without waiting
                // for the reply.
                ClearCart();
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity, this checkout
                // screen included, and the "id" extra carries the home tab id.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id", R.id.home);
                startActivity(intent);
                dialog.dismiss();
                break;
            //添加地址
            case R.id.dialog_hint_address_new:
                intent = new Intent(this, AddShippingAddressActivity.class);
                // Request code 3 returns here, and onActivityResult then reloads the order so the
                // new address can be picked up.
                intent.putExtra("newlyIncreasedAddress", 100);
                startActivityForResult(intent, 3);
                dialog.dismiss();
                break;
        }
    }

    //地址管理
    @Override
    public void chooseAddress() {
        intent = new Intent(this, ShippingAddressActivity.class);
        intent.putExtra("chooseAddress", userId);
        startActivityForResult(intent, 2);
    }

    /**
     * 配送方式，选中事件
     *
     * @param allData
     */
    @Override
    public void onCheckedChange(ShowOrderBean allData) {
        // Entry 0 of the payments list is read as online payment: when it is selected, its
        // checkbox is ticked and made unclickable, so tapping the chosen mode again sends nothing,
        // while the other mode stays clickable.
        if (allData.getData().getPayments().get(0).getSelected() == 1) {
            settle_huodao_pay.setBackgroundResource(R.drawable.settle_checkbox_false);
            settle_zaixian_pay.setBackgroundResource(R.drawable.settle_checkbox_true);
            settle_zaixian_pay.setClickable(false);
            settle_huodao_pay.setClickable(true);
        } else {
            settle_huodao_pay.setBackgroundResource(R.drawable.settle_checkbox_true);
            settle_zaixian_pay.setBackgroundResource(R.drawable.settle_checkbox_false);
            settle_zaixian_pay.setClickable(true);
            settle_huodao_pay.setClickable(false);
        }
    }

    /**
     * 返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any of the three request codes copies the "OrderRemarkText" extra into
        // the remark view.
        if (resultCode == RESULT_OK) {
            order_remarkText.setText(data.getStringExtra("OrderRemarkText"));
        }
        // Runs after every return, cancelled ones included, so the order is always reloaded after
        // leaving one of the child screens.
        mPresenter.settleShowOrder();

    }

    /***
     * 初始化用户地址
     *
     * @param receiver
     */
    @Override
    public void initAddress(ShowOrderBean.Receiver receiver) {
        // Swaps the "add address" prompt for the address panel; addressDialog does the reverse.
        SettleAccounts_chooseAddress.setVisibility(View.VISIBLE);
        add_shipping_address.setVisibility(View.GONE);
        userId = receiver.getReceiverId();
        settle_address_name.setText(receiver.getName() + "    " + receiver.getMobile());
        // Exact and detail address are joined with no separator.
        settle_address_ad.setText(receiver.getExactAddress() + receiver.getDetailAddress());
    }

    /**
     * 配送支付方式显示
     *
     * @param getPayments
     */
    @Override
    public void huodaoFalse(List<ShowOrderBean.Payments> getPayments) {
        // The list is expected to hold online payment (paymentId 1) at index 0 and cash on
        // delivery (paymentId 2) at index 1; for a matching entry whose selected flag is 1, its
        // checkbox is ticked and the button text is set.
        if (getPayments != null && getPayments.size() > 0 && getPayments.get(0) != null && getPayments.get(0).getPaymentId() == 1) {
            if (getPayments.get(0).getSelected() == 1) {
                settle_zaixian_pay.setBackgroundResource(R.drawable.settle_checkbox_true);
                settle_huodao_pay.setBackgroundResource(R.drawable.settle_checkbox_false);
                // Online payment labels the button confirm_pay; cash on delivery uses
                // confirm_order.
                mAffirm_pay.setText(R.string.confirm_pay);
            }
            // An unavailable online payment is only greyed out; its checkbox stays clickable in
            // this method.
            if (getPayments.get(0).getIsAvailable() == 0) {
                settle_zaixian_text.setTextColor(Color.GRAY);
            } else {
                settle_zaixian_text.setTextColor(getResources().getColor(R.color.text_color));
            }
        }
        if (getPayments != null && getPayments.size() > 1 && getPayments.get(1) != null && getPayments.get(1).getPaymentId() == 2) {
            settle_huodao_pay.setClickable(true);
            if (getPayments.get(1).getSelected() == 1) {
                settle_zaixian_pay.setBackgroundResource(R.drawable.settle_checkbox_false);
                settle_huodao_pay.setBackgroundResource(R.drawable.settle_checkbox_true);
                mAffirm_pay.setText(R.string.confirm_order);
            }

            if (getPayments.get(1).getIsAvailable() == 0) {
                settle_huodaofukuan_text.setTextColor(Color.GRAY);
                canuse_huodaoPay.setVisibility(View.VISIBLE);
                settle_huodaofukuan_background.setBackgroundResource(R.color.background_gray);
            } else {
                canuse_huodaoPay.setVisibility(View.INVISIBLE);
                settle_huodaofukuan_text.setTextColor(getResources().getColor(R.color.text_color));
                settle_huodaofukuan_background.setBackgroundResource(R.color.white);
            }
        } else {
            settle_huodao_pay.setClickable(false);
            settle_huodaofukuan_text.setTextColor(Color.GRAY);
            canuse_huodaoPay.setVisibility(View.VISIBLE);
            settle_huodaofukuan_background.setBackgroundResource(R.color.background_gray);
        }
    }

    /**
     * 无可用额地址
     */
    @Override
    public void addressDialog() {
        SettleAccounts_chooseAddress.setVisibility(View.GONE);
        add_shipping_address.setVisibility(View.VISIBLE);
        // A new dialog is built on each call, so the isShowing check is made on a dialog that has
        // not yet been shown.
        dialog = new MyCustomDialog(this, this,
                R.layout.dialog_hint_address);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /***
     * 收货地址不属于配送范围
     */
    @Override
    public void addressOutOfRange() {
        dialog = new MyCustomDialog(this, this, R.layout.dialog_address_beyond);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 初始化结算金额
     *
     * @param allData
     */
    @Override
    public void initSettle(ShowOrderBean allData) {
        // Each amount goes through OdyUtil.getDouble before display; total and order amount both
        // show getAmount, once with a leading "共 ".
        promotionSavedAmount.setText("-" + OdyUtil.getDouble(allData.getData().getPromotionSavedAmount()));
        giftCardAmount_moeny.setText("共 " + OdyUtil.getDouble(allData.getData().getAmount()));
        settle_totalDeliveryFee.setText(OdyUtil.getDouble(allData.getData().getTotalDeliveryFee()));
        settleAccpunts_priceAmountp.setText(OdyUtil.getDouble(allData.getData().getAmount()));
        if (allData.getData().getGiftCard() != null) {
            settle_order_giftcard.setText(OdyUtil.getDouble(allData.getData().getGiftCard().getBalance()));
            // A gift card amount of exactly 0 shows a fixed zero string in place of the formatted
            // value.
            if (allData.getData().getGiftCardAmount() != 0) {
                giftCardAmount_text.setText("-" + OdyUtil.getDouble(allData.getData().getGiftCardAmount()));
            } else {
                giftCardAmount_text.setText("-\u00a50.00");
            }
            // Only an available card turns its row clickable and white, but nothing here turns the
            // row back off when the card is unavailable, so the row keeps its earlier state.
            if (allData.getData().getGiftCard().getIsAvailable() == 1) {
                SettleAccounts_cashGift_card.setClickable(true);
                uselijinka_name.setTextColor(getResources().getColor(R.color.text_color));
                SettleAccounts_cashGift_card.setBackgroundResource(R.color.white);
                if (allData.getData().getGiftCard().getSelected() == 1) {
                    gifttext.setText("使用");
                } else {
                    gifttext.setText("未使用");
                }
            } else {
                gifttext.setText("不可用");
                uselijinka_name.setTextColor(getResources().getColor(R.color.text_color_3));
            }
        }
        // A null or empty coupon list hides the deduction text and shows a zero coupon amount.
        if (allData.getData().getCoupons() != null && allData.getData().getCoupons().size() > 0) {
            usyouhuiquan.setTextColor(getResources().getColor(R.color.text_color));
            // Also refreshes num, which the next lines read, so this call has to come before the
            // num check.
            double youhui = getConpue(allData.getData().getCoupons());
            if (-1 != youhui) {
                settle_dikou.setText(OdyUtil.getDouble(youhui));
                settle_youhuiquan.setText("-" + OdyUtil.getDouble(youhui));
                // When num is 0, canuse_youhuiquan keeps whatever text it had.
                if (num != 0) {
                    canuse_youhuiquan.setText("有" + num + "张可用优惠券");
                }
            } else {
                usyouhuiquan.setTextColor(getResources().getColor(R.color.text_color_3));
            }
        } else {
            youhuiqianText.setText("无可用的优惠券");
            usyouhuiquan.setTextColor(getResources().getColor(R.color.text_color_3));
            settle_dikou.setVisibility(View.GONE);
            settle_youhuiquan.setText("-\u00a50.00");
        }
        // Runs on every path, so the coupon row ends up clickable and white whether or not any
        // coupons exist.
        SettleAccounts_discount_coupon.setBackgroundResource(R.color.white);
        SettleAccounts_discount_coupon.setClickable(true);
    }

    /**
     * 优惠券显示
     *
     * @param coupons
     */
    double getConpue(List<ShowOrderBean.Coupons> coupons) {
        // Returns the value of the last coupon whose selected flag is 1, and counts coupons with
        // isAvailable 1 into num. Example: a selected, available coupon worth 5 plus an
        // unselected, available one returns 5 and sets num to 2. With none selected, it returns 0.
        num = 0;
        // num and number are reset together so counts and values from an earlier order don't carry
        // over.
        number = 0;
        for (ShowOrderBean.Coupons coup : coupons) {
            if (1 == coup.getSelected()) {
                number = coup.getCouponValue();
            }
            if (1 == coup.getIsAvailable()) {
                num++;
            }
        }
        return number;
    }

    /**
     * 清空购物车
     */
    void ClearCart() {
        // Sends the "clear" request with empty params; both callbacks only defer to the listener's
        // defaults, so nothing on this screen changes based on the reply.
        RequestParams params = new RequestParams();
        ODYHttpClient.getInstance().postResponseInfo(this, OdyApplication.getUrl("clear"), true, true, params, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    /**
     * 跳转到重新登录页面
     */
    @Override
    public void getReide() {
        // finish removes the checkout screen, so Back from the login screen does not return to it.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

}
