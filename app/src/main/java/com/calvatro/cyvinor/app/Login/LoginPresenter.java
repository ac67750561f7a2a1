/*
 * Login actions: registration check on the phone, then password login.
 */
package com.calvatro.cyvinor.app.Login;

public interface LoginPresenter {

    public void checkPhoneIsRegistered(String userName, String psd);//验证该手机号是否已经注册

    public void login(String userName, String psd);
}
