/*
 * Callback for hiding several views and showing one when switching order tabs.
 */
package com.calvatro.cyvinor.app.my.orderlist;

import android.view.View;

public interface SelectCallBack {
    public void hideView(View... views);
    public void showView(View view);
}
