/*
 * Gets one AMap location fix, then reverse-geocodes it to pick a nearby address and request shops
 * for it. checkLocation runs first and returns true only when a network is connected and GPS is
 * on. When GPS is off it shows a dialog that either opens the location settings or starts locating
 * anyway. initLbs starts the request. onLocationChanged stops updates after the first callback,
 * keeps the city and coordinates, and reports to the caller's Handler with what 11 on success or
 * what 0 on error. regeocodeAddress uses the stored point, and onRegeocodeSearched picks a POI
 * title and calls RequestDataUtil.requestShop.
 */
package com.cyvinor.user.master.commom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cyvinor.user.master.icallBack.OnNegativeClickListener;
import com.cyvinor.user.master.icallBack.OnPositiveClickListener;

import java.util.List;

public class LbsLocationUtil implements AMapLocationListener, OnGeocodeSearchListener {

	private Activity activity;
 
	private LocationManagerProxy aMapLocManager;
	private Handler handler;
	private String locationCity;
	private LatLonPoint latLonPoint;

	public LbsLocationUtil(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Checks only the GPS provider; network-based location is not considered here.
	 */
	private boolean getGPSStatus() {
		boolean gsp;
		LocationManager alm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		gsp = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gsp;
	}

	/**
	 * No network shows a toast and GPS off shows the dialog; in both cases false is returned, and
	 * the dialog buttons carry on from there.
	 */
	public boolean checkLocation() {
		boolean re = false;
		if (!NetUtil.isNetworkConnected(activity)) {
			Toast.makeText(activity, "定位失败,请检查您的网络设置!", Toast.LENGTH_SHORT).show();

		} else if (!getGPSStatus()) {
			SimpleDialog instance = SimpleDialog.getInstance();
			instance.showChooseDialog(activity, "开启GPS,以便更准确的定位");
			instance.setNegativeListener(new OnNegativeClickListener() {

				@Override
				public void onNegativeClick() {
					// Declining still starts locating, but without GPS.
					initLbs();

				}
			});
			instance.setPositiveListener(new OnPositiveClickListener() {

				@Override
				public void onPositiveClick() {

					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// Request code 1; the activity's result handler gets the result when the user
					// comes back from settings.
					activity.startActivityForResult(intent, 1);
				}
			});


		} else {
			re = true;
		}
		return re;
	}

	public void initLbs() {

			aMapLocManager = LocationManagerProxy.getInstance(activity);
			// Locations arrive through onLocationChanged(AMapLocation) on this object; 15 is the
			// distance argument of the request.
			aMapLocManager.requestLocationData("lbs", -1, 15, this);
			aMapLocManager.setGpsEnable(getGPSStatus());
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Updates stop before the result is checked, so one callback ends the session, whether it
		// succeeded or failed.
		stopLocation();
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			double geoLat = amapLocation.getLatitude();
			double geoLng = amapLocation.getLongitude();
			LogTM.I("TAG", "loading定位---经度=" + geoLng + "---纬度=" + geoLat);
			locationCity = amapLocation.getCity();
			latLonPoint = new LatLonPoint(geoLat, geoLng);

			// The coordinates go to the Handler as what 11; locationCity and latLonPoint are kept
			// for the later reverse-geocode.
			Message msg = Message.obtain();
			msg.what = 11;
			msg.obj = latLonPoint;
			handler.sendMessage(msg);

			LogTM.I("TAG", "province=" + amapLocation.getProvince());
			LogTM.I("TAG", "city=" + amapLocation.getCity());
			LogTM.I("TAG", "district=" + amapLocation.getDistrict());
			LogTM.I("TAG", "street=" + amapLocation.getStreet());
			LogTM.I("TAG", "address=" + amapLocation.getAddress());
			LogTM.I("TAG", "floor=" + amapLocation.getFloor());
			LogTM.I("TAG", "poiname=" + amapLocation.getPoiName());
			LogTM.I("TAG", "road=" + amapLocation.getRoad());
		} else if (amapLocation != null) {
			LogTM.I("TAG", "返回码=" + amapLocation.getAMapException().getErrorCode());
			// A non-zero error code sends what 0 with no payload; a null location sends nothing.
			handler.sendEmptyMessage(0);
		}
	}

	private void stopLocation() {

		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		// Nulling the field lets a later initLbs create a new proxy.
		aMapLocManager = null;
	}

	public void regeocodeAddress() {
		GeocodeSearch geocoderSearch = new GeocodeSearch(activity);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// latLonPoint must be set by an earlier successful fix; the search covers a 200 m radius,
		// and the result arrives in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

		String gaodeAddress = "";
		String snippet = "";
		// Only rCode 0 is handled; any other code ends here with no request sent.
		if (rCode == 0) {
			if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
					&& regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
				List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
				LogTM.I("逆地理城市=" + locationCity);
				// Prefer the first residential or office-building POI
				for (int i = 0; i < pois.size(); i++) {
					String typeDes = pois.get(i).getTypeDes();
					String title = pois.get(i).getTitle();
					LogTM.I(typeDes + "----" + title);
					if (typeDes.contains("住宅") || typeDes.contains("小区") || typeDes.contains("楼宇")
							|| typeDes.contains("写字楼")) {
						gaodeAddress = title;
						snippet = pois.get(i).getSnippet();
						break;
					}
				}
				// With no matching POI, the first POI title is used and snippet stays empty; with
				// no POIs at all, an empty address is sent.
				if (gaodeAddress == null || "".equals(gaodeAddress)) {
					if (pois.size() > 0) {
						gaodeAddress = pois.get(0).getTitle();
					}
				}
				LogTM.I("TAG", "------gaodeAddress=" + gaodeAddress);
				// The shop request sends the stored fix together with the chosen title, city and
				// snippet.
				RequestDataUtil interfaceUtil = new RequestDataUtil(activity);
				interfaceUtil.requestShop(latLonPoint.getLatitude(), latLonPoint.getLongitude(), gaodeAddress,
						locationCity,snippet);
			}
		}
	}
}
