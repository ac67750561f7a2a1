/*
 * Lazily created singleton that reads org.json values without throwing. Each typed getter returns
 * the caller's default when the key is absent or holds JSON null. When the value cannot be
 * converted, the getter prints the stack trace and still returns the default. The two date getters
 * parse text with fixed patterns and return null when the value is absent, empty or does not
 * parse.
 */
package com.cyvinor.user.master.commom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

	private static JsonUtil jsonUtil;

	public static synchronized JsonUtil getInstance() {
		if (jsonUtil == null) {
			jsonUtil = new JsonUtil();
		}
		return jsonUtil;
	}

	public int getInt(JSONObject object, String key, int nullvalue) {
		int returnValue = nullvalue;
		try {
			// isNull is true both for a missing key and for JSON null, so that one test covers
			// both cases. A value that cannot be read as an int raises JSONException, which is
			// caught, so the default is returned.
			if (!object.isNull(key) && object.has(key) && object.get(key) != null) {
				returnValue = object.getInt(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	public long getLong(JSONObject object, String key, long nullvalue) {
		long returnValue = nullvalue;
		try {
			if (!object.isNull(key) && object.has(key) && object.get(key) != null) {
				returnValue = object.getLong(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	public double getDouble(JSONObject object, String key, double nullvalue) {
		double returnValue = nullvalue;
		try {
			if (!object.isNull(key) && object.has(key) && object.get(key) != null) {
				returnValue = object.getDouble(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * A stored boolean is read directly; a value that cannot be turned into a boolean ends in the
	 * catch, and the default is returned.
	 */
	public boolean getBoolean(JSONObject object, String key, boolean nullvalue) {
		boolean returnValue = nullvalue;
		try {
			if (!object.isNull(key) && object.has(key) && object.get(key) != null) {
				returnValue = object.getBoolean(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	public String getString(JSONObject object, String key, String nullvalue) {
		String returnValue = nullvalue;
		try {
			if (!object.isNull(key) && object.has(key) && object.get(key) != null) {
				returnValue = object.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogTM.I("test","error"+key);
		}
		return returnValue;
	}

	public Date getDate(JSONObject object, String key) {
		Date returnvalue = null;
		// A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
		// parsing uses the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (!object.isNull(key)) {
			try {
				String objStr = object.get(key).toString();
				if (!objStr.equals("")) {
					try {
						returnvalue = sdf.parse(objStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return returnvalue;
	}
	public Date getDateNoss(JSONObject object, String key) {
		Date returnvalue = null;
		// The pattern has no seconds; parse(String) need not use up the whole text, so a value
		// that includes seconds still parses, and the seconds are dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (!object.isNull(key)) {
			try {
				String objStr = object.get(key).toString();
				if (!objStr.equals("")) {
					try {
						returnvalue = sdf.parse(objStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return returnvalue;
	}
}
