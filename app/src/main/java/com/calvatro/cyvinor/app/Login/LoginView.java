/*
 * Callbacks LoginActivity implements for the login presenter: setup, listeners and context.
 */
package com.calvatro.cyvinor.app.Login;

import android.content.Context;

public interface LoginView {

    public void showViews();      //显示页面布局

    public void initListener();  //监听事件初始化

    public Context getContext();   //获取上下文
}
