package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Answer of a removal from the cart; data is null when nothing was removed.
 */
public class UpdateShoppingCodeBean extends BaseRequestBean {

    private UpdateShoppingBean.Data data;

    public UpdateShoppingBean.Data getData() {
        return data;
    }
}
