package com.calvatro.cyvinor.app.Promotion;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvatro.cyvinor.app.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 promotion page: shows the "url" of the JSON extra "params" in a WebView.
 */
public class PromotionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebView webView = new WebView(this);
        setContentView(webView);
        super.onCreate(savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String params = getIntent().getStringExtra("params");
        try {
            webView.loadUrl(new JSONObject(params == null ? "{}" : params).optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
