/*
 * Operations the checkout screen calls on its presenter: order loading, delivery-time choice,
 * payment, coupons and gift cards.
 */
package com.calvatro.cyvinor.app.SettleAccounts;

public interface SettleAccountsPresenter {
     void InitOrder();

     void showDialog(businessHoursBean timeBean, int falge);

     void initDialog(int flage);

     void toPay();

     void useCoupon();

     void setlistenerGift();

     void SaveDeliveryMode(int paymentId);

     void settleShowOrder();
}
