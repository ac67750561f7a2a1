/*
 * Parses city list JSON into SortModel objects: get_SortModel_List casts its argument to JSONArray
 * and calls loadSortModel for each element, skipping any element that throws JSONException.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.sortlist.city.SortModel;
import com.cyvinor.user.master.commom.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortModel_DataManager {
    private static SortModel_DataManager instance = null;

    public static SortModel_DataManager getInstanct() {
        if (instance == null) {
            instance = new SortModel_DataManager();
        }
        return instance;
    }

    private SortModel_DataManager() {
    }

    /**
     * Both id and city_id are read from the "id" key with -1 as the default argument, so they
     * start out equal; name defaults to an empty string.
     */
    public SortModel loadSortModel(JSONObject json) {
        SortModel info = new SortModel();
        info.setId(JsonUtil.getInstance().getLong(json, "id", (long) -1));
        info.setCity_id(JsonUtil.getInstance().getLong(json, "id", (long) -1));
        info.setName(JsonUtil.getInstance().getString(json, "name", ""));
        return info;
    }




    public List<SortModel> get_SortModel_List(Object json) {
        List<SortModel> category2List = new ArrayList<>();
        JSONArray jsonArray = (JSONArray) json;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                SortModel ai = loadSortModel(json_say);
                category2List.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return category2List;
    }
}
