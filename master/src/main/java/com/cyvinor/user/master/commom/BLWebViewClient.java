/*
 * Subclasses WebViewClient and stores a Context, but overrides no callback, so page handling stays
 * default.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;
import android.webkit.WebViewClient;

public class BLWebViewClient extends WebViewClient {
	private Context context;

	public BLWebViewClient(Context context) {
		super();
		this.context = context;
	}

}
