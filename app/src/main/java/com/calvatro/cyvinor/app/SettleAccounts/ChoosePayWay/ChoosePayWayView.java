/*
 * Callbacks the presenter uses: show gateways, launch payment, re-enable after failure, and supply
 * a Context.
 */
package com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay;

import android.content.Context;

import java.util.List;

public interface ChoosePayWayView {

    public void showPayList(List<ChoosePayWayBean.DataEntity.PayGatewayListEntity> list);
    public void startPay(PrePayInfoBean.PrePayInfor infor);

    public Context getContext();
    public void errorPay();

}
