/*
 * Response bean holding a merchant's business start and end times as strings.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

public class MerchantBusinessTimeBean extends BaseRequestBean {

    public Data data;

    public class Data{
        public String businessHoursEnd;
        public String businessHoursStart;
    }
}
