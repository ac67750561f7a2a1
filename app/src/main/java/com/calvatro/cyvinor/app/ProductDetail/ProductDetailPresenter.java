/*
 * Operations the product detail activity calls on its presenter. onCreate calls addLineToTextView,
 * onStart calls five loaders in order, and clicks call addToCart or delFromCart.
 */
package com.calvatro.cyvinor.app.ProductDetail;

public interface ProductDetailPresenter {
	void initPromotions();
	
	void getInitProductNum();
	
	void getInitTotalNum();
	
	void getMpId();
	void setValues();
	void addLineToTextView();
	void delFromCart();
	void addToCart();
	String returnFlag();
	void startAnim();
	void startNewAnim();
	void noStock();
	void getInitCartNum();
	void loadWebViewUrl(String url);
	void onDestroy();
}
