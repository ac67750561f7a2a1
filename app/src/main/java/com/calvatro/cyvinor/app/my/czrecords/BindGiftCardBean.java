package com.calvatro.cyvinor.app.my.czrecords;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Answer of binding a gift card: operationCode 0 = bound, else operationMessage says why not.
 */
public class BindGiftCardBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int operationCode;
        private String operationMessage;

        public int getOperationCode() {
            return operationCode;
        }

        public String getOperationMessage() {
            return operationMessage;
        }
    }
}
