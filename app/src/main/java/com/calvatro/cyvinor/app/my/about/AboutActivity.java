/*
 * Shows the about screen: it binds the views, wires the back button, creates the presenter, and
 * fills in a fixed version string and the stored merchant id. A back tap goes to the presenter,
 * which calls exit here to finish the activity.
 */
package com.calvatro.cyvinor.app.my.about;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;

public class AboutActivity extends BaseActivity implements AboutView, View.OnClickListener {

    private AboutPresenter aboutPresenter;
    @InjectView(R.id.version_name)
    TextView versionName;
    @InjectView(R.id.merchant_id)
    TextView merchantId;
    @InjectView(R.id.ivAboutBack)
    ImageView ivAboutBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.inject so the ids can be found, and initClick
        // needs ivAboutBack already bound.
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        initClick();
        aboutPresenter = new AboutPresenterImpl(this);
        versionName.setText("2.6.3");
        // Shows an empty string when no merchantId is stored.
        merchantId.setText(OdyApplication.getValueByKey("merchantId",""));
    }

    @Override public void exit() {
        finish();
    }


    @Override public void initClick() {
        ivAboutBack.setOnClickListener(this);
    }

    @Override public void showProgress() {

    }

    @Override public void hideProgress() {

    }

    @Override public Context getContext() {
        // mActivity comes from BaseActivity.
        return mActivity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter drops its view reference here, so exit must not be called on it
        // afterwards.
        aboutPresenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivAboutBack:
                aboutPresenter.exit();
                break;
        }
    }
}
