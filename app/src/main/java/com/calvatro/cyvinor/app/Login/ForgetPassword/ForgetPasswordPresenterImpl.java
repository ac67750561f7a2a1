/*
 * Runs the forgot-password requests for ForgetPasswordActivity, reading and changing its fields
 * directly. A get-code tap first asks isRepeatPhoneForm about the number, and only an error reply
 * with code "-1" goes on to getValidateCode, whose success starts a countdown thread. Confirm
 * posts the number and code to modifyPsdFirst and, through the handler, opens the second reset
 * screen. The counter, flage and countdown are shared by the countdown thread and the handler.
 */
package com.calvatro.cyvinor.app.Login.ForgetPassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.Login.ForgetPasswordSecond.ForgetPasswordSecondActivity;
import com.calvatro.cyvinor.app.Login.Register.RegisterActivity;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

public class ForgetPasswordPresenterImpl implements ForgetPasswordPresenter {

    /**
     * Seconds left on the countdown; above zero it blocks a new request, and below zero it ends
     * the countdown.
     */
    int number;
    boolean flage=true;
    /**
     * Volatile so that a superseded thread sees its replacement and stops; the handler also drops
     * ticks from any thread but this one.
     */
    volatile MyThread countdown;
    private ForgetPasswordView mForgetPasswordView;
    private ForgetPasswordActivity fpActivity;
    /**
     * Read once at construction. When mobile_phone holds a number, which LoginPresenterImpl saves
     * after login, every request uses it instead of the edit text.
     */
    String phoneNum = OdyApplication.getValueByKey("mobile_phone", null);
    public ForgetPasswordPresenterImpl(ForgetPasswordView mForgetPasswordView) {

        this.mForgetPasswordView = mForgetPasswordView;
        if (this.mForgetPasswordView != null) {
            fpActivity = (ForgetPasswordActivity) mForgetPasswordView;
        }
    }

    /**
     * 检查该手机号是否已经注册
     */
    public void checkPhoneIsRegistered() {

        if (!OdyUtil.checkMobile(phoneNum == null ? fpActivity.et_phone_number.getText().toString() : phoneNum)) {
            OdyUtil.showToast(fpActivity, "该手机号有误，请检查手机号");
        }else{
            // While a countdown runs no request is sent; the tap only makes the get-code view
            // unclickable until the count ends.
            if (number > 0) {
                fpActivity.tv_validate_validate_code.setClickable(false);
            }else {
                RequestParams params=new RequestParams();
                params.put("mobile", phoneNum == null ? fpActivity.et_phone_number.getText().toString() : phoneNum);
                ODYHttpClient.getInstance().postResponseInfo(fpActivity, OdyApplication.getUrl("isRepeatPhoneForm"),
                        true, true, params, BaseRequestBean.class, new RequsetBackListener() {
                            @Override
                            public void onSuccess(BaseRequestBean data) {
                                // A successful reply is read as an unregistered number: the user
                                // is sent to RegisterActivity and this screen closes.
                                OdyUtil.showToast(fpActivity, "该手机号还未注册,请先注册!");
                                Intent intent = new Intent(fpActivity, RegisterActivity.class);
                                fpActivity.startActivity(intent);
                                fpActivity.finish();
                            }
                            @Override
                            public void onError(String code, String msg) {
                                super.onError(code, msg);
                                // Error code "-1" is read as a registered number and is the only
                                // path to sending a code; other errors show the server text or a
                                // default.
                                if (code.equals("-1")) {
                                    getValidateCode();
                                } else {
                                    OdyUtil.showToast(fpActivity, msg == null ? "发送失败" : msg);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void getValidateCode() {

        RequestParams params = new RequestParams();
        params.put("mobile", phoneNum == null ? fpActivity.et_phone_number.getText().toString() : phoneNum);
        ODYHttpClient.getInstance().postResponseInfo(fpActivity, OdyApplication.getUrl("sendCaptchasForm"), true, true, params, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {

                OdyUtil.showToast(fpActivity, "验证码发送成功!");
                // Starting from 60, the handler shows 60 down to 0, one per second, and restores
                // the label on the tick that finds -1, about 62 seconds after the start.
                number = 60;
                flage =true;
                // Replacing countdown makes any earlier thread fail its this == countdown check
                // and exit, and the handler drops that thread's queued ticks.
                countdown = new MyThread();
                countdown.start();
            }
            @Override
            public void finish() {
                super.finish();
                fpActivity.tv_validate_validate_code.setClickable(true);
            }
            @Override
            public void onError(String msg) {

                fpActivity.tv_validate_validate_code.setClickable(true);
                OdyUtil.showToast(fpActivity, msg == null ? "发送失败" : msg);
            }
        });
    }

    @Override
    public void resetPsd() {

        RequestParams params = new RequestParams();
        params.put("mobile", phoneNum == null ? fpActivity.et_phone_number.getText().toString() : phoneNum);
        params.put("captchas", fpActivity.et_input_validate_code.getText().toString());
        ODYHttpClient.getInstance().postResponseInfo(fpActivity, OdyApplication.getUrl("modifyPsdFirst"), true, true, params, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                Message message = new Message();
                message.what = 3;
                hd.sendMessage(message);
            }

            @Override
            public void onError(String code, String msg) {
                // The number is checked again first, so a bad number gets the number toast instead
                // of the server text; a null message shows nothing.
                if (!OdyUtil.checkMobile(phoneNum == null ? fpActivity.et_phone_number.getText().toString() : phoneNum)) {
                    OdyUtil.showToast(fpActivity, "该手机号有误，请检查手机号");
                } else if (msg != null) {
                    // The text travels in the bundle under "message", which case 2 reads back for
                    // the toast.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", msg.toString());
                    message.setData(bundle);
                    message.what = 2;
                    hd.sendMessage(message);
                }
            }
        });
    }
    /**
     * Bound to the looper of the thread that creates the presenter, here the activity's main
     * thread, so view changes from the countdown thread and the callbacks happen there. What 1 is
     * a countdown tick, 2 an error toast and 3 a move to the second reset screen.
     */
    Handler hd=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // obj carries the sending thread; ticks from a replaced countdown are skipped
                    // so that only one thread drives the counter.
                    if (msg.obj != countdown) {
                        break;
                    }
                    if (number < 0) {
                        fpActivity.tv_validate_validate_code.setText("获取验证码");
                        fpActivity.tv_validate_validate_code.setClickable(true);
                        // Clearing flage ends the countdown thread's loop after its current tick.
                        flage=false;
                    } else {
                        // Shows the value and then decrements it: with number at 5 the view shows
                        // "5" and number becomes 4.
                        fpActivity.tv_validate_validate_code.setText(number--+"");
                    }
                    break;
                case 2:
                    OdyUtil.showToast(fpActivity, msg.getData().getString("message"));
                    break;
                case 3:
                    Intent intent = new Intent(fpActivity, ForgetPasswordSecondActivity.class);
                    intent.putExtra("phone", phoneNum == null ? fpActivity.et_phone_number.getText().toString() : phoneNum);
                    fpActivity.startActivity(intent);
                    fpActivity.finish();
                    break;
                default:
                    break;
            }
        }

    };
    //倒计时线程，每秒发送一次消息
    class MyThread extends Thread{
        @Override
        public void run() {
            // Sleep-then-send gives one tick per second. The loop ends only after the handler
            // clears flage once number drops below zero, or after a newer countdown replaces this
            // one. Interrupts are logged and the loop continues.
            while (flage && this == countdown) {
                try {
                    Thread.sleep(1000);
                    hd.sendMessage(hd.obtainMessage(1, this));
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
