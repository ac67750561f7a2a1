/*
 * Screen that sets a layout holding a HackyViewPager, a frame and a tip text, then creates a
 * ViewPagerPresenterImpl with itself as the view and asks it to set the adapter data.
 */
package com.calvatro.cyvinor.app.ProductDetail.ViewPager;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;

import uk.co.senab.photoview.activity.HackyViewPager;

public class ViewPagerActivity extends BaseActivity implements ViewPagerView{
    @InjectView(R.id.fl_view_pager)
    FrameLayout fl_view_pager;
    @InjectView(R.id.view_pager)
    HackyViewPager mViewPager;
    @InjectView(R.id.tip)
    TextView mTipTxt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_pager);
        super.onCreate(savedInstanceState);
        // The presenter is only a local variable, so this activity keeps no reference to it after
        // onCreate returns.
        ViewPagerPresenter mViewPagerPresenter=new ViewPagerPresenterImpl(this);
        mViewPagerPresenter.setAdapterData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public Context getContext() {
        // mActivity is inherited from BaseActivity; it is what the presenter gets as its Context.
        return mActivity;
    }
}
