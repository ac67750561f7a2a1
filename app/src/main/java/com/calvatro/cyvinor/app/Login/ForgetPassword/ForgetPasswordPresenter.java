/*
 * Forgot-password actions: check the number is registered, send an SMS code, reset the password.
 */
package com.calvatro.cyvinor.app.Login.ForgetPassword;

public interface ForgetPasswordPresenter {

      public void checkPhoneIsRegistered();   //验证该手机号是否已经注册

      public void getValidateCode();        //获取验证码

      public void resetPsd();                //通过手机号修改密码
}
