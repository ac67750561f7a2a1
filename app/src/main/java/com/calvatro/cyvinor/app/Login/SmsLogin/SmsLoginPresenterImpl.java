/*
 * Runs SMS-code login for SmsLoginActivity, reached through a cast of the view. A get-code tap
 * validates the phone and, unless a countdown is running, asks the server whether the number is
 * registered: success leads to registration, error code "-1" to sending a code. A sent code starts
 * MyThread, which posts a tick each second to the handler that counts down on the button. Login
 * saves state, token and phone and closes the screen.
 */
package com.calvatro.cyvinor.app.Login.SmsLogin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.Login.LoginBean;
import com.calvatro.cyvinor.app.Login.Register.RegisterActivity;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

public class SmsLoginPresenterImpl implements SmsLoginPresenter {

    private SmsLoginView smsLoginView;
    /**
     * The view must be an SmsLoginActivity or the cast throws; with a null view slActivity stays
     * null.
     */
    private SmsLoginActivity slActivity;
    /**
     * Loop condition for the countdown thread: set true before a thread starts and false by the
     * handler once the countdown ends.
     */
    boolean flage = true;
    /**
     * Seconds left on the button. It starts at 0, so the first get-code tap goes on to the
     * request, and it stays positive while a countdown shows.
     */
    int number;
    /**
     * The thread currently allowed to count; once it is replaced, older threads stop looping and
     * their ticks are ignored.
     */
    volatile MyThread countdownThread;


    public  SmsLoginPresenterImpl(SmsLoginView smsLoginView){
        this.smsLoginView = smsLoginView;
        if (smsLoginView != null){
            slActivity = (SmsLoginActivity) this.smsLoginView;
        }
    }

    //手机验证码登录
    @Override
    public void login(final String phone, String code) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("captchas", code);
        ODYHttpClient.getInstance().postResponseInfo(slActivity, OdyApplication.getUrl("login"),
                true, true, params, LoginBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                LoginBean login = (LoginBean) data;
                OdyApplication.putValueByKey("login_state", true);
                OdyApplication.putValueByKey("token", login.ut);
                OdyApplication.putValueByKey("mobile_phone", phone);
                slActivity.finish();
            }

            @Override
            public void onError(String msg) {
                if (msg != null) {
                    OdyUtil.showToast(slActivity, msg+"...");
                }
            }
        });
    }

    /**
     * 发送短信验证码，成功后开始倒计时
     */
    @Override
    public void getValidateCode() {
        RequestParams params = new RequestParams();
        params.put("mobile", slActivity.et_phone.getText().toString());

        ODYHttpClient.getInstance().postResponseInfo(slActivity, OdyApplication.getUrl("sendCaptchasForm"), true, true, params, BaseRequestBean.class,
                new RequsetBackListener() {
                    @Override
                    public void onSuccess(BaseRequestBean data) {
                        OdyUtil.showToast(slActivity, "验证码发送成功!");
                        number = 60;
                        flage = true;
                        countdownThread = new MyThread();
                        countdownThread.start();
                    }

                    // Makes the button clickable again when the request's finish hook runs. During
                    // a countdown, a tap then lands in checkPhoneIsRegistered's number > 0 branch
                    // and sends nothing.
                    @Override
                    public void finish() {
                        super.finish();
                        slActivity.tv_get_sms_validate_code.setClickable(true);
                    }

                    @Override
                    public void onError(String msg) {
                        slActivity.tv_get_sms_validate_code.setClickable(true);
                        OdyUtil.showToast(slActivity, msg == null ? "发送失败" : msg);
                    }
                });
    }



    /**
     * Created without a looper argument, so it handles messages on the thread that built the
     * presenter, the UI thread in onCreate. That lets it change the button text.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Ticks from a thread that is no longer countdownThread are dropped.
                    if (msg.obj != countdownThread) {
                        break;
                    }
                    // Starting from 60, ticks show 60 down to 0, leaving number at -1; the 62nd
                    // tick restores the label and ends the loop.
                    if (number < 0) {
                        slActivity.tv_get_sms_validate_code.setText("获取验证码");
                        slActivity.tv_get_sms_validate_code.setClickable(true);
                        flage = false;
                    } else {
                        slActivity.tv_get_sms_validate_code.setText(number-- + "");
                    }
                    break;
            }
        }
    };

    class MyThread extends Thread {
        public void run() {// 倒计时线程，每秒通知一次
            // Exits once flage is false or another thread has replaced this one.
            while (flage && this == countdownThread) {
                try {
                    sleep(1000);
                    hd.obtainMessage(1, this).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断手机号码是否存在
     */
    @Override
    public void checkPhoneIsRegistered() {
        if (!OdyUtil.checkMobile(slActivity.et_phone.getText().toString())) {
            OdyUtil.showToast(slActivity, "该手机号有误，请检查手机号");
        } else if (number > 0) {
            slActivity.tv_get_sms_validate_code.setClickable(false);
        } else {
            RequestParams params = new RequestParams();
            params.put("mobile", slActivity.et_phone.getText().toString());
            ODYHttpClient.getInstance().postResponseInfo(slActivity, OdyApplication.getUrl("isRepeatPhoneForm"),
                    true, true, params, BaseRequestBean.class, new RequsetBackListener() {
                @Override
                public void onSuccess(BaseRequestBean data) {
                    // A success here is treated as an unregistered number, so the user is sent to
                    // RegisterActivity and this screen closes.
                    OdyUtil.showToast(slActivity, "该手机号还未注册,请先注册!");
                    Intent intent = new Intent(slActivity, RegisterActivity.class);
                    slActivity.startActivity(intent);
                    slActivity.finish();
                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    // Error code "-1" leads to sending the code. Any other code shows the message,
                    // or the fallback text when the message is null.
                    if (code.equals("-1")) {
                        getValidateCode();
                    } else {
                        OdyUtil.showToast(slActivity, msg == null ? "发送失败" : msg);
                    }
                }
            });
        }
    }


}
