/*
 * Parses opening-time JSON into ValidTime_Info objects and stores them per product in the local
 * database. So_DataManager.load_Product_Info passes its "openTimes" array to get_Coupon_List,
 * which applies loadValidTimeInfo to each element. The list overload of setToAppDB upserts items
 * one at a time through the single overload, which keys on product_id via getListFromAppDB.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidTime_DataManager {
    private static ValidTime_DataManager instance = null;

    public static ValidTime_DataManager getInstanct() {
        if (instance == null) {
            instance = new ValidTime_DataManager();
        }
        return instance;
    }

    private ValidTime_DataManager() {
    }


    /**
     * id and validTime_id both come from "id", and start and end times stay as strings. product_id
     * is not read here, so it has to be set on the object before setToAppDB, which keys on it.
     */
    public ValidTime_Info loadValidTimeInfo(JSONObject json) {

        ValidTime_Info info = new ValidTime_Info();
        info.setId(JsonUtil.getInstance().getLong(json, "id", (long) -1));
        info.setValidTime_id(JsonUtil.getInstance().getLong(json, "id", (long) -1));
        info.setOpen_end(JsonUtil.getInstance().getString(json, "open_end", ""));
        info.setOpen_start(JsonUtil.getInstance().getString(json, "open_start", ""));
        return info;
    }


    public List<ValidTime_Info> get_Coupon_List(Object json) {
        List<ValidTime_Info> coupon_Item_Info = new ArrayList<>();
        JSONArray jsonArray = (JSONArray) json;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                ValidTime_Info ai = loadValidTimeInfo(json_say);
                coupon_Item_Info.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return coupon_Item_Info;
    }


    /**
     * 批量保存到数据库
     */
    public void setToAppDB(List<ValidTime_Info> infos) {
        // Each item runs its own query and then a save or an update, so n items mean n lookups; an
        // empty list does nothing.
        for (int i = 0; i < infos.size(); i++) {
            ValidTime_Info info = infos.get(i);
            setToAppDB(info);
        }
    }

    /**
     * 保存到数据库
     */
    public void setToAppDB(ValidTime_Info info) {
        List<ValidTime_Info> infos = getListFromAppDB(info.getProduct_id());
        if (infos == null || infos.size() == 0) {
            DbHelper.getInstance().save(info);
        } else {
            for (int i = 0; i < infos.size(); i++) {
                Long product_idDB = infos.get(i).getProduct_id();
                Long product_id = info.getProduct_id();
                if (product_idDB != null && product_id != null && product_idDB.equals(product_id)) {
                    // The update is given a condition such as "product_id=42" rather than the
                    // row's id.
                    DbHelper.getInstance().update(info, "product_id=" + info.getProduct_id());
                    return;
                }
            }
            DbHelper.getInstance().save(info);
        }
    }

    /**
     * 数据库查询
     */
    public List<ValidTime_Info> getListFromAppDB(Long product_id) {
        // Returns only the rows for one product, highest id first; 42 gives " product_id=42".
        String strWhere = " product_id=" + product_id;
        List<ValidTime_Info> infos = DbHelper.getInstance().findList(ValidTime_Info.class, strWhere,
                "id desc");
        return infos;
    }


    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(ValidTime_Info.class);
    }

}
