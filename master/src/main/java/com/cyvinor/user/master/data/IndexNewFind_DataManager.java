/*
 * Builds IndexNewFind_Info objects from a JSON array, with get_SoList passing each element to
 * load_So; nothing here writes to a database. getInstanct creates the instance on first use and
 * returns it afterwards.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.IndexNewFind_Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexNewFind_DataManager {

    private static IndexNewFind_DataManager um = null;

    public static IndexNewFind_DataManager getInstanct() {
        if (um == null) {
            um = new IndexNewFind_DataManager();
        }
        return um;
    }

    /**
     * 构造函数
     */
    private IndexNewFind_DataManager() {
    }

    /**
     * 加载 JSON 字符串数据到对象实例
     */
    public IndexNewFind_Info load_So(JSONObject json) {

        IndexNewFind_Info info = new IndexNewFind_Info();

        // Both the local id and discovery_id take the "id" value, so they start out equal.
        info.setId(JsonUtil.getInstance().getLong(json, "id", -1));
        info.setDiscovery_id(JsonUtil.getInstance().getLong(json, "id", -1));
        info.setCategory_id(JsonUtil.getInstance().getLong(json, "category_id", -1));
        info.setCreate_at(JsonUtil.getInstance().getString(json, "create_at", ""));
        info.setCategory_name(JsonUtil.getInstance().getString(json, "category_name", ""));
        info.setName(JsonUtil.getInstance().getString(json, "name", ""));
        info.setImg_url(JsonUtil.getInstance().getString(json, "img_url", ""));
        // status, sort and level are read as ints with -1 as the third argument, while category_id
        // is read as a long.
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1));
        info.setSort(JsonUtil.getInstance().getInt(json, "sort", -1));
        info.setLevel(JsonUtil.getInstance().getInt(json, "level", -1));

        return info;
    }

    /**
     * 加载 JSON 字符串数据到集合对象实例
     */
    public List<IndexNewFind_Info> get_SoList(Object jo) {

        List<IndexNewFind_Info> category3_Infos = new ArrayList<IndexNewFind_Info>();

        // The argument must be a JSONArray, or the cast throws ClassCastException; an element
        // whose get raises JSONException is logged and skipped, so the list may be shorter than
        // the array.
        JSONArray jsonArray = (JSONArray) jo;

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_so = (JSONObject) jsonArray.get(i);
                IndexNewFind_Info ai = load_So(json_so);
                category3_Infos.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return category3_Infos;
    }

}
