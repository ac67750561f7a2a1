/*
 * Turns server JSON into UserAddress_Info objects and caches them in the local database through
 * DbHelper. Parsing fills each field with -1, -1.0 or an empty string as the fallback where the
 * JSON lacks it. setToAppDB chooses between insert and update by matching user_address_id against
 * the rows already stored.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.UserAddress_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressInfo_DataManager {

	private static AddressInfo_DataManager instance = null;

	public static AddressInfo_DataManager getInstanct() {
		if (instance == null) {
			instance = new AddressInfo_DataManager();
		}

		return instance;
	}

	private AddressInfo_DataManager() {

	}

	public UserAddress_Info loadAddressInfo(JSONObject json) {
		UserAddress_Info data = new UserAddress_Info();

		// Both id and user_address_id take the server's id, so a fresh object has equal values
		// until setToAppDB gives it a stored row's id.
		data.setId(JsonUtil.getInstance().getLong(json, "id", -1L));
		data.setUser_address_id(JsonUtil.getInstance().getLong(json, "id", -1L));
		data.setUser_id(JsonUtil.getInstance().getLong(json, "user_id", -1L));
		data.setAddress_id(JsonUtil.getInstance().getInt(json, "address_id", -1));
		data.setOpen_wx_id(JsonUtil.getInstance().getString(json, "open_wx_id", ""));
		data.setCommunity_id(JsonUtil.getInstance().getInt(json, "community_id", -1));
		data.setAddress_name(JsonUtil.getInstance().getString(json, "address_name", ""));
		data.setAddress_detail(JsonUtil.getInstance().getString(json, "address_detail", ""));
		data.setCreate_at(JsonUtil.getInstance().getString(json, "create_at", ""));
		data.setUpdate_at(JsonUtil.getInstance().getString(json, "update_at", ""));
		data.setReceiver(JsonUtil.getInstance().getString(json, "receiver", ""));
		data.setReceiver_phone(JsonUtil.getInstance().getString(json, "receiver_phone", ""));
		data.setAddress_type(JsonUtil.getInstance().getInt(json, "address_type", -1));
		data.setIs_default(JsonUtil.getInstance().getInt(json, "is_default", -1));
		data.setDistance(JsonUtil.getInstance().getInt(json, "distance", -1));
		data.setOutoffsend(JsonUtil.getInstance().getInt(json, "outoffsend", -1));

		data.setLatitude_gd( JsonUtil.getInstance().getDouble(json, "latitude_gd", -1.0));
		data.setLongitude_gd( JsonUtil.getInstance().getDouble(json, "longitude_gd", -1.0));

		return data;
	}

	public List<UserAddress_Info> get_Address_List(Object json) {
		List<UserAddress_Info> userAddress_Info = new ArrayList<UserAddress_Info>();

		// The argument must be a JSONArray. An element whose read throws JSONException is logged
		// and left out, so the list can be shorter than the array.
		JSONArray jsonArray = (JSONArray) json;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json_say = (JSONObject) jsonArray.get(i);
				UserAddress_Info ai = loadAddressInfo(json_say);

				userAddress_Info.add(ai);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return userAddress_Info;
	}

	public void setToAppDB(UserAddress_Info info)
	{
		// Save when no stored row has this user_address_id, otherwise update that row.
		List<UserAddress_Info> infos = getListFromAppDB();
		if (infos != null) {
			for (UserAddress_Info item : infos) {
				// Comparing string forms matches the two ids by value whatever their boxed or
				// primitive type.
				if (String.valueOf(item.getUser_address_id()).equals(String.valueOf(info.getUser_address_id()))) {
					// update(info) finds the row by id, which is the stored row's own id.
					info.setId(item.getId());
					DbHelper.getInstance().update(info);
					return;
				}
			}
		}
		DbHelper.getInstance().save(info);
	}

	public List<UserAddress_Info> getListFromAppDB() {
		// The always-true clause returns every cached address, highest id first.
		String strWhere = " 1=1 ";

		List<UserAddress_Info> infos = DbHelper.getInstance().findList(
				UserAddress_Info.class, strWhere, "id desc");
		return infos;
	}
	public void cleanToAppDB()
	{
		// Deletes every cached address row, not just the current user's.
		DbHelper.getInstance().deleteAll(UserAddress_Info.class);
	}
}
