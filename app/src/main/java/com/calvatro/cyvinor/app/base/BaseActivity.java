/*
 * Common base: after the framework's onCreate it stores the activity in mActivity and binds the
 * ButterKnife views, and showToast shows a short toast through mActivity.
 */
package com.calvatro.cyvinor.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Subclasses call setContentView before super.onCreate, so the views are injected here.
 */
public class BaseActivity extends FragmentActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ButterKnife.inject(this);
    }

    public void showToast(String msg) {
        // mActivity is set in onCreate, so this works only after it.
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
