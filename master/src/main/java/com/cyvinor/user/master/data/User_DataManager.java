/*
 * Turns user JSON into a User_Info and keeps it in the local database through DbHelper. A lazily
 * created singleton is reached through getInstanct: load builds the object, setToAppDB inserts or
 * updates it, getListFromAppDB reads the stored rows newest id first, and cleanToAppDB deletes
 * them all. setToAppDB reads the table before writing, and it adds a row only while the table is
 * empty.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.User_Info;
import com.torsadex.db.DbHelper;

import java.util.List;

import org.json.JSONObject;

public class User_DataManager {
    /**
     * Holds the one shared instance, created on the first getInstanct call and returned on every
     * later call.
     */
    private static User_DataManager instance = null;

    public static User_DataManager getInstanct() {
        if (instance == null) {
            instance = new User_DataManager();
        }
        return instance;
    }

    private User_DataManager() {
    }


    /**
     * Both id and user_id are read from the "id" key. Ids and ints fall back to -1, strings to "".
     */
    public User_Info load(JSONObject json) {
        User_Info info = new User_Info();
        info.setId(JsonUtil.getInstance().getLong(json, "id", (long) -1));
        info.setUser_id(JsonUtil.getInstance().getLong(json, "id", (long) -1));
        info.setDevice_type(JsonUtil.getInstance().getInt(json, "device_type", -1));
        info.setPush_user_id(JsonUtil.getInstance().getLong(json, "push_user_id", (long) -1));
        info.setName(JsonUtil.getInstance().getString(json, "name", ""));
        info.setNickname(JsonUtil.getInstance().getString(json, "nickname", ""));
        info.setMobile(JsonUtil.getInstance().getString(json, "mobile", ""));
        info.setEmail(JsonUtil.getInstance().getString(json, "email", ""));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1));
        info.setType(JsonUtil.getInstance().getInt(json, "type", -1));
        info.setDevice_type(JsonUtil.getInstance().getInt(json, "device_type", -1));
        info.setCreated_at(JsonUtil.getInstance().getString(json, "created_at", ""));
        info.setUpdated_at(JsonUtil.getInstance().getString(json, "updated_at", ""));
        info.setAnycode(JsonUtil.getInstance().getString(json, "anycode", ""));
        return info;
    }

    /**
     * 用户保存到数据库
     */
    public void setToAppDB(User_Info info) {
        // The first save inserts into an empty table. Later calls update only the row matching
        // "id=1" and never add rows.
        List<User_Info> userInfos = getListFromAppDB();
        // Null and an empty list are treated alike, so either result from findList leads to an
        // insert.
        if (userInfos == null || userInfos.size() == 0) {
            DbHelper.getInstance().save(info);
        } else {
            // The clause matches only a row whose id is 1, so a stored row with any other id is
            // left unchanged.
            DbHelper.getInstance().update(info, "id=1");
        }
    }

    /**
     * 数据库查询
     */
    public List<User_Info> getListFromAppDB() {
        // " 1=1 " selects every row, newest id first.
        String strWhere = " 1=1 ";
        List<User_Info> infos = DbHelper.getInstance().findList(User_Info.class, strWhere,
                "id desc");
        return infos;
    }

    public void cleanToAppDB() {
        // Deletes every User_Info row, so the next setToAppDB call finds an empty table and
        // inserts again.
        DbHelper.getInstance().deleteAll(User_Info.class);
    }

}
