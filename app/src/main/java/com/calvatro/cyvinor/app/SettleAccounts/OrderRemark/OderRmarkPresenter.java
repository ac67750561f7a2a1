/*
 * Actions the remark screen asks of its presenter: live length tracking and saving.
 */
package com.calvatro.cyvinor.app.SettleAccounts.OrderRemark;

public interface OderRmarkPresenter {
    void editChange();
    void saveOrderRmark();
}
