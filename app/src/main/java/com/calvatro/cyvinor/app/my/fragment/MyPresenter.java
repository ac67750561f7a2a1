package com.calvatro.cyvinor.app.my.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.cyvinor.app.my.base.BasePresenter;

public interface MyPresenter extends BasePresenter {


    /**
     * Starts the given activity from the view's context. It fails once onDestroy has cleared the
     * view.
     */
    void skipActivity(Class<?> aClass);

    /**
     * 设置在登陆状态下面： mobilephone 这个文本要显示  layoutLoginRegister 登陆注册这个layout要消失 ivMyNoLoginIcon  要消失
     * 反之 layoutLoginRegister  要显示
     * TextView tvMobilePhone, LinearLayout layoutLoginRegister, ImageView ivMyNoLoginIcon,ImageView ivMyLoginIcon
     */
    void checkIsVisibite(TextView tvMobilePhone, LinearLayout layoutLoginRegister, ImageView ivMyNoLoginIcon,ImageView ivMyLoginIcon);

}
