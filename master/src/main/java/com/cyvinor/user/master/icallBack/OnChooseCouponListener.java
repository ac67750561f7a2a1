/*
 * Listener that is handed one chosen Coupon_Item_Info through chooseCoupon.
 */
package com.cyvinor.user.master.icallBack;

import com.cyvinor.user.master.model.Coupon_Item_Info;

public interface OnChooseCouponListener {
	/**
	 * 选中优惠券
	 * @param couponInfo
	 */
	public void chooseCoupon(Coupon_Item_Info couponInfo);
}
