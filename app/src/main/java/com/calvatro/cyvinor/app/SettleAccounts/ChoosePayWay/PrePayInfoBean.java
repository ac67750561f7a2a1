/*
 * Response of the pay-info request. A non-empty od becomes the Alipay order string, and otherwise
 * the other fields build a WeChat PayReq.
 */
package com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay;

import com.google.gson.annotations.SerializedName;
import com.calvatro.cyvinor.app.request.BaseRequestBean;

public class PrePayInfoBean extends BaseRequestBean {

    public PrePayInfor data;



    public static class PrePayInfor {
        public String appid;
        public String noncestr;
        /**
         * "package" is a Java keyword, so Gson maps that JSON key onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String partnerid;
        public String prepayid;
        public String timestamp;
        public String sign;
        public String  od;
    }
}
