/*
 * Binds the three views of ViewPagerActivity. inject looks up each view by id in source, casts it
 * and stores it in the matching field, and reset sets those same fields back to null.
 */
package com.calvatro.cyvinor.app.ProductDetail.ViewPager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

import uk.co.senab.photoview.activity.HackyViewPager;

public class ViewPagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewPagerActivity target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted field name if the id is absent, and the
    // cast that follows fails if the layout holds another view type.
    view = finder.findRequiredView(source, R.id.fl_view_pager, "field 'fl_view_pager'");
    target.fl_view_pager = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (HackyViewPager) view;
    view = finder.findRequiredView(source, R.id.tip, "field 'mTipTxt'");
    target.mTipTxt = (TextView) view;
  }

  public static void reset(ViewPagerActivity target) {
    target.fl_view_pager = null;
    target.mViewPager = null;
    target.mTipTxt = null;
  }
}
