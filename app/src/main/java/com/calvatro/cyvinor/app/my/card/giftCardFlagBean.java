package com.calvatro.cyvinor.app.my.card;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Whether gift cards can be bound in the area: flag 1 = yes.
 */
public class giftCardFlagBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int flag;

        public int getFlag() {
            return flag;
        }
    }
}
