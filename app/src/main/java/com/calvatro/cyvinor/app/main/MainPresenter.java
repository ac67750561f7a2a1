package com.calvatro.cyvinor.app.main;

import android.support.v4.app.Fragment;

/**
 * Switches the main frame's tab: changeFragment shows the tab's fragment, tabSelectChanged marks
 * its tab button (R.id.home, R.id.classify, R.id.cart, R.id.my).
 */
public interface MainPresenter {
    void changeFragment(Fragment fragment);

    void tabSelectChanged(int viewId);
}
