/*
 * Binds the home fragment's view fields to the views with matching resource ids, and clears them
 * again. inject looks up each required view in the source, casts it to the field's widget type and
 * stores it on the target. reset sets the same eleven fields back to null. inject must therefore
 * run before the fragment touches these fields, and reset only after its view is torn down.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calvatro.cyvinor.app.R;
import com.calvatro.library.widget.NoScrollGridView;
import com.calvatro.library.widget.NoScrollListview;

public class HomeFragment$$ViewInjector {
  /**
   * Each lookup passes a field description that findRequiredView uses for its error when the id is
   * missing. Each cast fails if the view at that id in the layout is a different widget type.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.RecommendRec, "field 'mRecommendRecV'");
    target.mRecommendRecV = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.remen_lv, "field 'mRemenGv'");
    target.mRemenGv = (NoScrollListview) view;
    view = finder.findRequiredView(source, R.id.channel_gv, "field 'mChannelGv'");
    target.mChannelGv = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.sale_gv, "field 'mSaleGv'");
    target.mSaleGv = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.RefreshLy, "field 'mRefreshPull'");
    target.mRefreshPull = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.lunboView, "field 'mLunBoView'");
    target.mLunBoView = (ConvenientBanner) view;
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (TextView) view;
    view = finder.findRequiredView(source, R.id.noMerchant, "field 'noMerchant'");
    target.noMerchant = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.change_receive_address, "field 'changeReceiveAddress'");
    target.changeReceiveAddress = (Button) view;
    view = finder.findRequiredView(source, R.id.no_more_item, "field 'noMoreItem'");
    target.noMoreItem = (TextView) view;
  }

  /**
   * Reached through ButterKnife.reset in HomeFragment.onDestroyView. Afterwards every field is
   * null, which is what the fragment's null checks guard against when a presenter callback arrives
   * after the view is gone.
   */
  public static void reset(HomeFragment target) {
    target.mRecommendRecV = null;
    target.mRemenGv = null;
    target.mChannelGv = null;
    target.mSaleGv = null;
    target.mRefreshPull = null;
    target.mLunBoView = null;
    target.mAddress = null;
    target.search = null;
    target.noMerchant = null;
    target.changeReceiveAddress = null;
    target.noMoreItem = null;
  }
}
