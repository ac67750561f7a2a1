package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (a device service that can't be had here). The fix comes
 * from the system property "amap.location", "lat,lng[,province,city,district,poiName]", which the
 * starts and the tests set. Without it every callback carries error code 4, so the callers' own
 * failure paths run. A negative interval gives one callback; otherwise one comes every interval
 * until removeUpdates.
 */
public class LocationManagerProxy {

	public static final int ERROR_NETWORK = 4;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(String provider, final long minTime, float minDistance,
			AMapLocationListener listener) {
		this.listener = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				AMapLocationListener current = LocationManagerProxy.this.listener;
				if (current == null) {
					return;
				}
				if (minTime >= 0) {
					handler.postDelayed(this, Math.max(minTime, 1000));
				}
				current.onLocationChanged(currentFix());
			}
		});
	}

	public void setGpsEnable(boolean enable) {
	}

	public void removeUpdates(AMapLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void destory() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	static AMapLocation currentFix() {
		String setting = System.getProperty("amap.location");
		if (setting == null || setting.trim().length() == 0) {
			return new AMapLocation(new AMapLocException(ERROR_NETWORK, "定位失败"));
		}
		String[] parts = (setting + ",,,,,").split(",", -1);
		return new AMapLocation(Double.parseDouble(parts[0].trim()),
				Double.parseDouble(parts[1].trim()), parts[2], parts[3], parts[4], parts[5]);
	}
}
