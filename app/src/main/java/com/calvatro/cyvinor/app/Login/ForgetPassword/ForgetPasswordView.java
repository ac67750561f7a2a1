/*
 * Callbacks the forgot-password activity implements: view setup, listener wiring and its context.
 */
package com.calvatro.cyvinor.app.Login.ForgetPassword;

import android.content.Context;

public interface ForgetPasswordView {

    public void showViews();      //显示页面布局

    public void initListener();  //监听事件初始化

    public Context getContext();   //获取上下文
}
