/*
 * Callbacks the presenter uses to update the records screen.
 */
package com.calvatro.cyvinor.app.my.czrecords;

import com.calvatro.cyvinor.app.my.base.BaseView;

public interface CzView extends BaseView {

    CzRecordsAdapter getCurrentAdapter();
    void bindOK();

    void giftCardFlag();

    void getGoldCardnumber();

    void bundLine();
}
