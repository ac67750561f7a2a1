/*
 * View actions the presenter triggers after a cancel or confirm succeeds.
 */
package com.calvatro.cyvinor.app.my.orderlistinfo;

import com.calvatro.cyvinor.app.my.base.BaseView;

public interface OrderListInfoView extends BaseView{

    void hideCancelAndPay();

    void confirmReceived();
}
