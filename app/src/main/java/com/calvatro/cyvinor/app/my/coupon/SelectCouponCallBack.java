/*
 * Hooks for restyling tabs; the presenter shows or hides underlines and colours tab text red or
 * black.
 */
package com.calvatro.cyvinor.app.my.coupon;

import android.view.View;
import android.widget.TextView;

public interface SelectCouponCallBack {
    void showLine(View v);
    void hideLine(View... v);

    void showTexColor(TextView v);
    void hideTexColor(TextView... v);
}
