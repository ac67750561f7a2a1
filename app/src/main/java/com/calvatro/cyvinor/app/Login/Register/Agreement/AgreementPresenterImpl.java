/*
 * Loads a given URL into the activity's wv WebView; setting a plain WebViewClient first keeps
 * followed links inside that WebView instead of handing them to a browser.
 */
package com.calvatro.cyvinor.app.Login.Register.Agreement;

import android.webkit.WebViewClient;

public class AgreementPresenterImpl implements AgreementPresenter {

    private AgreementActivity mActivity;

    public AgreementPresenterImpl(AgreementActivity activity) {
        mActivity = activity;
    }

    @Override
    public void loadWebViewUrl(String url) {
        mActivity.wv.setWebViewClient(new WebViewClient());
        mActivity.wv.loadUrl(url);
    }
}
