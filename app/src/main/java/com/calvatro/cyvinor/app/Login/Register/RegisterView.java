/*
 * Callbacks the registration presenter expects from its hosting screen.
 */
package com.calvatro.cyvinor.app.Login.Register;

import android.content.Context;

public interface RegisterView {
	void showViews();
	void initListener();
	Context getContext();
}
