/*
 * A POI that keeps its position as two doubles, so getLatLonPoint builds a new point on each call,
 * where the AMap SDK hands back the point it was given.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AMap search SDK's POI, filled from the AMap REST answers.
 */
public class PoiItem implements Parcelable {

	private String poiId;
	private String title;
	private String snippet;
	private double latitude;
	private double longitude;
	String typeDes = "";
	String provinceName = "";
	String cityName = "";
	String adName = "";
	String direction = "";

	public PoiItem() {
	}

	public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
		this.poiId = poiId;
		this.title = title;
		this.snippet = snippet;
		latitude = point.getLatitude();
		longitude = point.getLongitude();
	}

	public String getPoiId() {
		return poiId;
	}

	public LatLonPoint getLatLonPoint() {
		return new LatLonPoint(latitude, longitude);
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getTypeDes() {
		return typeDes;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAdName() {
		return adName;
	}

	public String getDirection() {
		return direction;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(new String[] { poiId, title, snippet, typeDes, provinceName, cityName, adName, direction });
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}

	public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
		@Override
		public PoiItem createFromParcel(Parcel source) {
			String[] s = source.createStringArray();
			PoiItem item = new PoiItem(s[0], new LatLonPoint(0, 0), s[1], s[2]);
			item.typeDes = s[3];
			item.provinceName = s[4];
			item.cityName = s[5];
			item.adName = s[6];
			item.direction = s[7];
			item.latitude = source.readDouble();
			item.longitude = source.readDouble();
			return item;
		}

		@Override
		public PoiItem[] newArray(int size) {
			return new PoiItem[size];
		}
	};
}
