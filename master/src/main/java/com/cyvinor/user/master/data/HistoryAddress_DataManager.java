/*
 * Parses history-address JSON into HistoryAddress_Info objects, and stores both those records and
 * map PoiItem places in the local database through DbHelper. Each of the two upserts reads its
 * whole table first. Address records are keyed on their search word and places on their poiId, and
 * a matched row is updated through a where clause instead of by id. getInstanct creates the
 * instance on first use and returns it afterwards.
 */
package com.cyvinor.user.master.data;

import com.amap.api.services.core.PoiItem;
import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.HistoryAddress_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryAddress_DataManager {

    private static HistoryAddress_DataManager um = null;

    public static HistoryAddress_DataManager getInstanct() {
        if (um == null) {
            um = new HistoryAddress_DataManager();
        }
        return um;
    }

    private HistoryAddress_DataManager() {
    }

    public HistoryAddress_Info loadAddressInfo(JSONObject json) {
        HistoryAddress_Info info = new HistoryAddress_Info();
        // No id is read here; stored rows are found by word, not by a number from the server.
        info.setLatitude(JsonUtil.getInstance().getDouble(json, "latitude", -1));
        info.setLongitude(JsonUtil.getInstance().getDouble(json, "longitude", -1));
        info.setWord(JsonUtil.getInstance().getString(json, "word", ""));
        info.setAddress(JsonUtil.getInstance().getString(json, "address", ""));

        return info;
    }

    public List<HistoryAddress_Info> get_Address_List(Object jo) {
        List<HistoryAddress_Info> userAddress_Info = new ArrayList<HistoryAddress_Info>();
        JSONArray jsonArray = (JSONArray) jo;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                HistoryAddress_Info ai = loadAddressInfo(json_say);
                userAddress_Info.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return userAddress_Info;
    }

    /**
     * 添加或修改历史地址信息，相同关键词的记录会被更新
     */
    public void setToAppDB(HistoryAddress_Info info) {
        List<HistoryAddress_Info> infos = getListFromAppDB();
        String wordDb = null, wordNew;
        // With no stored rows there is nothing to compare, so the record is saved straight away.
        if (infos == null || infos.size() == 0) {
            DbHelper.getInstance().save(info);
        } else {
            for (int i = 0; i < infos.size(); i++) {
                wordDb = infos.get(i).getWord();
                wordNew = info.getWord();
                // A null word on either side never matches, so a record without a word falls
                // through to a save.
                if (wordDb != null && wordNew != null && wordDb.equals(wordNew)) {
                    // Single quotes are doubled for the SQL literal, so the word O'Neil becomes
                    // the condition word='O''Neil'.
                    DbHelper.getInstance().update(info, "word=" + "'" + wordDb.replace("'", "''") + "'");
                    break;
                } else {
                    // Reaching the last index without a match means no row shares the word; with
                    // three stored rows and no hit, the save happens at i = 2.
                    if (i == (infos.size() - 1)) {
                        DbHelper.getInstance().save(info);
                        break;
                    }
                }
            }

        }
    }

    /**
     * 取出本地数据库中数据
     */
    public List<HistoryAddress_Info> getListFromAppDB() {
        String strWhere = " 1=1 ";
        // Rows come back with the newest update_at first.
        List<HistoryAddress_Info> infos = DbHelper.getInstance().findList(HistoryAddress_Info.class, strWhere, "update_at desc");
        return infos;
    }


    /**
     * 删除本地数据库中数据
     */
    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(HistoryAddress_Info.class);
    }

    /**
     * 添加或修改地点信息
     */
    public void setToAppDB(PoiItem info) {
        // Save when no stored row has this poiId, otherwise update that row.
        List<PoiItem> infos = getListFromAppDBPoiItem();
        if (infos != null) {
            for (PoiItem item : infos) {
                // Stored rows with a null poiId are skipped, and a new place with a null poiId
                // matches nothing and is saved.
                if (item.getPoiId() != null && item.getPoiId().equals(info.getPoiId())) {
                    // The poiId is bound as a parameter to the "poiId=?" condition rather than
                    // joined into the text.
                    DbHelper.getInstance().update(info, "poiId=?", info.getPoiId());
                    return;
                }
            }
        }
        DbHelper.getInstance().save(info);
    }

    /**
     * 取出本地数据库中数据
     */
    public List<PoiItem> getListFromAppDBPoiItem() {
        String strWhere = " 1=1 ";
        List<PoiItem> infos = DbHelper.getInstance().findList(PoiItem.class, strWhere, null);
        return infos;
    }


    /**
     * 删除本地数据库中数据
     */
    public void cleanToAppDBPoiItem() {
        DbHelper.getInstance().deleteAll(PoiItem.class);
    }
}
