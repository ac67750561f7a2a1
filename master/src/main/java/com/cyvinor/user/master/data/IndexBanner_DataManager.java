/*
 * Builds IndexBanner_Info objects from a JSON array of banners, with get_SoList passing each
 * element to load_So. Product lists are not parsed here; get_ProductList hands the array to
 * So_DataManager. getInstanct creates the instance on first use and returns it afterwards.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.IndexBanner_Info;
import com.cyvinor.user.master.model.Product_Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexBanner_DataManager {

    private static IndexBanner_DataManager um = null;

    public static IndexBanner_DataManager getInstanct() {
        if (um == null) {
            um = new IndexBanner_DataManager();
        }
        return um;
    }

    /**
     * 构造函数
     */
    private IndexBanner_DataManager() {
    }

    /**
     * 加载 JSON 字符串数据到对象实例
     */
    public IndexBanner_Info load_So(JSONObject json) {

        IndexBanner_Info info = new IndexBanner_Info();

        // Both the local id and cycle_id take the "id" value.
        info.setId(JsonUtil.getInstance().getLong(json, "id", -1));
        info.setCycle_id(JsonUtil.getInstance().getLong(json, "id", -1));
        info.setTitle(JsonUtil.getInstance().getString(json, "title", ""));
        info.setContent(JsonUtil.getInstance().getString(json, "content", ""));
        info.setUpdate_at(JsonUtil.getInstance().getString(json, "update_at", ""));
        info.setCreated_at(JsonUtil.getInstance().getString(json, "created_at", ""));
        info.setImg_url(JsonUtil.getInstance().getString(json, "img_url", ""));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1));
        // The third argument differs by field: 0 for click and 1 for type, against -1 for status
        // and sort.
        info.setClick(JsonUtil.getInstance().getInt(json, "click", 0));
        info.setSort(JsonUtil.getInstance().getInt(json, "sort", -1));
        info.setType(JsonUtil.getInstance().getInt(json, "type", 1));

        return info;
    }

    /**
     * 加载 JSON 字符串数据到集合对象实例
     */
    public List<Product_Info> get_ProductList(Object jo) {
        // This is pure delegation, so product parsing stays in So_DataManager and gives the same
        // result for the same array.
        return So_DataManager.getInstanct().get_ProductList(jo);
    }


    /**
     * 加载 JSON 字符串数据到集合对象实例
     */
    public List<IndexBanner_Info> get_SoList(Object jo) {

        List<IndexBanner_Info> category3_Infos = new ArrayList<IndexBanner_Info>();

        // The argument must be a JSONArray; an element whose get raises JSONException is logged
        // and skipped.
        JSONArray jsonArray = (JSONArray) jo;

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_so = (JSONObject) jsonArray.get(i);
                IndexBanner_Info ai = load_So(json_so);
                category3_Infos.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return category3_Infos;
    }

}
