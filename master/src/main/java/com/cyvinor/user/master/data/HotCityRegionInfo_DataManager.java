/*
 * Turns a JSON array of hot-city entries into HotCityRegion_Info objects, with get_City_List
 * handing each element to load; nothing here writes to a database. getInstanct creates the
 * instance on first use and returns it afterwards.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.HotCityRegion_Info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotCityRegionInfo_DataManager {

    private static HotCityRegionInfo_DataManager um = null;

    public static HotCityRegionInfo_DataManager getInstanct() {
        if (um == null) {
            um = new HotCityRegionInfo_DataManager();
        }
        return um;
    }

    /**
     * 构造函数
     */
    private HotCityRegionInfo_DataManager() {
    }

    public HotCityRegion_Info load(JSONObject json) {
        HotCityRegion_Info info = new HotCityRegion_Info();
        // Each entry yields only city_id, city_name and sort; no separate local id is set.
        info.setCity_id(JsonUtil.getInstance().getLong(json, "city_id", -1));
        info.setCity_name(JsonUtil.getInstance().getString(json, "city_name", ""));
        info.setSort(JsonUtil.getInstance().getLong(json, "sort", -1));
        return info;
    }


    public ArrayList<HotCityRegion_Info> get_City_List(Object jo) {

        ArrayList<HotCityRegion_Info> hotCityRegion_Info_List = new ArrayList<HotCityRegion_Info>();

        // The method returns an ArrayList rather than a List. The argument must be a JSONArray,
        // and elements whose get raises JSONException are logged and skipped.
        JSONArray jsonArray = (JSONArray) jo;

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                HotCityRegion_Info ai = load(json_say);
                hotCityRegion_Info_List.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return hotCityRegion_Info_List;
    }
}
