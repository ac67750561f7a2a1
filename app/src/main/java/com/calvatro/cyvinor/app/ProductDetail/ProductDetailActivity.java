/*
 * Product detail screen that binds its views through injected fields and hands data work to a
 * ProductDetailPresenterImpl, which receives this activity as its ProductDetailView. Clicks on
 * back, add, remove and the cart go through onClick. Add and remove are passed to the presenter,
 * while the cart opens MainActivity. Each onStart asks the presenter to reload the product id,
 * values, promotions and counts. The image carousel is started in onResume and stopped in onPause.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.ProductDetail.AddToCartAnim.CircleSmartImageView;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.library.widget.ImageCycleViewProduct;
import com.calvatro.library.widget.NoScrollListview;

@SuppressWarnings("deprecation")
public class ProductDetailActivity extends BaseActivity implements
		ProductDetailView, View.OnClickListener {

	private static final int TO_SHOPPING_CART = 110;
	private ProductDetailPresenter mProductDetailPresenter;

	@InjectView(R.id.iv_back)
	ImageView iv_back;
	@InjectView(R.id.iv_del_from_cart)
	ImageView iv_del_from_cart;
	@InjectView(R.id.iv_add_to_cart)
	ImageView iv_add_to_cart;
	@InjectView(R.id.tv_no_stock)
	TextView tv_no_stock;
	@InjectView(R.id.rl_have_stock)
	RelativeLayout rl_have_stock;
	@InjectView(R.id.tv_cart_num)
	TextView tv_cart_num;
	@InjectView(R.id.tv_product_number)
	TextView tv_product_number;
	@InjectView(R.id.tv_product_standard)
	TextView tv_product_standard;
	@InjectView(R.id.tv_promotion_price)
	TextView tv_promotion_price;
	@InjectView(R.id.tv_original_price)
	TextView tv_original_price;
	@InjectView(R.id.iv_first_picture)
	ImageCycleViewProduct iv_first_picture;
	@InjectView(R.id.iv_jing_pin)
	ImageView iv_jing_pin;
	@InjectView(R.id.ll_all_promotions_show)
	LinearLayout ll_all_promotions_show;
	@InjectView(R.id.tv_product_name)
	TextView tv_product_name;
	@InjectView(R.id.wv_product_detail)
	WebView wv_product_detail;
	@InjectView(R.id.rl_shopping_cart)
	RelativeLayout rl_shopping_cart;
	@InjectView(R.id.iv_add_to_cart_anim)
	CircleSmartImageView iv_add_to_cart_anim;
	@InjectView(R.id.ns_lv_promotion)
	NoScrollListview ns_lv_promotion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate. initListener below dereferences the
		// injected fields, so they must already be bound by the time it runs.
		setContentView(R.layout.activity_product_detail);
		super.onCreate(savedInstanceState);
		initView();
		initListener();

		// Created after the listeners are set; onClick uses it, and onStart runs only after
		// onCreate has returned, so it is set by then.
		mProductDetailPresenter = new ProductDetailPresenterImpl(this);
		
		mProductDetailPresenter.addLineToTextView();
	
		
	}

	private void initView() {
	}

	@Override
	public void initListener() {
		iv_back.setOnClickListener(this);
		iv_add_to_cart.setOnClickListener(this);
		iv_del_from_cart.setOnClickListener(this);
		rl_shopping_cart.setOnClickListener(this);
	}
	

	


	@Override
	public void hideOrShowSubView(boolean isVisibile) {
		// INVISIBLE rather than GONE keeps the space of the remove button and the number, so the
		// surrounding layout keeps its positions.
		if (isVisibile) {
			iv_del_from_cart.setVisibility(View.VISIBLE);
			tv_product_number.setVisibility(View.VISIBLE);
		} else {
			iv_del_from_cart.setVisibility(View.INVISIBLE);
			tv_product_number.setVisibility(View.INVISIBLE);

		}
	}
	@Override
	public void loadDetail(String url) {
		wv_product_detail.loadUrl(url); 
	}

	@Override
	public Context getContext() {
		return mActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.mActivity.finish();
			break;
		case R.id.iv_del_from_cart:
			mProductDetailPresenter.delFromCart();
			break;

		case R.id.iv_add_to_cart:
			mProductDetailPresenter.addToCart();
			break;
		case R.id.rl_shopping_cart:
			Intent intent=new Intent(this,MainActivity.class);
			// Stores a marker under the key "come" in the application-wide store before
			// MainActivity is launched; finish then removes this screen from the back stack.
			OdyApplication.putValueByKey("come", "searchToProductDetail");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from another screen, so the shown values and
		// counts are fetched again each time.
		mProductDetailPresenter.getMpId();
		mProductDetailPresenter.setValues();
		mProductDetailPresenter.initPromotions();
		mProductDetailPresenter.getInitProductNum();
		mProductDetailPresenter.getInitTotalNum();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		iv_first_picture.startImageCycle();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with startImageCycle in onResume; onDestroy calls it again.
		iv_first_picture.pushImageCycle();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Emptied at every stop; the next onStart calls initPromotions again.
		ll_all_promotions_show.removeAllViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		iv_first_picture.pushImageCycle();
	}

}
