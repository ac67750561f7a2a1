/*
 * Binds ProductDetailActivity's view fields. inject looks up each view by its resource id through
 * a ButterKnife Finder and casts it to the field's type. reset sets the same eighteen fields back
 * to null. Because every lookup is required, inject needs the activity's layout to be in place
 * when it runs. reset drops the references once the views are no longer wanted.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class ProductDetailActivity$$ViewInjector {
  /**
   * source is passed straight to the finder, which searches it for each id; the quoted text names
   * the field, so a failed lookup can say which binding broke.
   */
  public static void inject(ButterKnife.Finder finder, final com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity target, Object source) {
    // One local is reused for every lookup; each result is cast and stored before the next lookup
    // replaces it.
    View view;
    // Lookups run in field order, so a missing id stops binding at that point and leaves the later
    // fields unassigned.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_del_from_cart, "field 'iv_del_from_cart'");
    target.iv_del_from_cart = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_add_to_cart, "field 'iv_add_to_cart'");
    target.iv_add_to_cart = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_no_stock, "field 'tv_no_stock'");
    target.tv_no_stock = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_have_stock, "field 'rl_have_stock'");
    target.rl_have_stock = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cart_num, "field 'tv_cart_num'");
    target.tv_cart_num = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_product_number, "field 'tv_product_number'");
    target.tv_product_number = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_product_standard, "field 'tv_product_standard'");
    target.tv_product_standard = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_promotion_price, "field 'tv_promotion_price'");
    target.tv_promotion_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tv_original_price'");
    target.tv_original_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_first_picture, "field 'iv_first_picture'");
    // Casts to custom widget classes fail with ClassCastException if the layout holds a different
    // view type under this id.
    target.iv_first_picture = (com.calvatro.library.widget.ImageCycleViewProduct) view;
    view = finder.findRequiredView(source, R.id.iv_jing_pin, "field 'iv_jing_pin'");
    target.iv_jing_pin = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_all_promotions_show, "field 'll_all_promotions_show'");
    target.ll_all_promotions_show = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tv_product_name'");
    target.tv_product_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.wv_product_detail, "field 'wv_product_detail'");
    target.wv_product_detail = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.rl_shopping_cart, "field 'rl_shopping_cart'");
    target.rl_shopping_cart = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_add_to_cart_anim, "field 'iv_add_to_cart_anim'");
    target.iv_add_to_cart_anim = (com.calvatro.cyvinor.app.ProductDetail.AddToCartAnim.CircleSmartImageView) view;
    view = finder.findRequiredView(source, R.id.ns_lv_promotion, "field 'ns_lv_promotion'");
    target.ns_lv_promotion = (com.calvatro.library.widget.NoScrollListview) view;
  }

  /**
   * Clears exactly the eighteen fields that inject assigns, so afterwards none of them keeps a
   * view.
   */
  public static void reset(com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity target) {
    target.iv_back = null;
    target.iv_del_from_cart = null;
    target.iv_add_to_cart = null;
    target.tv_no_stock = null;
    target.rl_have_stock = null;
    target.tv_cart_num = null;
    target.tv_product_number = null;
    target.tv_product_standard = null;
    target.tv_promotion_price = null;
    target.tv_original_price = null;
    target.iv_first_picture = null;
    target.iv_jing_pin = null;
    target.ll_all_promotions_show = null;
    target.tv_product_name = null;
    target.wv_product_detail = null;
    target.rl_shopping_cart = null;
    target.iv_add_to_cart_anim = null;
    target.ns_lv_promotion = null;
  }
}
