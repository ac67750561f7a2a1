/*
 * Binds the layout views of a MyFragment to its fields and later clears them. inject looks up each
 * of seventeen ids in source through the Finder, casts the result to the field's declared type and
 * assigns it. reset sets the same seventeen fields to null so the fragment stops holding those
 * views. inject has to run before any code that touches the fields, such as MyFragment.initClick.
 */
package com.calvatro.cyvinor.app.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.my.custom.ImageButtonTxt;

public class MyFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails instead of returning null when the id
   * is absent; the quoted text names the field so that the failure points at the missing view. The
   * casts throw ClassCastException if the layout uses another view type for an id, for example a
   * plain View under R.id.layoutObligation.
   */
  public static void inject(ButterKnife.Finder finder, final MyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutMyOrderForm, "field 'layoutMyOrderForm'");
    target.layoutMyOrderForm = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutMyAddress, "field 'layoutMyAddress'");
    target.layoutMyAddress = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutMyDiscountCoupon, "field 'layoutMyDiscountCoupon'");
    target.layoutMyDiscountCoupon = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutMyGiftCardsGold, "field 'layoutMyGiftCardsGold'");
    target.layoutMyGiftCardsGold = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutMySetting, "field 'layoutMySetting'");
    target.layoutMySetting = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutMyShare, "field 'layoutMyShare'");
    target.layoutMyShare = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutObligation, "field 'layoutObligation'");
    target.layoutObligation = (ImageButtonTxt) view;
    view = finder.findRequiredView(source, R.id.layoutForTheShipping, "field 'layoutForTheShipping'");
    target.layoutForTheShipping = (ImageButtonTxt) view;
    view = finder.findRequiredView(source, R.id.layoutInTheDelivery, "field 'layoutInTheDelivery'");
    target.layoutInTheDelivery = (ImageButtonTxt) view;
    view = finder.findRequiredView(source, R.id.layoutOk, "field 'layoutOk'");
    target.layoutOk = (ImageButtonTxt) view;
    view = finder.findRequiredView(source, R.id.layoutCancel, "field 'layoutCancel'");
    target.layoutCancel = (ImageButtonTxt) view;
    view = finder.findRequiredView(source, R.id.tvMobilePhone, "field 'tvMobilePhone'");
    target.tvMobilePhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.layoutLoginRegister, "field 'layoutLoginRegister'");
    target.layoutLoginRegister = (LinearLayout) view;
    // The ids tv_login and tv_register use underscores while the fields are tvLogin and
    // tvRegister, so here the id and the field name differ.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivMyNoLoginIcon, "field 'ivMyNoLoginIcon'");
    target.ivMyNoLoginIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivMyLoginIcon, "field 'ivMyLoginIcon'");
    target.ivMyLoginIcon = (ImageView) view;
  }

  /**
   * Writes null into every field that inject set, in the same order; the views themselves are not
   * touched.
   */
  public static void reset(MyFragment target) {
    target.layoutMyOrderForm = null;
    target.layoutMyAddress = null;
    target.layoutMyDiscountCoupon = null;
    target.layoutMyGiftCardsGold = null;
    target.layoutMySetting = null;
    target.layoutMyShare = null;
    target.layoutObligation = null;
    target.layoutForTheShipping = null;
    target.layoutInTheDelivery = null;
    target.layoutOk = null;
    target.layoutCancel = null;
    target.tvMobilePhone = null;
    target.layoutLoginRegister = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.ivMyNoLoginIcon = null;
    target.ivMyLoginIcon = null;
  }
}
