/*
 * Password login screen: it collects a phone number and password and routes its other links to the
 * SMS login, forgot-password and register screens. onCreate sets the layout and creates the
 * presenter before wiring the listeners. Both the login button and the password field's editor
 * action pass the trimmed phone and password to the presenter, which checks registration before
 * logging in.
 */
package com.calvatro.cyvinor.app.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.Login.ForgetPassword.ForgetPasswordActivity;
import com.calvatro.cyvinor.app.Login.Register.RegisterActivity;
import com.calvatro.cyvinor.app.Login.SmsLogin.SmsLoginActivity;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    @InjectView(R.id.iv_login_back)
    ImageView iv_login_back;      //右上角的关闭图片
    @InjectView(R.id.et_phone)
    EditText et_phone;           //上方的手机号输入框
    @InjectView(R.id.et_input_login_psd)
    EditText et_input_login_psd;       //下方的密码输入框
    @InjectView(R.id.tv_login)
    TextView tv_login;          //登陆按钮
    @InjectView(R.id.tv_sms_login)
    TextView tv_sms_login;   //短信快捷登陆按钮
    @InjectView(R.id.tv_forget_psd)
    TextView tv_forget_psd;              //忘记密码按钮
    @InjectView(R.id.tv_login_register)
    TextView tv_login_register;         //底部的注册按钮
    @InjectView(R.id.background)
    ImageView background;//背景图片
    private LoginPresenter mlLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view is already in place when
        // the base onCreate runs.
        setContentView(R.layout.activity_login_new);
        super.onCreate(savedInstanceState);
        // The presenter is created before initListener, so no listener sees a null presenter; its
        // constructor casts this activity and opens the "data" preferences.
        mlLoginPresenter = new LoginPresenterImpl(this);
        showViews();
        initListener();
    }


    @Override
    public void showViews() {
    }

    @Override
    public void initListener() {
        iv_login_back.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_sms_login.setOnClickListener(this);
        tv_forget_psd.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
        // Any editor action from the password field, whatever its actionId, starts the same check
        // as the login button; returning false leaves the keyboard's default handling in place.
        et_input_login_psd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mlLoginPresenter.checkPhoneIsRegistered(et_phone.getText().toString().trim(), et_input_login_psd.getText().toString().trim());
                return false;
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_back:                  //关闭登录页面
                finish();
                break;
            case R.id.tv_sms_login:              //点击“短信快捷登陆”
                Intent smsLoginIntent = new Intent(mActivity , SmsLoginActivity.class);
                startActivity(smsLoginIntent);
                // Only SMS login replaces this screen; forgot-password and register open on top of
                // it, so Back returns here.
                finish();
                break;
            case R.id.tv_forget_psd:             //点击忘记密码
                Intent forgetPsdIntent = new Intent(mActivity, ForgetPasswordActivity.class);
                startActivity(forgetPsdIntent);
                break;
            case R.id.tv_login:                 //点击登陆按钮
                // Both values are trimmed here; an empty password is still passed on, since no
                // check is made before the presenter call.
                String phone = et_phone.getText().toString().trim();
                String psd = et_input_login_psd.getText().toString().trim();
                mlLoginPresenter.checkPhoneIsRegistered(phone, psd);
                break;
            case R.id.tv_login_register:                      //点击注册按钮
                Intent registerIntent = new Intent(mActivity, RegisterActivity.class);
                startActivity(registerIntent);
                break;
            default:
                break;
        }

    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
