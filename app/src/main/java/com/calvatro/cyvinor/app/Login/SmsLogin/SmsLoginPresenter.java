/*
 * Actions the SMS login screen delegates: login, sending a code, and checking registration.
 */
package com.calvatro.cyvinor.app.Login.SmsLogin;

public interface SmsLoginPresenter {

    void login(String phone, String code);

    void getValidateCode();

    void checkPhoneIsRegistered();

}
