/*
 * Presenter contract for the agreement screen: one call that loads a URL.
 */
package com.calvatro.cyvinor.app.Login.Register.Agreement;

public interface AgreementPresenter {


    /**
     * 加载webView的url
     */
    void loadWebViewUrl(String url);

}
