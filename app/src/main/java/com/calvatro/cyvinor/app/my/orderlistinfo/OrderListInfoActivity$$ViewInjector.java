/*
 * Binds each view field of OrderListInfoActivity to the view with the matching resource id and
 * casts it to the field's declared type. ButterKnife's Finder decides how to look up an id in the
 * given source. reset sets the same fields back to null. inject has to run after the activity's
 * layout exists and before any of these fields is read; the activity reads them first in
 * initClick.
 */
package com.calvatro.cyvinor.app.my.orderlistinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;
import com.calvatro.library.widget.NoScrollListview;

/**
 * Holds only static methods and keeps no state of its own, so every call works purely on the
 * target passed in.
 */
public class OrderListInfoActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids stops injection at
   * that point, with the quoted field description in the error. Fields assigned before that point
   * stay set and later ones stay null. Each cast is checked only at run time, so a view of the
   * wrong class for its id throws ClassCastException at that assignment.
   */
  public static void inject(final ButterKnife.Finder finder, final OrderListInfoActivity target, Object source) {
    // A single local is reused for every lookup, and each cast reads it right after it is
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.orderinfo_xia, "field 'orderinfo_xia'");
    target.orderinfo_xia = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivOrderListInfoBack, "field 'ivOrderListInfoBack'");
    target.ivOrderListInfoBack = (ImageView) view;
    // The id and the field name differ here: the layout id is tvDeliverys but the field is
    // tvDelivery. The description string names the field, not the id.
    view = finder.findRequiredView(source, R.id.tvDeliverys, "field 'tvDelivery'");
    target.tvDelivery = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPaymentType, "field 'tvPaymentType'");
    target.tvPaymentType = (TextView) view;
    view = finder.findRequiredView(source, R.id.layoutGoPay, "field 'layoutGoPay'");
    target.layoutGoPay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lin_peisongma, "field 'lin_peisongma'");
    target.lin_peisongma = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvPeisongma, "field 'tvPeisongma'");
    target.tvPeisongma = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOrderCode, "field 'tvOrderCode'");
    target.tvOrderCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOrderTime, "field 'tvOrderTime'");
    target.tvOrderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType'");
    target.tvPayType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvShrName, "field 'tvShrName'");
    target.tvShrName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvShowAddress, "field 'tvShowAddress'");
    target.tvShowAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvShrPhone, "field 'tvShrPhone'");
    target.tvShrPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOrderAmout, "field 'tvOrderAmout'");
    target.tvOrderAmout = (TextView) view;
    // The layout id orderInfoListView is stored in the field noScrollListview, which must be a
    // NoScrollListview or the cast fails.
    view = finder.findRequiredView(source, R.id.orderInfoListView, "field 'noScrollListview'");
    target.noScrollListview = (NoScrollListview) view;
    view = finder.findRequiredView(source, R.id.layoutOne, "field 'layoutOne'");
    target.layoutOne = (RelativeLayout) view;
    // Another id/field mismatch: the id layoutIcons fills the field layoutIcon, which the activity
    // later passes to the presenter's remeasure.
    view = finder.findRequiredView(source, R.id.layoutIcons, "field 'layoutIcon'");
    target.layoutIcon = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCard, "field 'tvCard'");
    target.tvCard = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCoupon, "field 'tvCoupon'");
    target.tvCoupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDeliveryTotal, "field 'tvDeliveryTotal'");
    target.tvDeliveryTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCuXiao, "field 'tvCuXiao'");
    target.tvCuXiao = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOrderInfoState, "field 'tvOrderInfoState'");
    target.tvOrderInfoState = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivOne, "field 'ivOne'");
    target.ivOne = (ImageView) view;
    // The focus marker fields are plain View, so they are assigned with no cast and any view class
    // in the layout is accepted.
    view = finder.findRequiredView(source, R.id.vOneHaveFocus, "field 'vOneHaveFocus'");
    target.vOneHaveFocus = view;
    view = finder.findRequiredView(source, R.id.vOneNoFocus, "field 'vOneNoFocus'");
    target.vOneNoFocus = view;
    view = finder.findRequiredView(source, R.id.ivTwo, "field 'ivTwo'");
    target.ivTwo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vTwoHaveFocus, "field 'vTwoHaveFocus'");
    target.vTwoHaveFocus = view;
    view = finder.findRequiredView(source, R.id.vTwoNoFocus, "field 'vTwoNoFocus'");
    target.vTwoNoFocus = view;
    view = finder.findRequiredView(source, R.id.ivThree, "field 'ivThree'");
    target.ivThree = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vThreeHaveFocus, "field 'vThreeHaveFocus'");
    target.vThreeHaveFocus = view;
    view = finder.findRequiredView(source, R.id.vThreeNoFocus, "field 'vThreeNoFocus'");
    target.vThreeNoFocus = view;
    view = finder.findRequiredView(source, R.id.ivFour, "field 'ivFour'");
    target.ivFour = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vFourHaveFocus, "field 'vFourHaveFocus'");
    target.vFourHaveFocus = view;
    view = finder.findRequiredView(source, R.id.vFourNoFocus, "field 'vFourNoFocus'");
    target.vFourNoFocus = view;
    // No ivFive is bound; the step icons go One, Two, Three, Four and then Six, which are the
    // names the activity uses.
    view = finder.findRequiredView(source, R.id.ivSix, "field 'ivSix'");
    target.ivSix = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layoutConfimrOrder, "field 'layoutConfimrOrder'");
    target.layoutConfimrOrder = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvConfirmOrder, "field 'tvConfirmOrder'");
    target.tvConfirmOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancelOrder, "field 'cancelOrder'");
    target.cancelOrder = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutView, "field 'layoutView'");
    target.layoutView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layoutCod, "field 'layoutCod'");
    target.layoutCod = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layoutCodeTxt, "field 'layoutCodeTxt'");
    target.layoutCodeTxt = (RelativeLayout) view;
  }

  /**
   * Clears exactly the fields that inject sets, in the same order. Any code in the activity that
   * touches a view field after reset gets a NullPointerException.
   */
  public static void reset(OrderListInfoActivity target) {
    target.orderinfo_xia = null;
    target.ivOrderListInfoBack = null;
    target.tvDelivery = null;
    target.tvPaymentType = null;
    target.layoutGoPay = null;
    target.lin_peisongma = null;
    target.tvPeisongma = null;
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.tvPayType = null;
    target.tvShrName = null;
    target.tvShowAddress = null;
    target.tvShrPhone = null;
    target.tvOrderAmout = null;
    target.noScrollListview = null;
    target.layoutOne = null;
    target.layoutIcon = null;
    target.tvRemark = null;
    target.tvCard = null;
    target.tvCoupon = null;
    target.tvDeliveryTotal = null;
    target.tvCuXiao = null;
    target.tvOrderInfoState = null;
    target.ivOne = null;
    target.vOneHaveFocus = null;
    target.vOneNoFocus = null;
    target.ivTwo = null;
    target.vTwoHaveFocus = null;
    target.vTwoNoFocus = null;
    target.ivThree = null;
    target.vThreeHaveFocus = null;
    target.vThreeNoFocus = null;
    target.ivFour = null;
    target.vFourHaveFocus = null;
    target.vFourNoFocus = null;
    target.ivSix = null;
    target.layoutConfimrOrder = null;
    target.tvConfirmOrder = null;
    target.cancelOrder = null;
    target.layoutView = null;
    target.layoutCod = null;
    target.layoutCodeTxt = null;
  }
}
