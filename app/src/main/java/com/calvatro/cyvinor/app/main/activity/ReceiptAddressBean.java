/*
 * Carries the user's saved receipt addresses, returned by the all-address request as a subtype of
 * the shared request bean that the HTTP client's success callback receives.
 */
package com.calvatro.cyvinor.app.main.activity;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class ReceiptAddressBean extends BaseRequestBean {

	public List<ReceiptAddress> data;

	/**
	 * One saved address. The activity copies its coordinates, address names and city, province and
	 * region names into a Poi when its row is chosen.
	 */
	class ReceiptAddress {

		/**
		 * 用户ID
		 */
		public int userId;
		/**
		 * 城市名
		 */
		public String cityName;
		/**
		 * exactAddress 地址详细地址
		 */
		public String exactAddress;

		public String provinceName;

		public int cityId;
		/**
		 * 地址ID
		 */
		public int id;

		public String detailAddress;

		public String userName;
		/**
		 * 区id
		 */
		public int regionId;

		public String longitude;

		public String mobile;

		public int defaultIs;
		/**
		 * 区名
		 */
		public String regionName;

		public String latitude;

		public int provinceCode;
	}
}
