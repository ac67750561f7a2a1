/*
 * Settings screen that handles taps on the password, phone, clear-cache, about, back and logout
 * rows. Most taps go to SettingPresenter, which calls straight back into this activity's
 * SettingView methods to do the work. Login state, phone number and token, kept as OdyApplication
 * key values, decide the password flow and are cleared on logout. The phone row instead opens a
 * confirmation popup that starts the dialer.
 */
package com.calvatro.cyvinor.app.my.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvatro.cyvinor.app.Login.ForgetPassword.ForgetPasswordActivity;
import com.calvatro.cyvinor.app.Login.LoginActivity;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.my.about.AboutActivity;
import com.calvatro.cyvinor.app.my.view.AlertPopupWindow;
import com.calvatro.util.OdyUtil;

public class SettingActivity extends BaseActivity implements SettingView,View.OnClickListener{

    @InjectView(R.id.updatePassWord)
    RelativeLayout updatePassWord;
    @InjectView(R.id.layoutPhone)
    RelativeLayout layoutPhone;
    @InjectView(R.id.layoutClearCache)
    RelativeLayout layoutClearCache;
    @InjectView(R.id.layoutAbout)
    RelativeLayout layoutAbout;
    @InjectView(R.id.ivSettingBack)
    ImageView ivSettingBack;
    @InjectView(R.id.tvExitLogin)
    Button tvExitLogin;
    @InjectView(R.id.tvPhone)
    TextView tvPhone;
    @InjectView(R.id.layoutContent)
    LinearLayout layoutContent;
    private SettingPresenter settingPresenter;
    AlertPopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initClick comes after it, because initClick
        // dereferences the view fields, which must already be bound to this layout's views.
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        initClick();
        this.settingPresenter = new SettingPresenterImpl(this);
    }

    @Override
    public void initClick() {
        tvPhone.setOnClickListener(this);
        updatePassWord.setOnClickListener(this);
        layoutPhone.setOnClickListener(this);
        layoutClearCache.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        ivSettingBack.setOnClickListener(this);
        tvExitLogin.setOnClickListener(this);

        layoutAbout = (RelativeLayout) findViewById(R.id.layoutAbout);
        layoutAbout.setOnClickListener(this);
    }


    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public Context getContext() {
        // Presenters, toasts and the phone popup use the base class's mActivity as their context.
        return mActivity;
    }

    @Override
    public void skipToUpdatePassWord() {
        // A logged-in user goes to ForgetPasswordActivity with the stored phone as the "phone"
        // extra, which is null if no phone was saved. Otherwise a toast is shown and LoginActivity
        // opens.
        boolean isLogin = OdyApplication.getValueByKey("login_state",false);
        if(isLogin){
            String phone  = OdyApplication.getValueByKey("mobile_phone",null);
            Intent intent = new Intent();
            intent.setClass(getContext(), ForgetPasswordActivity.class);
            intent.putExtra("phone",phone);
            startActivity(intent);
        }else{
            OdyUtil.showToast(this,"您还未登录!");
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void skipToAbout() {
        Intent intent = new Intent();
        intent.setClass(getContext(),AboutActivity.class);
        startActivity(intent);
    }

    @Override
    public void skipToPhone() {

    }

    @Override
    public void clearCache() {
        // Both the in-memory and the on-disk image caches are emptied before the completion toast.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        Toast.makeText(getContext(),"清理完成",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void about() {
        Intent intent = new Intent();
        intent.setClass(mActivity,AboutActivity.class);
        startActivity(intent);
    }

    @Override
    public void exitApp() {
        // Clearing the phone, the token and the login flag makes skipToUpdatePassWord and any
        // token-based request see a logged-out user; the screen then closes.
        OdyApplication.putValueByKey("mobile_phone",null);
        OdyApplication.putValueByKey("token",null);
        OdyApplication.putValueByKey("login_state",false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its reference to this activity.
        this.settingPresenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivSettingBack:
                finish();
                break;
            case R.id.updatePassWord:
                settingPresenter.skipToUpdatePassWord();
                break;
            case R.id.layoutPhone:
                // The popup is built once and reused. Its message takes tvPhone's text at creation
                // time, while the dial number is read again on each confirm. ACTION_DIAL only
                // opens the dialer with the number filled in; it does not place the call.
                if(popupWindow == null){
                    popupWindow = new AlertPopupWindow(getContext(),tvPhone.getText().toString() + "?",new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:"+tvPhone.getText().toString());
                            intent.setData(data);
                            startActivity(intent);
                            popupWindow.dismiss();
                        }
                    });
                }
                // Shown centred over layoutContent with no offset.
                popupWindow.showAtLocation(layoutContent,Gravity.CENTER,0,0);
                break;
            case R.id.layoutClearCache:
                settingPresenter.clearCache();
                break;
            case R.id.layoutAbout:
                settingPresenter.skipToAbout();
                break;
            case R.id.tvExitLogin:
                settingPresenter.exitApp();
                break;
        }
    }
}
