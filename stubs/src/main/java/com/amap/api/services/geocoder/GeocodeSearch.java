package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.RestApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the AMap search SDK's geocoder: reverse geocoding asks the AMap REST route
 * /v3/geocode/regeo. Result code 0 is success, 27 a failed request.
 */
public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	/**
	 * The context is ignored in this stub, since the request below goes straight to RestApi.
	 */
	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		RestApi.get("/v3/geocode/regeo?extensions=all&radius=" + (int) query.radius + "&location="
				+ query.point.getLongitude() + "," + query.point.getLatitude(), new RestApi.Callback() {
			@Override
			public void onResult(JSONObject answer) {
				if (answer == null) {
					listener.onRegeocodeSearched(null, 27);
					return;
				}
				JSONObject regeocode = answer.optJSONObject("regeocode");
				JSONArray array = regeocode.optJSONArray("pois");
				List<PoiItem> pois = new ArrayList<PoiItem>();
				for (int i = 0; array != null && i < array.length(); i++) {
					pois.add(RestApi.poi(array.optJSONObject(i)));
				}
				listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(
						regeocode.optString("formatted_address"), pois)), 0);
			}
		});
	}
}
