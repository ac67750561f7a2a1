/*
 * Supplies navigation and login-dependent visibility for the account screen. skipActivity takes
 * the context from the MyView it was built with and starts the requested activity. checkIsVisibite
 * reads the stored token and mobile phone number to choose which header views are shown. onDestroy
 * clears the view, so skipActivity must only be called before it.
 */
package com.calvatro.cyvinor.app.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.cyvinor.app.OdyApplication;

public class MyPresenterImpl implements MyPresenter{

    MyView myView;
    private Context context;


    public MyPresenterImpl(MyView views) {
        myView=views;
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onDestroy() {
        myView=null;
    }

    @Override
    public void skipActivity(Class<?> cla) {
        // The context is fetched again on each call, not kept from the constructor, so it is the
        // view's current activity.
        context=myView.getContext();
        Intent intent=new Intent();
        intent.setClass(context, cla);
        context.startActivity(intent);
    }

    /**
     * 设置在登陆状态下面： mobilephone 这个文本要显示  layoutLoginRegister 登陆注册这个layout要消失 ivMyNoLoginIcon  要消失
     * 反之 layoutLoginRegister  要显示
     * TextView tvMobilePhone, LinearLayout layoutLoginRegister, ImageView ivMyNoLoginIcon,ImageView ivMyLoginIcon
     */
    @Override
    public void checkIsVisibite(TextView tvMobilePhone, LinearLayout linearLayout, ImageView noLoginIcon,ImageView loginIcon) {
        String ut = OdyApplication.getValueByKey("token", null);
        String mobilePhone = OdyApplication.getValueByKey("mobile_phone",null);
        // Only a null token counts as logged out here; any non-null value, including an empty one,
        // shows the logged-in views.
        if (ut==null)//未登陆
        {
            linearLayout.setVisibility(View.VISIBLE);
            tvMobilePhone.setVisibility(View.GONE);
            noLoginIcon.setVisibility(View.VISIBLE);
            loginIcon.setVisibility(View.GONE);
        }else //登陆
        {
            tvMobilePhone.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            noLoginIcon.setVisibility(View.GONE);
            loginIcon.setVisibility(View.VISIBLE);
            // Without a stored number the text view is shown but keeps whatever text it already
            // had.
            if (mobilePhone!=null)
            {
                tvMobilePhone.setText(mobilePhone);
            }

        }

    }
}
