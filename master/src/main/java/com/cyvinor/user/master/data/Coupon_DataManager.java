/*
 * Maps coupon JSON onto Coupon_Item_Info objects and keeps them in the local database through
 * DbHelper. get_Coupon_List walks a JSON array and hands each element to loadCouponInfo.
 * setToAppDB then saves or updates one coupon, matching on coupon_no against the full table that
 * getListFromAppDB returns. getInstanct creates the instance on first use and returns it
 * afterwards.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.Coupon_Item_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coupon_DataManager {

    private static Coupon_DataManager um = null;

    public static Coupon_DataManager getInstanct() {
        if (um == null) {
            um = new Coupon_DataManager();
        }
        return um;
    }

    private Coupon_DataManager() {
    }

    public Coupon_Item_Info loadCouponInfo(JSONObject json) {
        Coupon_Item_Info info = new Coupon_Item_Info();
        // The local id is the server's "id" value; setToAppDB may later overwrite it with a stored
        // row's id.
        info.setId(JsonUtil.getInstance().getLong(json, "id", -1));
        info.setUser_id(JsonUtil.getInstance().getLong(json, "user_id", -1));
        info.setCoupon_id(JsonUtil.getInstance().getLong(json, "coupon_id", -1));
        info.setCoupon_no(JsonUtil.getInstance().getString(json, "coupon_no", ""));
        info.setEnd_date(JsonUtil.getInstance().getString(json, "end_date", ""));
        info.setCreate_at(JsonUtil.getInstance().getString(json, "create_at", ""));
        info.setUpdate_at(JsonUtil.getInstance().getString(json, "update_at", ""));
        info.setStart_date(JsonUtil.getInstance().getString(json, "start_date", ""));
        info.setUsed_time(JsonUtil.getInstance().getString(json, "used_time", ""));
        info.setCoupon_name(JsonUtil.getInstance().getString(json, "coupon_name", ""));
        info.setIs_used(JsonUtil.getInstance().getInt(json, "is_used", -1));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1));
        info.setValue(JsonUtil.getInstance().getInt(json, "value", -1));
        info.setAmount(JsonUtil.getInstance().getDouble(json, "amount", -1));
        return info;
    }

    public List<Coupon_Item_Info> get_Coupon_List(Object jo) {
        List<Coupon_Item_Info> coupon_Item_Info = new ArrayList<Coupon_Item_Info>();
        // The argument must be a JSONArray; elements that raise JSONException are logged and
        // skipped, so the returned list may be shorter than the input.
        JSONArray jsonArray = (JSONArray) jo;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                Coupon_Item_Info ai = loadCouponInfo(json_say);
                coupon_Item_Info.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return coupon_Item_Info;
    }

    /**
     * 添加或修改优惠券信息
     */
    public void setToAppDB(Coupon_Item_Info info) {
        // Save when no stored row has this coupon_no, otherwise update that row.
        List<Coupon_Item_Info> infos = getListFromAppDB();
        if (infos != null) {
            for (Coupon_Item_Info item : infos) {
                // String.valueOf turns a null coupon_no into the text "null", so a null number
                // matches a stored null number; otherwise "A100" only matches "A100", and the
                // first hit, the highest id under the "id desc" order, is the row updated.
                if (String.valueOf(item.getCoupon_no()).equals(String.valueOf(info.getCoupon_no()))) {
                    // update(info) finds the row by id, which is the stored row's own id.
                    info.setId(item.getId());
                    DbHelper.getInstance().update(info);
                    return;
                }
            }
        }
        DbHelper.getInstance().save(info);
    }

    /**
     * 取出本地数据库中数据
     */
    public List<Coupon_Item_Info> getListFromAppDB() {
        // The always-true condition returns every coupon row, highest id first, which fixes which
        // duplicate setToAppDB picks.
        String strWhere = " 1=1 ";
        List<Coupon_Item_Info> infos = DbHelper.getInstance().findList(Coupon_Item_Info.class, strWhere, "id desc");
        return infos;
    }


    /**
     * 删除本地数据库中数据
     */
    public void cleanToAppDB() {
        // Removes every coupon row, so later setToAppDB calls find no match and save new rows.
        DbHelper.getInstance().deleteAll(Coupon_Item_Info.class);
    }
}
