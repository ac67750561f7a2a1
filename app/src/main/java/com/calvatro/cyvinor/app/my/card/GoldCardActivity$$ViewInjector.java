/*
 * Binds the nine views that GoldCardActivity marks with InjectView to their fields by resource id,
 * and clears them again in reset. Each field is null until inject runs, and initClick dereferences
 * several of them.
 */
package com.calvatro.cyvinor.app.my.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvatro.cyvinor.app.R;

public class GoldCardActivity$$ViewInjector {
  /**
   * Looks up each id in source through the ButterKnife finder and stores the cast result on the
   * target.
   */
  public static void inject(ButterKnife.Finder finder, final GoldCardActivity target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.ivGoldCardBack, "field 'ivGoldCardBack'");
    // Each cast assumes the layout's widget type; a different type throws ClassCastException here.
    target.ivGoldCardBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvCzRecords, "field 'tvCzRecords'");
    target.tvCzRecords = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvUseBalance, "field 'tvUseBalance'");
    target.tvUseBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.settle_use_giftCard_layout, "field 'settle_use_giftCard_layout'");
    target.settle_use_giftCard_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.settle_use_giftCard, "field 'settle_use_giftCard'");
    target.settle_use_giftCard = (ImageView) view;
    view = finder.findRequiredView(source, R.id.use_card, "field 'use_card'");
    target.use_card = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.my_list, "field 'my_list'");
    target.my_list = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.lin_UseBalance, "field 'lin_UseBalance'");
    target.lin_UseBalance = (LinearLayout) view;
  }

  /**
   * Sets every bound field back to null; any later use of these views, as in onResume or a click
   * handler, would throw NullPointerException.
   */
  public static void reset(GoldCardActivity target) {
    target.ivGoldCardBack = null;
    target.tvCzRecords = null;
    target.tvBalance = null;
    target.tvUseBalance = null;
    target.settle_use_giftCard_layout = null;
    target.settle_use_giftCard = null;
    target.use_card = null;
    target.my_list = null;
    target.lin_UseBalance = null;
  }
}
