/*
 * Screen where the user types a new password twice. onCreate inflates the layout, wires click
 * handling and then builds the presenter, which reads the two EditText fields directly. The back
 * arrow closes the screen, and the finish button hands validation and the server calls to the
 * presenter.
 */
package com.calvatro.cyvinor.app.Login.ForgetPasswordSecond;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;

/**
 * 忘记密码页面二
 * 
 */
public class ForgetPasswordSecondActivity extends BaseActivity implements ForgetPasswordSecondView ,View.OnClickListener{
	@InjectView(R.id.iv_modify_second_back)ImageView iv_modify_second_back;
	@InjectView(R.id.et_input_new_psd)EditText et_input_new_psd;
	@InjectView(R.id.et_input_new_psd_again)EditText et_input_new_psd_again;
	@InjectView(R.id.tv_finish_and_login)TextView tv_finish_and_login;
	private ForgetPasswordSecondPresenter mForgetPasswordSecondPresenter;
	/**
	 * initListener dereferences the injected fields, so they must already be bound when it runs.
	 * The presenter is created last, but onCreate still finishes before any click can arrive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reset_psd_second);
		super.onCreate(savedInstanceState);
		showViews();
		initListener();
		mForgetPasswordSecondPresenter=new ForgetPasswordSecondPresenterImpl(this);
	}
	@Override
	public void showViews() {
	}
	@Override
	public void initListener() {
		iv_modify_second_back.setOnClickListener(this);
		tv_finish_and_login.setOnClickListener(this);
	}
	@Override
	public Context getContext() {
		return mActivity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_modify_second_back:
			this.finish();
			break;
		case R.id.tv_finish_and_login:
			mForgetPasswordSecondPresenter.checkPsd();
			break;
		default:
			break;
		}
	}
}
