/*
 * View contract the SMS login activity implements: setting up views and listeners, and supplying a
 * Context.
 */
package com.calvatro.cyvinor.app.Login.SmsLogin;

import android.content.Context;

public interface SmsLoginView {

    /**
     * 显示view
     */

    void showViews();

    /**
     * 初始化监听器
     */
    void initListener();

    Context getContext();

}
