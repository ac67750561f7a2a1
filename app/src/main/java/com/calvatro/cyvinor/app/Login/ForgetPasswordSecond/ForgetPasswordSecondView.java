/*
 * Callbacks the forgot-password presenter expects from its hosting screen.
 */
package com.calvatro.cyvinor.app.Login.ForgetPasswordSecond;

import android.content.Context;

public interface ForgetPasswordSecondView {
	void showViews();
	void initListener();
	Context getContext();
}
