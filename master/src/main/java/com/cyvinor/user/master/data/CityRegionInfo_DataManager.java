/*
 * Turns region JSON, where each region holds a nested campus array, into CityRegion_Info and
 * Campus_Info objects, and keeps region and campus rows in the local database through DbHelper.
 * Parsing runs from get_CityRegionList through load_CityRegion_Info into getCampus_InfoList and
 * load_Campus_Info, so one call builds the whole region-to-campus tree. The single-region upsert
 * reads the full region table first and matches on region_id. getInstanct creates the instance on
 * first use and returns that same one afterwards.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.Campus_Info;
import com.cyvinor.user.master.model.CityRegion_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityRegionInfo_DataManager {

    private static CityRegionInfo_DataManager um = null;

    public static CityRegionInfo_DataManager getInstanct() {
        if (um == null) {
            um = new CityRegionInfo_DataManager();
        }
        return um;
    }

    /**
     * 构造函数
     */
    private CityRegionInfo_DataManager() {
    }

    /**
     * 加载 JSON 字符串数据到对象实例
     */
    public CityRegion_Info load_CityRegion_Info(JSONObject json) {
        CityRegion_Info info = new CityRegion_Info();
        // Both the local id and region_id come from the same "region_id" key, so a parsed region's
        // id equals its server number until setToAppDB replaces it with a stored row's id.
        info.setId(JsonUtil.getInstance().getLong(json, "region_id", -1));
        info.setRegion_id(JsonUtil.getInstance().getLong(json, "region_id", -1));
        info.setRegion_name(JsonUtil.getInstance().getString(json, "region_name", ""));

        List<Campus_Info> campus_list = null;
        // json.get throws JSONException when "campus_list" is absent; the catch then leaves
        // campus_list null, so a region can carry a null campus list rather than an empty one.
        try {
            campus_list = getCampus_InfoList(json.get("campus_list"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setCampus_list(campus_list);

        return info;
    }

    /**
     * 加载 JSON 字符串数据到对象实例
     */
    public Campus_Info load_Campus_Info(JSONObject json) {
        Campus_Info info = new Campus_Info();
        // As with regions, id and campus_id both take the "campus_id" value.
        info.setId(JsonUtil.getInstance().getLong(json, "campus_id", -1));
        info.setCampus_id(JsonUtil.getInstance().getLong(json, "campus_id", -1));
        info.setRegion_id(JsonUtil.getInstance().getLong(json, "region_id", -1));
        info.setCampus_name(JsonUtil.getInstance().getString(json, "campus_name", ""));
        info.setRegion_name(JsonUtil.getInstance().getString(json, "region_name", ""));
        return info;
    }

    /**
     * 加载 JSON 字符串数据到集合对象实例
     */
    public List<Campus_Info> getCampus_InfoList(Object jo) {

        List<Campus_Info> so_items = new ArrayList<Campus_Info>();

        // The argument must be a JSONArray, or the cast throws ClassCastException; an element
        // whose get fails with JSONException is logged and skipped, so the result can be shorter
        // than the array.
        JSONArray jsonArray = (JSONArray) jo;

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                Campus_Info ai = load_Campus_Info(json_say);
                so_items.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return so_items;
    }

    /**
     * 加载 JSON 字符串数据到集合对象实例
     */
    public List<CityRegion_Info> get_CityRegionList(Object jo) {

        List<CityRegion_Info> category3_Infos = new ArrayList<CityRegion_Info>();

        JSONArray jsonArray = (JSONArray) jo;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_so = (JSONObject) jsonArray.get(i);
                CityRegion_Info ai = load_CityRegion_Info(json_so);
                category3_Infos.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return category3_Infos;
    }

    /**
     * 添加或修改信息
     */
    public void setToAppDB(CityRegion_Info info) {
        // Save when no stored row has this region_id, otherwise update that row.
        List<CityRegion_Info> infos = getListFromAppDB();
        if (infos != null) {
            for (CityRegion_Info item : infos) {
                // Both sides go through String.valueOf, so the ids match by their text form: with
                // a stored region_id of 12 and a new one of 12, "12" equals "12", and the first
                // such row is updated, which under the "id desc" order is the one with the highest
                // id.
                if (String.valueOf(item.getRegion_id()).equals(String.valueOf(info.getRegion_id()))) {
                    // update(info) finds the row by id, which is the stored row's own id.
                    info.setId(item.getId());
                    DbHelper.getInstance().update(info);
                    return;
                }
            }
        }
        DbHelper.getInstance().save(info);
    }

    public void setProductToAppDB(Campus_Info info, Long category2_id) {
    }

    /**
     * 添加list信息
     */
    public void setToAppDB(List<CityRegion_Info> list) {

        // Unlike the single-item overload, this saves the whole list with no region_id lookup.
        DbHelper.getInstance().saveAllWithTask(list);
    }

    /**
     * 添加list信息
     */
    public void setProductToAppDB(List<Campus_Info> list) {
        DbHelper.getInstance().saveAllWithTask(list);
    }

    /**
     * 取出本地数据库中数据
     */
    public List<CityRegion_Info> getListFromAppDB() {
        // The always-true condition selects every row, highest id first.
        String strWhere = " 1=1 ";
        List<CityRegion_Info> infos = DbHelper.getInstance().findList(CityRegion_Info.class, strWhere, "id desc");
        return infos;
    }

    /**
     * 取出本地数据库中数据
     */
    public List<Campus_Info> getProductListFromAppDB(Long category2_id) {
        // The id is joined straight into the condition text, so a null argument produces
        // "category2_id=null".
        String strWhere = " category2_id=" + category2_id;
        List<Campus_Info> infos = DbHelper.getInstance().findList(Campus_Info.class, strWhere, null);
        return infos;
    }

    /**
     * 取出本地数据库中数据
     */
    public List<Campus_Info> getProductFromAppDB(Long product_id) {
        String strWhere = " product_id=" + product_id;
        List<Campus_Info> infos = DbHelper.getInstance().findList(Campus_Info.class, strWhere, null);
        return infos;
    }

    /**
     * 删除本地数据库中数据
     */
    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(CityRegion_Info.class);
    }
    /**
     * 删除本地数据库中数据
     */
    public void cleanProductDB() {
        DbHelper.getInstance().deleteAll(Campus_Info.class);
    }
}
