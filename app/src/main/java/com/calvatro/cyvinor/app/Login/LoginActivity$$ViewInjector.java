/*
 * Binds the eight login-screen views, including the background image, to LoginActivity's fields
 * and clears them again; inject must finish before initListener dereferences those fields.
 */
package com.calvatro.cyvinor.app.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class LoginActivity$$ViewInjector {

    /**
     * Each view is looked up by id in source and cast to its field's type. findRequiredView fails
     * with the quoted field name if an id is absent, so the login layout must contain all eight
     * ids.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.iv_login_back, "field \'iv_login_back\'");
        target.iv_login_back = (ImageView)view;
        view = (View)finder.findRequiredView(source, R.id.et_phone, "field \'et_phone\'");
        target.et_phone = (EditText)view;
        view = (View)finder.findRequiredView(source, R.id.et_input_login_psd, "field \'et_input_login_psd\'");
        target.et_input_login_psd = (EditText)view;
        view = (View)finder.findRequiredView(source, R.id.tv_login, "field \'tv_login\'");
        target.tv_login = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.tv_sms_login, "field \'tv_sms_login\'");
        target.tv_sms_login = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.tv_forget_psd, "field \'tv_forget_psd\'");
        target.tv_forget_psd = (TextView)view;
        view = (View)finder.findRequiredView(source, R.id.tv_login_register, "field \'tv_login_register\'");
        target.tv_login_register = (TextView)view;

        view = (View)finder.findRequiredView(source, R.id.background, "field \'background\'");
        target.background = (ImageView)view;
    }

    /**
     * Drops every view reference the activity holds; the fields stay null until the next inject.
     */
    public static void reset(LoginActivity target) {
        target.iv_login_back = null;
        target.et_phone = null;
        target.et_input_login_psd = null;
        target.tv_login = null;
        target.tv_sms_login = null;
        target.tv_forget_psd = null;
        target.tv_login_register = null;
        target.background = null;
    }
}
