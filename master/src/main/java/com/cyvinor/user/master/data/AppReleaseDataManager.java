/*
 * Maps one app release JSON object into an AppReleaseInfo, using -1 or an empty string when a key
 * is missing. The two timestamps are read through JsonUtil's date getter, which takes no default.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.AppReleaseInfo;

import org.json.JSONObject;

public class AppReleaseDataManager {
	
	private static AppReleaseDataManager instance = null;

	/**
	 * Created on the first call and shared on every later one.
	 */
	public static AppReleaseDataManager getInstanct() {
		if (instance == null) {
			instance = new AppReleaseDataManager();
		}
		return instance;
	}
	
	private AppReleaseDataManager(){}
	
	public AppReleaseInfo loadAppRelease(JSONObject json){
		AppReleaseInfo data = new AppReleaseInfo();
		data.setId(JsonUtil.getInstance().getLong(json, "id", -1L));
		data.setVersion_name(JsonUtil.getInstance().getString(json, "version_name", ""));
		data.setVersion_code(JsonUtil.getInstance().getInt(json, "version_code", -1));
		data.setVersion_note(JsonUtil.getInstance().getString(json, "version_note", ""));
		data.setUpdate_url(JsonUtil.getInstance().getString(json, "update_url", ""));
		data.setApp_type(JsonUtil.getInstance().getInt(json, "app_type", -1));
		data.setCreated_at(JsonUtil.getInstance().getDate(json, "created_at"));
		data.setUpdated_at(JsonUtil.getInstance().getDate(json, "updated_at"));
		return data;
	}
}
