/*
 * Turns token JSON (access_token, openid and similar keys) into WX_Info objects and keeps them in
 * a local table through DbHelper. loadWXInfo maps one object, get_Address_List applies it to each
 * array element, and the last three methods write, read and clear the stored rows. One shared
 * instance is reached through getInstanct.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.WX_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXInfo_DataManager {

	private static WXInfo_DataManager um = null;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static WXInfo_DataManager getInstanct() {
		if (um == null) {
			um = new WXInfo_DataManager();
		}

		return um;
	}

	private WXInfo_DataManager() {

	}

	/**
	 * Passes -1 for expires_in and errcode and empty strings for the other keys as each key's
	 * default value.
	 */
	public WX_Info loadWXInfo(JSONObject json) {
		WX_Info info=new WX_Info();
		info.setExpires_in(JsonUtil.getInstance().getLong(json, "expires_in", -1L));
		info.setAccess_token(JsonUtil.getInstance().getString(json, "access_token",""));
		info.setErrcode(JsonUtil.getInstance().getInt(json, "errcode",-1));
		info.setErrmsg(JsonUtil.getInstance().getString(json, "errmsg",""));
		info.setOpenid(JsonUtil.getInstance().getString(json, "openid",""));
		info.setRefresh_token(JsonUtil.getInstance().getString(json, "refresh_token",""));
		info.setScope(JsonUtil.getInstance().getString(json, "scope",""));
		info.setUnionid(JsonUtil.getInstance().getString(json, "unionid",""));
		return info;
	}

	public List<WX_Info> get_Address_List(Object data) {
		List<WX_Info> userAddress_Info = new ArrayList<WX_Info>();
		// A non-array argument, or an element that is not a JSONObject, throws ClassCastException;
		// only JSONException is caught.
		JSONArray jsonArray = ((JSONArray) data);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json_say;
			try {
				json_say = (JSONObject) jsonArray.get(i);
				WX_Info ai = loadWXInfo(json_say);
				userAddress_Info.add(ai);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return userAddress_Info;
	}

	public void setToAppDB(WX_Info jsonData) {
		List<WX_Info> infos=getListFromAppDB();
		// A null or empty result means no row exists yet, so the record is inserted; otherwise it
		// goes to update.
		if(infos==null||infos.size()==0){
			DbHelper.getInstance().save(jsonData);
		}else{
			DbHelper.getInstance().update(jsonData);
		}
	}

	@SuppressWarnings("unchecked")
	public List<WX_Info> getListFromAppDB() {
		// The always-true condition selects every row, and "id desc" puts the highest id first.
		String strWhere=" 1=1 ";
		List<WX_Info> infos=DbHelper.getInstance().findList(WX_Info.class, strWhere, "id desc");
		return infos;
	}

	public void cleanToAppDB() {
		DbHelper.getInstance().deleteAll(WX_Info.class);
	}

}
