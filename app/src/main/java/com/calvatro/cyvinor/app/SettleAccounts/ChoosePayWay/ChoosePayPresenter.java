/*
 * Contract for the payment-method screen's presenter: load the available gateways, then request
 * payment data for an order.
 */
package com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay;

import com.calvatro.cyvinor.app.SettleAccounts.generateOrderBean;

public interface ChoosePayPresenter {

    public void  getPayList(generateOrderBean.Order order);
    public void  unifiedOrder(generateOrderBean.Order order, int paymentConfigId);
}
