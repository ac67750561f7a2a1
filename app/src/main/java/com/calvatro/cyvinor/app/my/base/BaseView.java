/*
 * Contract for a screen: show and hide progress, wire its clicks, and expose its Context.
 */
package com.calvatro.cyvinor.app.my.base;

import android.content.Context;

public interface BaseView {
    void showProgress();

    void hideProgress();

    void initClick();

    Context getContext();
}
