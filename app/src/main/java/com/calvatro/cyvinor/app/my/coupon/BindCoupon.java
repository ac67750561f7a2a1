package com.calvatro.cyvinor.app.my.coupon;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Answer of binding a coupon; only its code is read.
 */
public class BindCoupon extends BaseRequestBean {
}
