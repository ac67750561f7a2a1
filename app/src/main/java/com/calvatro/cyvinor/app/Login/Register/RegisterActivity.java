/*
 * Registration screen with a phone number, an SMS code, the password entered twice, and an
 * agreement checkbox. onCreate inflates the layout, ticks the checkbox, attaches listeners and
 * creates the presenter, which reads these fields directly. Clicks either go to the presenter to
 * request a code or register, open the agreement page, or close the screen. Pressing the keyboard
 * action on the second password field also triggers registration.
 */
package com.calvatro.cyvinor.app.Login.Register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.Login.Register.Agreement.AgreementActivity;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity implements RegisterView,View.OnClickListener{
	@InjectView(R.id.iv_register_back)ImageView iv_register_back;
	@InjectView(R.id.et_phone_number)EditText et_phone_number;
	@InjectView(R.id.et_input_validate_code)EditText et_input_validate_code;
	@InjectView(R.id.tv_validate_validate_code)TextView tv_validate_validate_code;
	@InjectView(R.id.et_input_psd)EditText et_input_psd;
	@InjectView(R.id.et_input_psd_again)EditText et_input_psd_again;
	@InjectView(R.id.cb_agree_agreement)CheckBox cb_agree_agreement;
	@InjectView(R.id.tv_agree_agreement) TextView tv_agree_agreement;
	@InjectView(R.id.tv_register) TextView tv_register;
	private RegisterPresenter mRegisterPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initListener dereferences the injected fields, so they must be bound before that call.
		// The presenter is built last, still ahead of any user input.
		setContentView(R.layout.activity_register_new);
		super.onCreate(savedInstanceState);
		showViews();
		initListener();
		mRegisterPresenter=new RegisterPresenterImpl(this);
	}
	@Override
	public void showViews() {
		// The agreement starts ticked, so doRegister's agreement check passes unless the user
		// clears it.
		cb_agree_agreement.setChecked(true);
	}
	@Override
	public void initListener() {
		iv_register_back.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_validate_validate_code.setOnClickListener(this);
		tv_agree_agreement.setOnClickListener(this);
		 
		// Fires for any editor action id, with or without a KeyEvent. Returning false leaves the
		// event unconsumed, so the system's default handling still runs.
		et_input_psd_again.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
				@Override 
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
					mRegisterPresenter.doRegister();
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
		case R.id.tv_validate_validate_code:
			// 获取验证码
			mRegisterPresenter.checkPhoneIsRegistered();
			break;
		case R.id.iv_register_back:
			this.finish();
			break;
		case R.id.tv_agree_agreement:
			Intent intent=new Intent(this, AgreementActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tv_register:
			mRegisterPresenter.doRegister();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
}
