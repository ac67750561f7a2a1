/*
 * Maps server JSON into My_Info objects (id, user_id, count, status) and stores them in a local
 * table through DbHelper. get_Info_List parses a JSON array element by element with
 * loadAddressInfo. setToAppDB saves when the table is empty and updates otherwise, and
 * cleanToAppDB deletes every row.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.My_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfo_DataManager {
    private static MyInfo_DataManager instance = null;

    public static MyInfo_DataManager getInstanct() {
        if (instance == null) {
            instance = new MyInfo_DataManager();
        }
        return instance;
    }

    private MyInfo_DataManager() {
    }

    public My_Info loadAddressInfo(JSONObject json) {
        My_Info info = new My_Info();
        info.setId(JsonUtil.getInstance().getLong(json, "id", -1));
        info.setUser_id(JsonUtil.getInstance().getLong(json, "user_id", -1));
        // Missing keys fall back to -1 for every field.
        info.setCount(JsonUtil.getInstance().getInt(json, "count", -1));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1));
        return info;
    }

    /**
     * The argument must be a JSONArray. An element that throws JSONException is logged and left
     * out.
     */
    public List<My_Info> get_Info_List(Object json) {
        List<My_Info> userAddress_Info = new ArrayList<My_Info>();
        JSONArray jsonArray = (JSONArray) json;

        int leng = jsonArray.length();
        for (int i = 0; i < leng; i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                My_Info ai = loadAddressInfo(json_say);
                userAddress_Info.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userAddress_Info;
    }

    public void setToAppDB(My_Info info) {
        List<My_Info> infos = getListFromAppDB();
        // Any stored row, even one with a different id, sends info to update rather than save.
        // info keeps its own id, because no id is copied from the stored rows.
        if ( infos == null || infos.size() == 0 ) {
            DbHelper.getInstance().save(info);
        } else {
            DbHelper.getInstance().update(info);
        }
    }

    public List<My_Info> getListFromAppDB() {
        StringBuffer sb = new StringBuffer(" 1=1 ");
        String strWhere = sb.toString();
        List<My_Info> infos = DbHelper.getInstance().findList(My_Info.class, strWhere, "id desc");
        return infos;
    }

    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(My_Info.class);
    }
}
