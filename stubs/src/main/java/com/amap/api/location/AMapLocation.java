package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's fix (a device service that can't be had here): the
 * position and place names that LocationManagerProxy read from its setting, or an error code.
 */
public class AMapLocation extends Location {

	private final AMapLocException exception;
	private String province = "";
	private String city = "";
	private String district = "";
	private String poiName = "";

	AMapLocation(AMapLocException exception) {
		super("lbs");
		this.exception = exception;
	}

	AMapLocation(double latitude, double longitude, String province, String city,
			String district, String poiName) {
		this(new AMapLocException(0, ""));
		setLatitude(latitude);
		setLongitude(longitude);
		this.province = province;
		this.city = city;
		this.district = district;
		this.poiName = poiName;
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	public int getErrorCode() {
		return exception.getErrorCode();
	}

	public String getErrorInfo() {
		return exception.getErrorMessage();
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getStreet() {
		return "";
	}

	public String getRoad() {
		return "";
	}

	public String getFloor() {
		return "";
	}

	public String getAddress() {
		return province + city + district + poiName;
	}
}
