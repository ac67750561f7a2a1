/*
 * Parses per-shop JSON into SpecialProduct_Info objects and keeps them in the local database. Each
 * object carries shop_id, shop name, freight and freight_free amounts, and a list of ids from
 * "id_list". get_Item_List and get_ProductList both run load_Product_Info over every element of an
 * array. setToAppDB upserts one object by shop_id using getListFromAppDB, and cleanToAppDB empties
 * the table.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.SpecialProduct_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialProduct_DataManager {
    private static SpecialProduct_DataManager instance = null;

    public static SpecialProduct_DataManager getInstanct() {
        if (instance == null) {
            instance = new SpecialProduct_DataManager();
        }
        return instance;
    }

    private SpecialProduct_DataManager() {
    }


    /**
     * shop_id, freight and freight_free use -1 as the default argument and shop_name an empty
     * string.
     */
    public SpecialProduct_Info load_Product_Info(JSONObject json) {
        SpecialProduct_Info info = new SpecialProduct_Info();
        info.setShop_id(JsonUtil.getInstance().getLong(json, "shop_id", (long) -1));
        info.setShop_name(JsonUtil.getInstance().getString(json, "shop_name", ""));
        info.setFreight(JsonUtil.getInstance().getDouble(json, "freight", -1D));
        info.setFreight_free(JsonUtil.getInstance().getDouble(json, "freight_free", -1D));

        List<Long> so_items = null;
        try {
            // The list is created before json.get, so a missing "id_list" key throws JSONException
            // and leaves an empty list rather than null. If a later element fails getLong, the ids
            // read before it are kept and the rest are dropped. Example: [3, "x", 5] yields [3].
            so_items = new ArrayList<>();
            JSONArray jsonArray = (JSONArray) json.get("id_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                Long id=jsonArray.getLong(i);
                if(id==null)
                {
                    id=-1L;
                }
                so_items.add(id);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setId_list(so_items);
        return info;
    }

    /**
     * Casts to JSONArray and keeps input order; an element that throws JSONException is skipped
     * and the loop goes on.
     */
    public List<SpecialProduct_Info> get_Item_List(Object json) {
        List<SpecialProduct_Info> so_items = new ArrayList<>();
        JSONArray jsonArray = (JSONArray) json;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                SpecialProduct_Info ai = load_Product_Info(json_say);
                so_items.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return so_items;
    }



    /**
     * Same body as get_Item_List, so either method gives identical results for the same array.
     */
    public List<SpecialProduct_Info> get_ProductList(Object json) {
        List<SpecialProduct_Info> product_Info = new ArrayList<>();
        JSONArray jsonArray = (JSONArray) json;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_so = (JSONObject) jsonArray.get(i);
                SpecialProduct_Info ai = load_Product_Info(json_so);
                product_Info.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return product_Info;
    }

    /**
     * 保存到数据库
     */
    public void setToAppDB(SpecialProduct_Info info) {
        // Save when no stored row has this shop_id, otherwise update that row.
        List<SpecialProduct_Info> infos = getListFromAppDB();
        // Stored rows are scanned from highest id down, and the first whose shop_id matches by
        // String.valueOf, where two nulls also match, is the one updated.
        if (infos != null) {
            for (SpecialProduct_Info item : infos) {
                if (String.valueOf(item.getShop_id()).equals(String.valueOf(info.getShop_id()))) {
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
     * 数据库查询
     */
    public List<SpecialProduct_Info> getListFromAppDB() {
        // " 1=1 " selects all rows, highest id first.
        String strWhere = " 1=1 ";
        List<SpecialProduct_Info> infos = DbHelper.getInstance().findList(SpecialProduct_Info.class, strWhere,
                "id desc");
        return infos;
    }


    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(SpecialProduct_Info.class);
    }

}
