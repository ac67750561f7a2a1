/*
 * Turns the app mode and current city into a numeric address id. School mode always gives 1.
 * Otherwise the first listed city name found inside App_nowCity picks the id, e.g. "上海市" gives
 * 456. With no match the result is null.
 */
package com.cyvinor.user.master.commom;

import com.cyvinor.user.master.app.KApplication;

public class AddressIdUtil {

	public static Integer getAddressId() {
		Integer addressId;
		if (KApplication.appType == KApplication.TYPE_SCHOOL) {
			addressId = 1;
		} else if (KApplication.App_nowCity.contains("北京")) {
			addressId = 2;
		} else if (KApplication.App_nowCity.contains("上海")) {
			addressId = 456;
		} else if (KApplication.App_nowCity.contains("广州")) {
			addressId = 393;
		} else if (KApplication.App_nowCity.contains("深圳")) {
			addressId = 681;
		} else {
			addressId = null;
		}
		return addressId;

	}

}
