/*
 * Contract for validating the entered new password, then submitting it.
 */
package com.calvatro.cyvinor.app.Login.ForgetPasswordSecond;

public interface ForgetPasswordSecondPresenter {
	void checkPsd();
	void modifyPsd();
}
