/*
 * What the presenter calls on the screen: the list adapter, empty-list text, tab header restyling,
 * hiding the list title and clearing input after a bind.
 */
package com.calvatro.cyvinor.app.my.coupon;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.cyvinor.app.my.base.BaseView;

public interface CouponView extends BaseView {

    LinearLayout getliner_false_conpuon();

    void  clearEditText();

    void changeTitle(CouponPresenterImpl.ChangeTitleType changeTitleType, SelectCouponCallBack selectCouponCallBack);
    CouponAdapter getAdapter();
    TextView getCoupin_null();


    void hiedListTitle();
}
