/*
 * Contract for checking a phone, requesting its code, and registering.
 */
package com.calvatro.cyvinor.app.Login.Register;

public interface RegisterPresenter {
	void getValidateCode();
	void doRegister();
	void checkPhoneIsRegistered();
}
