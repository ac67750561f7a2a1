package com.calvatro.cyvinor.app.my.orderlistinfo;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Answer of cancelling an order; only its code is read.
 */
public class OrderListInfoState extends BaseRequestBean {
}
