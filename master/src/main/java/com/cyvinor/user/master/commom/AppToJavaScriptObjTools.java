/*
 * Exposes methods that script in a WebView page can call to add or remove cart items, open a
 * product's detail screen, or close the hosting screen. Each cart method parses the JSON text sent
 * by the page into a Product_Info. It then posts the cart change and the badge refresh to the
 * cart-count TextView as one Runnable, so the label is set only after ViewEvent has run.
 */
package com.cyvinor.user.master.commom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvinor.user.master.BaseActivity;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.model.Product_Info;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AppToJavaScriptObjTools {

	private Context mContext;
	private TextView cartSize;

	public AppToJavaScriptObjTools(Context mContext, TextView cartSize) {
		super();
		this.mContext = mContext;
		this.cartSize = cartSize;
	}

	@JavascriptInterface
	public void addAPPProduct(String mode) {
		JSONObject product_json = null;
		try {
			product_json = new JSONObject(mode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Built from the hand-mapped org.json object through So_DataManager, not by fastjson
		// binding as in reduceAPPProduct.
		final Product_Info product_Info = So_DataManager.getInstanct()
				.load_Product_Info(product_json);
		// Page script calls in on the WebView's bridge thread; the cart and its label change on
		// the UI thread.
		cartSize.post(new Runnable() {
			@Override
			public void run() {
				// 调用此方法，将在微店报名商品数量增加.
				ViewEvent.getInstance().addNumberToWAPCart(mContext, product_Info);
				// Read after the ViewEvent call, so the label shows whatever count that call left
				// in KApplication.cartNum.
				cartSize.setText(String.valueOf(KApplication.cartNum));
			}
		});
	}

	@JavascriptInterface
	public void reduceAPPProduct(String mode) {
		// fastjson binds the page's keys directly onto Product_Info's properties here.
		final Product_Info info = JSON.parseObject(mode, Product_Info.class);
		cartSize.post(new Runnable() {
			@Override
			public void run() {
				// 调用减，将在微店报名商品数量减少.
				ViewEvent.getInstance().delNumberToWAPCart(mContext, info);
				cartSize.setText(String.valueOf(KApplication.cartNum));
			}
		});
	}

	@JavascriptInterface
	public void productDetail(String mode) {
		JSONObject product_json = null;
		try {
			product_json = new JSONObject(mode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the cart methods, this runs the navigation on the calling thread rather than
		// posting it.
		Product_Info product_Info = So_DataManager.getInstanct()
				.load_Product_Info(product_json);
		// 调用此方法，将跳转到商品详情.
		ViewEvent.getInstance().toProductDetail(mContext, product_Info);
	}

	/**
	 * mContext must be a BaseActivity, or the cast throws ClassCastException.
	 */
	@JavascriptInterface
	public void goback() {
		((BaseActivity) mContext).finish();
	}

}
