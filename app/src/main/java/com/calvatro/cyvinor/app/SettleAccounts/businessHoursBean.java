/*
 * Response bean whose data carries the business start and end times as strings, with no parsing
 * done here.
 */
package com.calvatro.cyvinor.app.SettleAccounts;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * The merchant's business hours, each as "HH:mm:ss".
 */
public class businessHoursBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String businessHoursStartStr;
        private String businessHoursEndStr;

        public String getBusinessHoursStartStr() {
            return businessHoursStartStr;
        }

        public String getBusinessHoursEndStr() {
            return businessHoursEndStr;
        }
    }
}
