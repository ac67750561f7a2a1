package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Part of the AMap search SDK stand-in: asks the AMap REST routes at http://restapi.amap.com
 * (answered on this machine by the shop server stand-in) on a background thread and hands the
 * answer, or null on failure, to the main thread.
 */
public class RestApi {

	public interface Callback {
		void onResult(JSONObject answer);
	}

	public static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void get(final String pathAndQuery, final Callback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL("http://restapi.amap.com" + pathAndQuery).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					answer = new JSONObject(out.toString("UTF-8"));
					if (!"1".equals(answer.optString("status"))) {
						answer = null;
					}
				} catch (Exception e) {
					answer = null;
				}
				final JSONObject result = answer;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result);
					}
				});
			}
		}).start();
	}

	/** A POI of an answer's "pois" array. */
	public static PoiItem poi(JSONObject json) {
		String[] loc = json.optString("location", "0,0").split(",");
		PoiItem item = new PoiItem(json.optString("id"), new LatLonPoint(Double.parseDouble(loc[1]),
				Double.parseDouble(loc[0])), json.optString("name"), json.optString("address"));
		item.typeDes = json.optString("type");
		item.provinceName = json.optString("pname");
		item.cityName = json.optString("cityname");
		item.adName = json.optString("adname");
		item.direction = json.optString("direction");
		return item;
	}
}
