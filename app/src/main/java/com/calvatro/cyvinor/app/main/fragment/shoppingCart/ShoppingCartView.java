/*
 * Callbacks the cart presenter uses: the Activity for requests and toasts, and delivery of
 * business hours.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import android.app.Activity;

import com.calvatro.cyvinor.app.SettleAccounts.businessHoursBean;

public interface ShoppingCartView {
    Activity getContext();
    void initListener();
    void getTimeDialog(businessHoursBean result);
}
