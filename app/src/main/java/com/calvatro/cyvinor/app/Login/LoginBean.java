/*
 * Login reply that adds ut, the string LoginPresenterImpl saves under "token".
 */
package com.calvatro.cyvinor.app.Login;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

public class LoginBean extends BaseRequestBean {

    public String ut;
    public String getUt() {
        return ut;
    }
    public void setUt(String ut) {
        this.ut = ut;
    }
}
