/*
 * A coupon row plus an int tag, types, that records which server list the row came from.
 * CouponPresenterImpl sets 0 for usable, 1 for expired, 2 for inactive and 3 for used, and 0 for
 * every row chooseCoupon loads. The other sixteen arguments go unchanged to the parent
 * constructor.
 */
package com.calvatro.cyvinor.app.my.coupon;

import java.util.List;

public class SuperCanUseCouponListEntity extends CouponBean.DataEntity.CanUseCouponListEntity {

    public SuperCanUseCouponListEntity(int couponId, String couponCode, String themeTitle, long startTime, Object startTimeStr, long endTime, Object endTimeStr, double couponValue, double useLimit, int individualLimit, Object limitExplain, String refDescription, String moneyRule, List<Integer> userPayLimit, int isAvailable, int selected, int types) {
        super(couponId, couponCode, themeTitle, startTime, startTimeStr, endTime, endTimeStr, couponValue, useLimit, individualLimit, limitExplain, refDescription, moneyRule, userPayLimit, isAvailable, selected);
        this.types = types;
    }

    public int getTypes() {
        return types;
    }

    private int types;//  0> 可用 1 >过期  2》未激活 3》已用
}
