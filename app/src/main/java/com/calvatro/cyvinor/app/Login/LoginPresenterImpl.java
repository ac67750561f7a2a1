/*
 * Logs a user in for LoginActivity in two requests: isRepeatPhoneForm first, then login only when
 * that check reports an error code of "-1". A successful login saves the token, the login state
 * and the phone number through OdyApplication and then closes the activity.
 */
package com.calvatro.cyvinor.app.Login;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

public class LoginPresenterImpl implements LoginPresenter {

    private LoginView mlogView;
    private LoginActivity laActivity;
    SharedPreferences mSharedPreferences;
    public LoginPresenterImpl(LoginView mlogView) {
        this.mlogView = mlogView;
        if (this.mlogView != null) {
            laActivity = (LoginActivity) mlogView;
        }
        // Requires a non-null LoginActivity view, because laActivity is used here without a check.
        mSharedPreferences = laActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
    }


    /**
     * 检查该手机号是否已经注册
     */
    public void checkPhoneIsRegistered( final String userName, final String psd) {

        // Validation and the mobile parameter read the untrimmed phone field, not userName;
        // userName and psd are only forwarded to login.
        if (!OdyUtil.checkMobile(laActivity.et_phone.getText().toString())) {
            OdyUtil.showToast(laActivity, "该手机号有误，请检查手机号");
        } else {
            RequestParams params=new RequestParams();
            params.put("mobile",laActivity.et_phone.getText().toString());
            ODYHttpClient.getInstance().postResponseInfo(laActivity, OdyApplication.getUrl("isRepeatPhoneForm"),
                    true, true, params, BaseRequestBean.class, new RequsetBackListener() {
                        @Override
                        public void onSuccess(BaseRequestBean data) {
                            // A successful reply means the number is not registered, so no login
                            // follows.
                            OdyUtil.showToast(laActivity, "该手机号还未注册!");
                        }
                        @Override
                        public void onError(String code, String msg) {
                            super.onError(code, msg);
                            // Error code "-1" marks a registered number and is the only path to
                            // login; other errors show the message or a default toast.
                            if (code.equals("-1")) {
                                login(userName, psd);
                            } else {
                                OdyUtil.showToast(laActivity, msg == null ? "发送失败" : msg);
                            }
                        }
                    });
        }
    }
    /**
     * 通过用户名和密码登录
     * @param userName
     * @param psd
     */
    @Override
    public void login(final String userName, String psd) {
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", psd);
        ODYHttpClient.getInstance().postResponseInfo(laActivity, OdyApplication.getUrl("login"), true, true, params, LoginBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                // The reply is parsed as LoginBean, so this cast holds; its ut is saved as the
                // token.
                OdyApplication.putValueByKey("token", ((LoginBean) data).getUt());
                OdyApplication.putValueByKey("login_state", true);
                //保存当前手机号
                OdyApplication.putValueByKey("mobile_phone",userName);
                OdyApplication.getValueByKey("token", "");
                OdyApplication.getValueByKey("login_state", false);
                laActivity.finish();
            }
            @Override
            public void onError(String msg) {
                // An empty or null message shows no toast, so such a failure gives the user no
                // feedback.
                if (!OdyUtil.isEmpty(msg)) {
                    OdyUtil.showToast(laActivity, msg);
                }
            }
        });
    }

}
