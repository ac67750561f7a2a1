/*
 * Declares what a settle-accounts screen must expose to the code driving it: getters that hand out
 * its widgets, and callbacks that fill or update it from a ShowOrderBean. initSettle and
 * onCheckedChange take the whole order model, initAddress takes only its Receiver.
 */
package com.calvatro.cyvinor.app.SettleAccounts;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.library.widget.NoScrollListview;

import java.util.List;

public interface SettleAccountsView {
    void initSettle(ShowOrderBean Model);

    TextView getSettle_devlitry_choosetime();

    LinearLayout getSettle_choosetime();

    NoScrollListview getSettle_productList();

    LinearLayout getSettleAccounts_discount_coupon();

    LinearLayout getSettleAccounts_cashGift_card();

    LinearLayout getSettleAccounts_order_remark();

    LinearLayout getSettleAccounts_chooseAddress();

    TextView getOrder_remarkText();

    TextView getSettleAccpunts_priceAmountp();

    TextView getSettle_order_giftcard();

    TextView getAffirm_pay();

    ImageView getSettle_back_button();

    ImageView getSettle_zaixian_pay();

    ImageView getSettle_huodao_pay();

    TextView getAdd_shipping_address();

    void initAddress(ShowOrderBean.Receiver receiver);

    void initData();

    /**
     * Receives a list of the order's Payments entries, the same type ShowOrderBean.Data keeps in
     * its payments field.
     */
    void huodaoFalse(List<ShowOrderBean.Payments>list);

    void getReide();

    void addressOutOfRange();

    void chooseAddress();

    void addressDialog();

    void onCheckedChange(ShowOrderBean showOrderBean);
}
