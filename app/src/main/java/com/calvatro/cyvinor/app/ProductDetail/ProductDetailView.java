/*
 * Callbacks a presenter can make on the product detail screen.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import android.content.Context;

public interface ProductDetailView{
	void initListener();
	Context getContext();
	void hideOrShowSubView(boolean isVisibile);
	void loadDetail(String url);
	
}
