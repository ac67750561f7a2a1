/*
 * SMS-code login screen: the activity wires its back arrow, get-code and login controls to itself
 * and forwards taps to SmsLoginPresenterImpl. Phone and code are read from the two inputs and
 * trimmed before login. The get-code tap goes through the presenter's registration check, which
 * may send a code and run a countdown on tv_get_sms_validate_code.
 */
package com.calvatro.cyvinor.app.Login.SmsLogin;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;

public class SmsLoginActivity extends BaseActivity implements SmsLoginView, View.OnClickListener {

    @InjectView(R.id.iv_sms_login_back)    //返回箭头
            ImageView iv_sms_login_back;
    private SmsLoginPresenter smsLoginPresenter;

    @InjectView(R.id.et_phone)    //手机号
            EditText et_phone;

    @InjectView(R.id.et_input_sms_validate_code)  //验证码
            EditText et_input_sms_validate_code;

    @InjectView(R.id.tv_get_sms_validate_code)   //获取验证码
            TextView tv_get_sms_validate_code;

    @InjectView(R.id.tv_login)  //登录
            TextView tv_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initListener below dereferences the bound
        // widget fields, so they must be bound by then.
        setContentView(R.layout.activity_sms_login);
        super.onCreate(savedInstanceState);

        showViews();
        initListener();
        // Created after the listeners are attached, but the listeners only read smsLoginPresenter
        // when they fire, and that happens after onCreate has returned.
        smsLoginPresenter = new SmsLoginPresenterImpl(this);

    }

    @Override
    public void showViews() {

    }

    @Override
    public void initListener() {
        iv_sms_login_back.setOnClickListener(this);   //返回箭头监听
        tv_get_sms_validate_code.setOnClickListener(this); //获取验证码监听
        tv_login.setOnClickListener(this);  //登录按钮监听

        //软键盘回车键的监听
        et_input_sms_validate_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action on the code field starts a login with the trimmed inputs, not
                // only Enter. Returning false leaves the default action handling in place.
                smsLoginPresenter.login(et_phone.getText().toString().trim()
                        , et_input_sms_validate_code.getText().toString().trim());
                return false;
            }
        });
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_login:  //登录按钮的监听
                    String phone = et_phone.getText().toString().trim();
                    String code = et_input_sms_validate_code.getText().toString().trim();
                    smsLoginPresenter.login(phone, code);
                    break;
                case R.id.iv_sms_login_back: //返回箭头的监听
                    finish();
                    break;
                case R.id.tv_get_sms_validate_code:  //获取验证码的监听
                    smsLoginPresenter.checkPhoneIsRegistered();
                    break;
            }
    }
}
