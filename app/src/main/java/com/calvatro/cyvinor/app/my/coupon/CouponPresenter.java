/*
 * Actions the coupon screen requests: load a tab, load choosable coupons, use one coupon, bind a
 * code.
 */
package com.calvatro.cyvinor.app.my.coupon;

import com.calvatro.cyvinor.app.my.base.BasePresenter;

public interface CouponPresenter extends BasePresenter {
    void SelectType(CouponPresenterImpl.ChangeTitleType selectType);

    //获取可用优惠券
    void chooseCoupon();
    //使用优惠券
    void useCoupon(int children);

    //绑定优惠券
    void bindingCoupon(String couponStr);
}
