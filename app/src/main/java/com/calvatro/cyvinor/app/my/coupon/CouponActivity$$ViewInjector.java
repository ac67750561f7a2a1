/*
 * Binds CouponActivity's view fields to the views in its layout, and clears them again. inject
 * looks up each id on source through the Finder and casts the result to the field's declared type;
 * reset sets the same seventeen fields back to null. Keep both lists in step: a field added to the
 * activity needs a lookup here and a matching null in reset.
 */
package com.calvatro.cyvinor.app.my.coupon;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class CouponActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted text names the field
   * in that failure; a view of a different class than the field fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final CouponActivity target, Object source) {
    View view;
    // The three line views stay plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.vLineOne, "field 'viewOne'");
    target.viewOne = view;
    view = finder.findRequiredView(source, R.id.vLineTwo, "field 'viewTwo'");
    target.viewTwo = view;
    view = finder.findRequiredView(source, R.id.vLineThree, "field 'viewThree'");
    target.viewThree = view;
    view = finder.findRequiredView(source, R.id.tvOne, "field 'tvOne'");
    target.tvOne = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvTwo, "field 'tvTwo'");
    target.tvTwo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvThree, "field 'tvThree'");
    target.tvThree = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layoutOne, "field 'layoutOne'");
    target.layoutOne = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutTwo, "field 'layoutTwo'");
    target.layoutTwo = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutThree, "field 'layoutThree'");
    target.layoutThree = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ivCouponBack, "field 'ivCouponBack'");
    target.ivCouponBack = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.layoutTitle = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lvYhj, "field 'lvYhj'");
    // The list is a PullToRefreshListView from the pull-to-refresh library, not a plain ListView,
    // so the layout must declare that class.
    target.lvYhj = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.btnBinding, "field 'btnBinding'");
    target.btnBinding = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.etCoupon, "field 'etCoupon'");
    target.etCoupon = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.coupin_null, "field 'coupin_null'");
    target.coupin_null = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.liner_false_conpuon, "field 'liner_false_conpuon'");
    target.liner_false_conpuon = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_coupons_false, "field 'img_coupons_false'");
    target.img_coupons_false = (android.widget.ImageView) view;
  }

  /**
   * Drops every reference, so the activity no longer holds the views after unbinding.
   */
  public static void reset(CouponActivity target) {
    target.viewOne = null;
    target.viewTwo = null;
    target.viewThree = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.layoutOne = null;
    target.layoutTwo = null;
    target.layoutThree = null;
    target.ivCouponBack = null;
    target.layoutTitle = null;
    target.lvYhj = null;
    target.btnBinding = null;
    target.etCoupon = null;
    target.coupin_null = null;
    target.liner_false_conpuon = null;
    target.img_coupons_false = null;
  }
}
