package com.calvatro.cyvinor.app.my.shippingaddress;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Answer of saving an address: the address's id.
 */
public class AddShippingBean extends BaseRequestBean {

    private Data data;

    public int getId() {
        return data == null ? 0 : data.id;
    }

    public static class Data {
        private int id;
    }
}
