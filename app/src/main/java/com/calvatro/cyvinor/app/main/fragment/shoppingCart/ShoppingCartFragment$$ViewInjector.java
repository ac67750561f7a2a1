/*
 * Binds the shopping-cart fragment's views for ButterKnife. inject looks up each of thirteen views
 * by id and stores it, cast to its widget type, in the matching field of the target. reset sets
 * those same thirteen fields back to null, so the fragment holds no views once its layout is gone.
 * Every field that inject assigns is cleared in reset, so adding or removing a bound view means
 * changing both methods.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class ShoppingCartFragment$$ViewInjector {
  /**
   * source is the inflated view or activity the finder searches. Each findRequiredView call fails
   * with an error naming the quoted field when the id is absent from the layout, so a missing view
   * stops binding instead of leaving a null field. Each cast must match the widget type in the
   * layout XML, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.calvatro.cyvinor.app.main.fragment.shoppingCart.ShoppingCartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_baoyou_and_coudan, "field 'rl_baoyou_and_coudan'");
    target.rl_baoyou_and_coudan = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bao_you, "field 'tv_bao_you'");
    target.tv_bao_you = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_shopping_cart, "field 'lv_shopping_cart'");
    target.lv_shopping_cart = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_total_count, "field 'rl_total_count'");
    target.rl_total_count = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_real_total_price, "field 'tv_real_total_price'");
    target.tv_real_total_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_original_total_price, "field 'tv_original_total_price'");
    target.tv_original_total_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send_fee_title, "field 'tv_send_fee_title'");
    target.tv_send_fee_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send_fee, "field 'tv_send_fee'");
    target.tv_send_fee = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_to_pay, "field 'tv_to_pay'");
    target.tv_to_pay = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_have_data_show, "field 'rl_have_data_show'");
    target.rl_have_data_show = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_no_data_show, "field 'rl_no_data_show'");
    target.rl_no_data_show = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_qisongjia, "field 'tv_qisongjia'");
    target.tv_qisongjia = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_no_data, "field 'bt_no_data'");
    target.bt_no_data = (Button) view;
  }

  /**
   * Clears only references. It does not detach the click listeners the fragment set on these
   * views.
   */
  public static void reset(com.calvatro.cyvinor.app.main.fragment.shoppingCart.ShoppingCartFragment target) {
    target.rl_baoyou_and_coudan = null;
    target.tv_bao_you = null;
    target.lv_shopping_cart = null;
    target.rl_total_count = null;
    target.tv_real_total_price = null;
    target.tv_original_total_price = null;
    target.tv_send_fee_title = null;
    target.tv_send_fee = null;
    target.tv_to_pay = null;
    target.rl_have_data_show = null;
    target.rl_no_data_show = null;
    target.tv_qisongjia = null;
    target.bt_no_data = null;
  }
}
