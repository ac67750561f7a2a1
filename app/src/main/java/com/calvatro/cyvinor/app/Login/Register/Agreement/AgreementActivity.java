/*
 * Shows the registration agreement page: the activity builds the page URL from the app's base URL
 * and hands it to its presenter to load.
 */
package com.calvatro.cyvinor.app.Login.Register.Agreement;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;

public class AgreementActivity extends BaseActivity implements AgreementView {

    @InjectView(R.id.wv)
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_agreement);
        super.onCreate(savedInstanceState);
        AgreementPresenter agreementPresenter = new AgreementPresenterImpl(this);
        String url = OdyApplication.getBaseUrl() + "/api"+"/static/pages/registerAgreement.html";
        agreementPresenter.loadWebViewUrl(url);
    }
}
