/*
 * Turns server JSON into MyCard_Info objects and keeps them in a local table through DbHelper.
 * get_Address_List runs loadAddressInfo over each element of a JSON array. setToAppDB reads the
 * stored rows with getListFromAppDB and either updates the row with the same card_id or saves a
 * new one. cleanToAppDB empties the table. getInstanct creates one shared instance on first call
 * and returns it after that.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.MyCard_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCardInfo_DataManager {
    private static MyCardInfo_DataManager instance = null;

    public static MyCardInfo_DataManager getInstanct() {
        if (instance == null) {
            instance = new MyCardInfo_DataManager();
        }
        return instance;
    }

    private MyCardInfo_DataManager() {
    }

    /**
     * Each field is read by key, and a fallback is passed for a missing key: -1 for ids, status,
     * value and remain, and an empty string for the text and time fields.
     */
    public MyCard_Info loadAddressInfo(JSONObject json) {
        MyCard_Info info = new MyCard_Info();
        info.setId(JsonUtil.getInstance().getLong(json, "id", -1));
        info.setCard_id(JsonUtil.getInstance().getLong(json, "card_id", -1));
        info.setUser_id(JsonUtil.getInstance().getLong(json, "user_id", -1));
        info.setName(JsonUtil.getInstance().getString(json, "name", ""));
        info.setCard_no(JsonUtil.getInstance().getString(json, "card_no", ""));
        info.setCreate_at(JsonUtil.getInstance().getString(json, "create_at", ""));
        info.setUse_at(JsonUtil.getInstance().getString(json, "use_at", ""));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1));
        info.setValue(JsonUtil.getInstance().getDouble(json, "value", -1));
        info.setRemain(JsonUtil.getInstance().getDouble(json, "remain", -1));
        info.setStart_at(JsonUtil.getInstance().getString(json, "start_at", ""));
        info.setEnd_at(JsonUtil.getInstance().getString(json, "end_at", ""));
        return info;
    }

    /**
     * json must be a JSONArray or the cast throws. An element whose read throws JSONException is
     * logged and skipped, so the list can be shorter than the array.
     */
    public List<MyCard_Info> get_Address_List(Object json) {
        List<MyCard_Info> userAddress_Info = new ArrayList<MyCard_Info>();
        JSONArray jsonArray = (JSONArray) json;

        int leng = jsonArray.length();
        for (int i = 0; i < leng; i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                MyCard_Info ai = loadAddressInfo(json_say);
                userAddress_Info.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userAddress_Info;
    }

    public void setToAppDB(MyCard_Info info) {
        // Save when no stored row has this card_id, otherwise update that row.
        List<MyCard_Info> infos = getListFromAppDB();
        if (infos != null) {
            // Rows arrive highest id first, so if several rows share the card_id, the one with the
            // highest id is updated.
            for (MyCard_Info item : infos) {
                // Both card_ids are compared as decimal strings, which match exactly when the two
                // long values are equal, e.g. 7 and 7.
                if (String.valueOf(item.getCard_id()).equals(String.valueOf(info.getCard_id()))) {
                    // update(info) finds the row by id, which is the stored row's own id.
                    info.setId(item.getId());
                    DbHelper.getInstance().update(info);
                    return;
                }
            }
        }
        DbHelper.getInstance().save(info);
    }

    public List<MyCard_Info> getListFromAppDB() {
        // " 1=1 " matches every row, and "id desc" orders them highest id first. The result may be
        // null, which setToAppDB checks for.
        String strWhere = " 1=1 ";
        List<MyCard_Info> infos = DbHelper.getInstance().findList(MyCard_Info.class, strWhere, "id desc");
        return infos;
    }

    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(MyCard_Info.class);
    }
}
