/*
 * Builds Shop_Info objects from shop JSON, including a nested shop_hours list. The current shop is
 * stored in a local table through DbHelper and mirrored in the static KApplication.shopInfo. load
 * maps one JSON object and hands shop_hours to ValidTime_DataManager, and get_Shop_List applies
 * load to each array element. setToAppDB either inserts or rewrites and then sets
 * KApplication.shopInfo. cleanToAppDB deletes all rows and clears that field, so the static value
 * and the table change together.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.Shop_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDataManager {
    private static ShopDataManager instance = null;

    public static ShopDataManager getInstanct() {
        if (instance == null) {
            instance = new ShopDataManager();
        }
        return instance;
    }

    private ShopDataManager() {
    }

    public Shop_Info load(JSONObject json) {
        Shop_Info info = new Shop_Info();
        // The JSON "id" fills both id and shop_id, so the two hold the same value after load.
        info.setId(JsonUtil.getInstance().getLong(json, "id", -1 ));
        info.setShop_id(JsonUtil.getInstance().getLong(json, "id", -1 ));
        info.setName(JsonUtil.getInstance().getString(json, "name", "" ));
        info.setAddress_id(JsonUtil.getInstance().getInt(json, "address_id", -1 ));
        info.setAddress_name(JsonUtil.getInstance().getString(json, "address_name", "" ));
        info.setAddress_detail(JsonUtil.getInstance().getString(json, "address_detail", "" ));
        info.setContact_name(JsonUtil.getInstance().getString(json, "contact_name", "" ));
        info.setContact_phone(JsonUtil.getInstance().getString(json, "contact_phone", "" ));
        info.setComplain_phone(JsonUtil.getInstance().getString(json, "complain_phone", "" ));
        info.setPayment(JsonUtil.getInstance().getInt(json, "payment", -1 ));
        info.setSend_fee(JsonUtil.getInstance().getDouble(json, "send_fee", -1 ));
        info.setFree_fee(JsonUtil.getInstance().getDouble(json, "free_fee", -1 ));
        info.setFreight(JsonUtil.getInstance().getDouble(json, "freight", -1 ));
        // open_start and open_end go through getDate, which takes no fallback argument, unlike the
        // other fields.
        info.setOpen_start(JsonUtil.getInstance().getDate(json, "open_start" ));
        info.setOpen_end(JsonUtil.getInstance().getDate(json, "open_end" ));
        info.setSettlement(JsonUtil.getInstance().getInt(json, "settlement", -1 ));
        info.setCycle(JsonUtil.getInstance().getString(json, "cycle", "" ));
        info.setLangitude(JsonUtil.getInstance().getDouble(json, "langitude", -1 ));
        info.setLatitude(JsonUtil.getInstance().getDouble(json, "latitude", -1 ));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1 ));
        info.setDelivery_scope(JsonUtil.getInstance().getInt(json, "delivery_scope", -1 ));
        // The JSON keys created_at and updated_at feed setCreate_at and setUpdate_at.
        info.setCreate_at(JsonUtil.getInstance().getString(json, "created_at", "" ));
        info.setUpdate_at(JsonUtil.getInstance().getString(json, "updated_at", "" ));
        info.setLogin_name(JsonUtil.getInstance().getString(json, "login_name", "" ));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1 ));

        // so_items stays null, and so does the shop's shop_hours list, when the key is missing or
        // holds JSON null. A missing key makes json.get throw JSONException, which is logged
        // below.
        Object shop_hours = null;
        List<ValidTime_Info> so_items = null;
        try {
            shop_hours = json.get("shop_hours");
            // org.json's JSONObject.NULL returns true for equals(null), so this test skips an
            // explicit JSON null value.
            if ( !shop_hours.equals(null) ) {
                so_items = ValidTime_DataManager.getInstanct().get_Coupon_List(shop_hours);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setShop_hours(so_items);
        return info;
    }

    public List<Shop_Info> get_Shop_List(Object json) {
        List<Shop_Info> coupon_Item_Info = new ArrayList<Shop_Info>();
        JSONArray jsonArray = (JSONArray) json;

        // An element whose read throws JSONException is logged and skipped. A JSONException from
        // the shop_hours read is caught inside load and never reaches this loop.
        int leng = jsonArray.length();
        for (int i = 0; i < leng; i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                Shop_Info ai = load(json_say);
                coupon_Item_Info.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return coupon_Item_Info;
    }

    public void setToAppDB(Shop_Info info) {
        List<Shop_Info> userInfos = this.getListFromAppDB();
        if ( userInfos == null || userInfos.size() == 0 ) {
            DbHelper.getInstance().save(info);
        } else {
            // The where clause passed is "id=1", whatever id info carries from the JSON.
            DbHelper.getInstance().update(info, "id=1");
        }
        // This is set after either branch, so code that reads KApplication.shopInfo sees the new
        // shop without querying the table.
        KApplication.shopInfo = info;
    }

    public List<Shop_Info> getListFromAppDB() {
        StringBuffer sb = new StringBuffer(" 1=1 ");
        String strWhere = sb.toString();
        List<Shop_Info> infos = DbHelper.getInstance().findList(Shop_Info.class, strWhere, "id desc");
        return infos;
    }

    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(Shop_Info.class);
        KApplication.shopInfo = null;
    }
}
