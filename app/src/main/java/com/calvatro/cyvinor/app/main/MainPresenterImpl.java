/*
 * Forwards both calls to the hosting MainActivity; getContext must return a MainActivity, or the
 * cast throws ClassCastException.
 */
package com.calvatro.cyvinor.app.main;

import android.support.v4.app.Fragment;

public class MainPresenterImpl implements MainPresenter {

    private MainView mMainView;

    public MainPresenterImpl(MainView mainView) {
        mMainView = mainView;
    }

    @Override
    public void changeFragment(Fragment fragment) {
        ((MainActivity) mMainView.getContext()).changeFragment(fragment);
    }

    @Override
    public void tabSelectChanged(int viewId) {
        ((MainActivity) mMainView.getContext()).selectTab(viewId);
    }
}
