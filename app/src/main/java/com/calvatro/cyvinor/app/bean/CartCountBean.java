package com.calvatro.cyvinor.app.bean;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Answer of the cart count: data is the number of items in the cart.
 */
public class CartCountBean extends BaseRequestBean {

    public int data;
}
