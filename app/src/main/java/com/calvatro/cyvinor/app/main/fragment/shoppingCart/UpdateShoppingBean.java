package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Answer of a quantity change; data (the item's and the cart's new numbers) is null when it failed.
 */
public class UpdateShoppingBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int itemNum;
        public int totalNum;
        public double amount;
    }
}
