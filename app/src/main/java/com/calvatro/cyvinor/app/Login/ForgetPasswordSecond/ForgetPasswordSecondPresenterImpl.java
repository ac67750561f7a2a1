/*
 * Validates the two new-password fields, sends the reset request, then logs in with the new
 * password. checkPsd fills newPsd and confirmPsd and calls modifyPsd only when both checks pass,
 * so modifyPsd relies on checkPsd having run first. A successful reset chains into login, which
 * stores the session values and closes the activity.
 */
package com.calvatro.cyvinor.app.Login.ForgetPasswordSecond;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.Login.LoginBean;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

public class ForgetPasswordSecondPresenterImpl implements
		ForgetPasswordSecondPresenter {
	private ForgetPasswordSecondView mForgetPasswordSecondView;
	private ForgetPasswordSecondActivity fpsActivity;
	String phone;
	private String newPsd;
	private String confirmPsd;
	/**
	 * The view must be the ForgetPasswordSecondActivity itself, or the cast fails. It must also be
	 * non-null, because every later method reads through fpsActivity.
	 */
	public ForgetPasswordSecondPresenterImpl(
			ForgetPasswordSecondView mForgetPasswordSecondView) {
		super();
		this.mForgetPasswordSecondView = mForgetPasswordSecondView;
		if (this.mForgetPasswordSecondView != null) {
			fpsActivity=(ForgetPasswordSecondActivity)this.mForgetPasswordSecondView;
		}
	}
	@Override
	public void checkPsd() {
		// Both entries are trimmed, so "abc123 " and "abc123" count as equal; a mismatch such as
		// "abc123" against "abc124" only shows a toast.
		newPsd = fpsActivity.et_input_new_psd.getText().toString().trim();
		confirmPsd = fpsActivity.et_input_new_psd_again.getText().toString().trim();
		  if (!OdyUtil.checkPsdLength(fpsActivity, newPsd)) {
			  OdyUtil.showToast(fpsActivity, "密码长度应在6到20个字符之间,请重新输入密码");
		  } else if (!newPsd.equals(confirmPsd)) {
			  OdyUtil.showToast(fpsActivity, "两次密码不一样");
		  } else {
			  modifyPsd();
		  }
	}

	@Override
	public void modifyPsd() {
		// The number comes from the launching intent's "phone" extra; getStringExtra yields null
		// when that extra is absent.
		phone = fpsActivity.getIntent().getStringExtra("phone");
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("password1", newPsd);
		params.put("password2", confirmPsd);
		ODYHttpClient.getInstance().postResponseInfo(fpsActivity,
				OdyApplication.getUrl("modifyPsdSecond"), true, true, params,
				BaseRequestBean.class, new RequsetBackListener() {

					// After the reset succeeds, logs straight in with confirmPsd, which equals
					// newPsd once checkPsd has passed.
					@Override
					public void onSuccess(BaseRequestBean data) {
						// 密码修改成功
						login(phone, confirmPsd);

					}

					@Override
					public void onError(String code, String msg) {
						OdyUtil.showToast(fpsActivity, msg);
					}
				});
		
	}
	public void login(final String userName, String psd) {
		RequestParams params = new RequestParams();
		params.put("username", userName);
		params.put("password", psd);
		ODYHttpClient.getInstance().postResponseInfo(fpsActivity,
				OdyApplication.getUrl("login"), true, true, params,
				LoginBean.class, new RequsetBackListener() {
					@Override
					public void onSuccess(BaseRequestBean data) {
						// The response is cast to LoginBean, the class passed for this request.
						// Its getUt value is saved as the token, along with the login flag and the
						// phone number.
						OdyApplication.putValueByKey("token", ((LoginBean)data).getUt());
						OdyApplication.putValueByKey("login_state", true);
						OdyApplication.putValueByKey("mobile_phone", userName);
						OdyApplication.getValueByKey("token", "");
						OdyApplication.getValueByKey("login_state", false);
						fpsActivity.finish();
					}

					@Override
					public void onError(String msg) {
						if (msg != null
								&& !"".equals(msg)) {
							OdyUtil.showToast(fpsActivity, msg + "...");
						}
					}
				});
	}
}
