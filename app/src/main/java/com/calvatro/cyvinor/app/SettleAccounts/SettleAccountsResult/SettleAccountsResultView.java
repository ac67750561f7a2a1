/*
 * Screen actions for the payment result: wiring the listeners and showing success or failure.
 */
package com.calvatro.cyvinor.app.SettleAccounts.SettleAccountsResult;

public interface SettleAccountsResultView {

    void initListenter();

    void paySueecss();
    void payDefeated();
}
