/*
 * Drives registration: validates the phone, requests an SMS code with a resend countdown from 60,
 * and submits the form. checkPhoneIsRegistered checks the number locally and posts it; on success
 * it calls getValidateCode. Once a code is sent, a MyThread posts a message each second to hd,
 * which updates the button on the main thread. flage is read by that thread and cleared by the
 * handler, and mThread tells a running thread whether it is still the current one.
 */
package com.calvatro.cyvinor.app.Login.Register;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

public class RegisterPresenterImpl implements RegisterPresenter{
	private RegisterView mRegisterView;
	private RegisterActivity rActivity;
	String phoneMessage;
	/**
	 * Ticks left in the countdown. It is 0 at start and -1 after a countdown ends, so only values
	 * above zero block a new request.
	 */
	int number;
	boolean flage = true;
	/**
	 * Volatile so a replaced thread sees the new reference and leaves its loop.
	 */
	private volatile MyThread mThread;
	public RegisterPresenterImpl(RegisterView mRegisterView) {
		super();
		this.mRegisterView = mRegisterView;
		if (this.mRegisterView != null) {
			rActivity=(RegisterActivity) this.mRegisterView;
		}
	}
	@Override
	public void checkPhoneIsRegistered() {
		boolean isMobile = OdyUtil.checkMobile(rActivity.et_phone_number.getText().toString());
		if (!isMobile) {
			OdyUtil.showToast(rActivity, "该手机号有误，请检查手机号"); 
		} else {
			RequestParams params = new RequestParams();
			params.put("mobile", rActivity.et_phone_number.getText().toString());
			ODYHttpClient.getInstance().postResponseInfo(rActivity,
					OdyApplication.getUrl("isRepeatPhoneForm"), true, true, params,
					BaseRequestBean.class, new RequsetBackListener() {
						@Override
						public void onSuccess(BaseRequestBean data) {
							getValidateCode();
						}

						@Override
						public void onError(String msg) {
							OdyUtil.showToast(rActivity, msg==null?"发送失败":msg);
						}
					});
		}
	}
	

	@Override
	public void getValidateCode() {
		// While a countdown is running, the button is only disabled and no request is sent.
		if (number > 0) {
			rActivity.tv_validate_validate_code.setClickable(false);
		} else {
			RequestParams params = new RequestParams();
			params.put("mobile", rActivity.et_phone_number.getText().toString());
			ODYHttpClient.getInstance().postResponseInfo(rActivity,
					OdyApplication.getUrl("sendCaptchasForm"), true, true,
					params, BaseRequestBean.class,
					new RequsetBackListener() {
						@Override
						public void onSuccess(BaseRequestBean data) {
							OdyUtil.showToast(rActivity, "验证码发送成功!");
							// Resets number and flage before starting a fresh thread; reassigning
							// mThread makes any earlier thread stop posting.
							number=60;
							flage = true;
							mThread = new MyThread();
							mThread.start();
						}

						@Override
						public void finish() {
							super.finish();
							rActivity.tv_validate_validate_code.setClickable(true);
						};

						@Override
						public void onError(String msg) {
							rActivity.tv_validate_validate_code.setClickable(true);
							OdyUtil.showToast(rActivity, msg==null?"发送失败":msg);
						}
					});
		}
	
	}
	/**
	 * Created without a Looper argument, so it uses the constructing thread's looper, the main
	 * thread in onCreate; that lets handleMessage touch views. With number at 60, ticks show 60
	 * down to 0 (61 messages) and leave number at -1. The next tick restores the label, re-enables
	 * the button and clears flage.
	 */
	Handler hd = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (number < 0) {
					rActivity.tv_validate_validate_code.setText("获取验证码");
					rActivity.tv_validate_validate_code.setClickable(true);
					flage = false;
				} else {
					rActivity.tv_validate_validate_code.setText((number--) + "");
				}
				break;

			default:
				break;
			}
		}
	};
	class MyThread extends Thread {
		@Override
		public void run() {
			// Checking mThread == this again after the sleep keeps a superseded thread from
			// sending one last tick.
			while (flage && mThread == this) {
				try {
					sleep(1000);
					if (mThread == this) {
						hd.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Checks run in order and stop at the first failure. The phone must be non-empty, since its
	 * format is only checked in checkPhoneIsRegistered. The code must be non-empty and the
	 * password must pass the length check. Both passwords are compared untrimmed, so "abc123 "
	 * differs from "abc123". The agreement must be ticked; only then is the form posted.
	 */
	@Override
	public void doRegister() {
		//手机号
		if (TextUtils.isEmpty(rActivity.et_phone_number.getText().toString())) {
			OdyUtil.showToast(rActivity, "手机号不能为空");
			return;
		}
		//验证码
		if (TextUtils.isEmpty(rActivity.et_input_validate_code.getText().toString())) {
			OdyUtil.showToast(rActivity, "验证码不能为空");
			return;
		}
		// 密码校验
		if (!OdyUtil.checkPsdLength(rActivity, rActivity.et_input_psd.getText().toString())) {
			OdyUtil.showToast(rActivity, "密码长度应在6到20个字符之间");
			return;
		}
		//用户第二次输入的密码不为null，且前两次输入的密码一致
		if(rActivity.et_input_psd_again!=null){
			if(!rActivity.et_input_psd.getText().toString().equals(rActivity.et_input_psd_again.getText().toString())){
				OdyUtil.showToast(rActivity, "两次输入的密码不一样");
				return;
			}
		}
		//协议是否同意
		if (!rActivity.cb_agree_agreement.isChecked()) {
			OdyUtil.showToast(rActivity, "您尚未同意用户注册协议!");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("mobile", rActivity.et_phone_number.getText().toString());
		params.put("password", rActivity.et_input_psd.getText().toString());
		params.put("captchas", rActivity.et_input_validate_code.getText().toString());
		params.put("confirmPassword", rActivity.et_input_psd_again.getText().toString());
		ODYHttpClient.getInstance().postResponseInfo(rActivity, OdyApplication.getUrl("register"), true, true, true, params, BaseRequestBean.class, new RequsetBackListener() {
			
			@Override
			public void onSuccess(BaseRequestBean data) {
				super.onSuccess(data);
				OdyUtil.showToast(rActivity, data.message);
				rActivity.finish();
			}
			
			@Override
			public void onError(String code,String msg) {
				// Code "20" with a message ends like a success: the message is shown and the
				// screen closes. Any other error shows the message, or a fallback text when it is
				// null.
				if(code.equals("20")&&msg!=null){
					OdyUtil.showToast(rActivity, msg);
					rActivity.finish();
				}else{
					OdyUtil.showToast(rActivity, msg==null?"注册异常":msg);
				}
			}
		});
	}
}
