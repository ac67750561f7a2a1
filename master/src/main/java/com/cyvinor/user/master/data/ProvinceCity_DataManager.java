/*
 * Maps JSON province and city records into ProvinceCity_Info objects and keeps them in a local
 * table through DbHelper. Each record has ids, a parent id, a level, names and coordinates.
 * get_ProvinceCity_List parses a JSON array through loadProvinceCityInfo. setToAppDB chooses
 * between save and update by whether the table holds any rows, getListFromAppDB returns all rows
 * highest id first, and cleanToAppDB deletes them all.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.ProvinceCity_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceCity_DataManager {
    private static ProvinceCity_DataManager instance = null;

    public static ProvinceCity_DataManager getInstanct() {
        if (instance == null) {
            instance = new ProvinceCity_DataManager();
        }
        return instance;
    }

    private ProvinceCity_DataManager() {
    }

    public ProvinceCity_Info loadProvinceCityInfo(JSONObject json) {
        ProvinceCity_Info info = new ProvinceCity_Info();
        // Ids here are read as int, not as the long ids used by the other managers. Numeric fields
        // fall back to -1 and text fields to an empty string when the key is missing.
        info.setId(JsonUtil.getInstance().getInt(json, "id", -1));
        info.setAddress_id(JsonUtil.getInstance().getInt(json, "address_id", -1));
        info.setParent_id(JsonUtil.getInstance().getInt(json, "parent_id", -1));
        info.setName(JsonUtil.getInstance().getString(json, "name", ""));
        info.setAddress_name(JsonUtil.getInstance().getString(json, "address_name", ""));
        info.setAddress_detail(JsonUtil.getInstance().getString(json, "address_detail", ""));
        info.setLevel(JsonUtil.getInstance().getInt(json, "level", -1));
        // The key read is "langitude", so a record that carries "longitude" instead gets the
        // fallback -1.
        info.setLangitude(JsonUtil.getInstance().getDouble(json, "langitude", -1));
        info.setLatitude(JsonUtil.getInstance().getDouble(json, "latitude", -1));
        return info;
    }

    public List<ProvinceCity_Info> get_ProvinceCity_List(Object json) {
        List<ProvinceCity_Info> userAddress_Info = new ArrayList<ProvinceCity_Info>();
        JSONArray jsonArray = (JSONArray) json;

        // An element whose read throws JSONException is logged and skipped. A non-array argument
        // fails earlier, at the cast.
        int leng = jsonArray.length();
        for (int i = 0; i < leng; i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                ProvinceCity_Info ai = loadProvinceCityInfo(json_say);
                userAddress_Info.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userAddress_Info;
    }

    public void setToAppDB(ProvinceCity_Info info) {
        List<ProvinceCity_Info> infos = this.getListFromAppDB();
        // When the table is empty or the result is null, info is inserted. Once any row exists,
        // update is called with info carrying its own id.
        if ( infos == null || infos.size() == 0 ) {
            DbHelper.getInstance().save(info);
        } else {
            DbHelper.getInstance().update(info);
        }
    }

    public List<ProvinceCity_Info> getListFromAppDB() {
        StringBuffer sb = new StringBuffer(" 1=1 ");
        String strWhere = sb.toString();
        List<ProvinceCity_Info> infos = DbHelper.getInstance().findList(ProvinceCity_Info.class, strWhere, "id desc");
        return infos;
    }

    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(ProvinceCity_Info.class);
    }
}
