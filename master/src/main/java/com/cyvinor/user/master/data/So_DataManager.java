/*
 * Turns order JSON into So_Info objects, each with its list of Product_Info line items, and keeps
 * orders and products in the local database through DbHelper. load_So reads the order's own keys
 * and hands its "soItems" array to get_ProductList, which calls load_Product_Info once per
 * element. load_Product_Info in turn passes "openTimes" to ValidTime_DataManager. get_SoList
 * applies load_So to a whole array. The storage methods upsert single orders by so_id and single
 * products by product_id, save lists in one call, query, and empty the tables.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class So_DataManager {
    private static So_DataManager instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * constructor is private, so this is the only way to obtain one.
     */
    public static So_DataManager getInstanct() {
        if (instance == null) {
            instance = new So_DataManager();
        }
        return instance;
    }

    private So_DataManager() {
    }

    /**
     * Reads each key with a typed getter and a default argument: -1 for ids, status and most
     * prices, 0 for discount, coupon, balance and instead amounts, an empty string for text, and 1
     * for separate_no. Both id and so_id come from the "id" key, so a freshly parsed order has
     * them equal; setToAppDB may later replace id with a stored row's id while so_id keeps the
     * server value.
     */
    public So_Info load_So(JSONObject json) {
        So_Info info = new So_Info();
        info.setId(JsonUtil.getInstance().getLong(json, "id", (long) -1));
        info.setSo_id(JsonUtil.getInstance().getLong(json, "id", (long) -1));
        info.setOpen_wx_id(JsonUtil.getInstance().getString(json, "open_wx_id", ""));
        info.setCommunity_id(JsonUtil.getInstance().getInt(json, "community_id", -1));
        info.setUser_id(JsonUtil.getInstance().getLong(json, "user_id", (long) -1));
        info.setUser_name(JsonUtil.getInstance().getString(json, "user_name", ""));
        info.setAddress_id(JsonUtil.getInstance().getInt(json, "address_id", -1));
        info.setRegion_id(JsonUtil.getInstance().getInt(json, "region_id", -1));
        info.setCity_id(JsonUtil.getInstance().getInt(json, "city_id", -1));
        info.setProvince_id(JsonUtil.getInstance().getInt(json, "province_id", -1));
        info.setAddress_name(JsonUtil.getInstance().getString(json, "address_name", ""));
        info.setAddress_detail(JsonUtil.getInstance().getString(json, "address_detail", ""));
        info.setTotal_price(JsonUtil.getInstance().getDouble(json, "total_price", -1D));
        info.setDiscount_amount(JsonUtil.getInstance().getDouble(json, "discount_amount", 0D));
        info.setBalance_price(JsonUtil.getInstance().getDouble(json, "balance_price", -1D));
        info.setCoupon_no_id(JsonUtil.getInstance().getLong(json, "coupon_no_id", (long) -1));
        info.setCoupon_no(JsonUtil.getInstance().getString(json, "coupon_no", ""));
        info.setCoupon_amount(JsonUtil.getInstance().getDouble(json, "coupon_amount", 0D));
        info.setBalance_amount(JsonUtil.getInstance().getDouble(json, "balance_amount", 0D));
        info.setInstead_amount(JsonUtil.getInstance().getDouble(json, "instead_amount", 0D));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1));
        info.setFreight(JsonUtil.getInstance().getDouble(json, "freight", (double) -1));
        info.setCreate_at(JsonUtil.getInstance().getString(json, "create_at", ""));
        info.setUpdate_at(JsonUtil.getInstance().getString(json, "update_at", ""));
        info.setSo_number(JsonUtil.getInstance().getString(json, "so_number", ""));
        info.setSo_note(JsonUtil.getInstance().getString(json, "so_note", ""));
        info.setPayment(JsonUtil.getInstance().getInt(json, "payment", -1));
        info.setUse_balance(JsonUtil.getInstance().getInt(json, "use_balance", -1));
        info.setShop_id(JsonUtil.getInstance().getLong(json, "shop_id", (long) -1));
        info.setReceiver(JsonUtil.getInstance().getString(json, "receiver", ""));
        info.setReceiver_phone(JsonUtil.getInstance().getString(json, "receiver_phone", ""));
        info.setExpress_id(JsonUtil.getInstance().getLong(json, "express_id", (long) -1));
        info.setExpress_mobile(JsonUtil.getInstance().getString(json, "express_mobile", ""));
        info.setExpress_name(JsonUtil.getInstance().getString(json, "express_name", ""));
        info.setCode(JsonUtil.getInstance().getString(json, "code", ""));
        info.setRefuse_reason(JsonUtil.getInstance().getString(json, "refuse_reason", ""));
        info.setCancel_reason(JsonUtil.getInstance().getString(json, "cancel_reason", ""));
        info.setSeparate_no(JsonUtil.getInstance().getInt(json, "separate_no", 1));

        // so_items stays null when json.get throws JSONException because "soItems" is absent, so
        // getSoItems can return null as well as an empty list.
        List<Product_Info> so_items = null;
        try {
            so_items = get_ProductList(json.get("soItems"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setSoItems(so_items);
        return info;
    }


    /**
     * Builds one product or line item the same way, but dates come from "created_at" and
     * "updated_at" through getDate, while load_So reads "create_at" and "update_at" as strings.
     * Counts such as quantity, buy_quantity, shoppingCount, inventory_qty and have_gift default to
     * 0, while ids and most prices default to -1.
     */
    public Product_Info load_Product_Info(JSONObject json) {
        Product_Info info = new Product_Info();
        info.setDiscount(JsonUtil.getInstance().getInt(json, "discount", -1));
        info.setDiscount_quantity(JsonUtil.getInstance().getInt(json, "discount_quantity", -1));
        info.setSelected(JsonUtil.getInstance().getString(json, "selected", ""));
        info.setOriginal_price(JsonUtil.getInstance().getDouble(json, "original_price", -1D));
        info.setUnit_price(JsonUtil.getInstance().getDouble(json, "unit_price", -1D));
        info.setNote(JsonUtil.getInstance().getString(json, "note", ""));
        info.setType(JsonUtil.getInstance().getInt(json, "type", -1));
        info.setQuantity(JsonUtil.getInstance().getInt(json, "quantity", 0));
        info.setSo_id(JsonUtil.getInstance().getLong(json, "so_id", (long) -1));
        info.setCreate_at(JsonUtil.getInstance().getDate(json, "created_at"));
        info.setUpdate_at(JsonUtil.getInstance().getDate(json, "updated_at"));

        info.setId(JsonUtil.getInstance().getLong(json, "id", (long) -1));
        info.setCategory1_id(JsonUtil.getInstance().getLong(json, "category1_id", (long) -1));
        info.setProduct_id(JsonUtil.getInstance().getLong(json, "product_id", (long) -1));
        info.setShop_id(JsonUtil.getInstance().getLong(json, "shop_id", (long) -1));
        info.setProduct_name(JsonUtil.getInstance().getString(json, "product_name", ""));
        info.setShop_price(JsonUtil.getInstance().getDouble(json, "shop_price", (double) -1));
        info.setProduct_price(JsonUtil.getInstance().getDouble(json, "product_price", (double) -1));
        info.setActive_price(JsonUtil.getInstance().getDouble(json, "active_price", (double) -1));
        info.setInstead_price(JsonUtil.getInstance().getDouble(json, "instead_price", 0D));
        info.setBuy_quantity(JsonUtil.getInstance().getInt(json, "buy_quantity", 0));
        info.setShoppingCount(JsonUtil.getInstance().getInt(json, "shoppingCount", 0));
        info.setBrand_id(JsonUtil.getInstance().getInt(json, "brand_id", 0));
        info.setModel_value(JsonUtil.getInstance().getString(json, "model_value", ""));
        info.setProduct_img(JsonUtil.getInstance().getString(json, "product_img", ""));
        info.setModel_name(JsonUtil.getInstance().getString(json, "model_name", ""));
        info.setWeight_name(JsonUtil.getInstance().getString(json, "weight_name", ""));
        info.setWeight_value(JsonUtil.getInstance().getString(json, "weight_value", ""));
        info.setRecommendation(JsonUtil.getInstance().getString(json, "recommendation", ""));

        info.setDescription(JsonUtil.getInstance().getString(json, "description", ""));
        info.setImage_url(JsonUtil.getInstance().getString(json, "image_url", ""));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1));
        info.setIs_free(JsonUtil.getInstance().getInt(json, "is_free", -1));
        info.setIs_send(JsonUtil.getInstance().getInt(json, "is_send", -1));
        info.setStatus(JsonUtil.getInstance().getInt(json, "status", -1));
        info.setSort(JsonUtil.getInstance().getInt(json, "sort", -1));
        info.setInventory_qty(JsonUtil.getInstance().getInt(json, "inventory_qty", 0));
        info.setLimit_everyone_quantity(JsonUtil.getInstance().getInt(json, "limit_everyone_quantity", -1));
        info.setHave_gift(JsonUtil.getInstance().getInt(json, "have_gift", 0));
        info.setCorner(JsonUtil.getInstance().getString(json, "corner", ""));

        // As with soItems, a missing "openTimes" key leaves this list null rather than empty.
        List<ValidTime_Info> validTime_list =null;
        try {
            validTime_list=ValidTime_DataManager.getInstanct().get_Coupon_List(json.get("openTimes"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setOpenTimes(validTime_list);
        return info;
    }


    /**
     * Casts the argument to JSONArray and parses each element with load_Product_Info, keeping
     * input order. An element that throws JSONException is printed and skipped while the rest are
     * still added, so an array of 3 with one bad entry gives a list of 2. An empty array gives an
     * empty list.
     */
    public List<Product_Info> get_ProductList(Object json) {
        List<Product_Info> so_items = new ArrayList<>();
        JSONArray jsonArray = (JSONArray) json;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_say = (JSONObject) jsonArray.get(i);
                Product_Info ai = load_Product_Info(json_say);
                so_items.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return so_items;
    }


    /**
     * Same loop as get_ProductList but with load_So, so each order comes back with its own parsed
     * soItems.
     */
    public List<So_Info> get_SoList(Object json) {
        List<So_Info> category3_Infos = new ArrayList<>();
        JSONArray jsonArray = (JSONArray) json;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_so = (JSONObject) jsonArray.get(i);
                So_Info ai = load_So(json_so);
                category3_Infos.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return category3_Infos;
    }

    /**
     * 保存到数据库
     */
    public void setToAppDB(So_Info info) {
        // Save when no stored row has this so_id, otherwise update that row.
        List<So_Info> infos = getListFromAppDB();
        // getListFromAppDB returns every stored order with the highest id first, so if two rows
        // share a so_id the loop stops at the newer one and only that row is updated.
        if (infos != null) {
            for (So_Info item : infos) {
                // Comparing String.valueOf forms matches equal numbers even when they are
                // different boxed objects, and two null so_ids both become "null" and match.
                // Example: a stored row with id 5 and so_id 1001 matches an incoming order with id
                // 1001 and so_id 1001, so the incoming id becomes 5.
                if (String.valueOf(item.getSo_id()).equals(String.valueOf(info.getSo_id()))) {
                    // update(info) finds the row by id, which is the stored row's own id.
                    info.setId(item.getId());
                    DbHelper.getInstance().update(info);
                    return;
                }
            }
        }
        // Reached when the query gives null, no rows, or no so_id match, so the order is inserted
        // as a new row.
        DbHelper.getInstance().save(info);
    }

    /**
     * 商品保存到数据库
     */
    public void setProductToAppDB(Product_Info info, Long category2_id) {
        // Only rows with the incoming product_id are fetched; product_id 42 gives the where text "
        // product_id=42".
        List<Product_Info> infos = getProductFromAppDB(info.getProduct_id());
        if (infos == null || infos.size() == 0) {
            DbHelper.getInstance().save(info);
        } else {
            for (int i = 0; i < infos.size(); i++) {
                Long product_idDB = infos.get(i).getProduct_id();
                Long product_id = info.getProduct_id();
                // The null checks keep a row or an incoming product with a null product_id from
                // matching.
                if (product_idDB != null && product_id != null && product_idDB.equals(product_id)) {
                    // The update is given a "product_id=<id>" condition instead of relying on the
                    // object's id, which is why no stored id is copied onto info here as it is for
                    // orders.
                    DbHelper.getInstance().update(info, "product_id=" + info.getProduct_id());
                    return;
                }
            }
            // Reached when rows came back but none had an equal product_id; the product is then
            // inserted.
            DbHelper.getInstance().save(info);
        }
    }

    /**
     * 批量保存到数据库
     */
    public void setToAppDB(List<So_Info> list) {
        // Saves the whole list in one call without the so_id lookup that the single-order overload
        // does, so stored orders are not matched first.
        DbHelper.getInstance().saveAllWithTask(list);
    }

    /**
     * 批量商品保存到数据库
     */
    public void setProductToAppDB(List<Product_Info> list) {
        // Like the order batch, one call for the whole list with no product_id lookup.
        DbHelper.getInstance().saveAllWithTask(list);
    }

    /**
     * 数据库查询
     */
    public List<So_Info> getListFromAppDB() {
        // " 1=1 " is always true, so every stored order is returned, ordered from highest id to
        // lowest.
        String strWhere = " 1=1 ";
        List<So_Info> infos = DbHelper.getInstance().findList(So_Info.class, strWhere,
                "id desc");
        return infos;
    }

    /**
     * 数据库查询某类商品
     */
    public List<Product_Info> getProductListFromAppDB(Long category2_id) {
        // The id is joined into the where text, so 7 gives " category2_id=7"; no order is
        // requested.
        String strWhere = " category2_id=" + category2_id;
        List<Product_Info> infos = DbHelper.getInstance().findList(Product_Info.class, strWhere,
                null);
        return infos;
    }

    /**
     * 数据库查询商品
     */
    public List<Product_Info> getProductFromAppDB(Long product_id) {
        // Used by setProductToAppDB to find existing rows for one product.
        String strWhere = " product_id=" + product_id;
        List<Product_Info> infos = DbHelper.getInstance().findList(Product_Info.class, strWhere,
                null);
        return infos;
    }


    /**
     * Deletes every stored order row; product rows are cleared separately by cleanProductDB.
     */
    public void cleanToAppDB() {
        DbHelper.getInstance().deleteAll(So_Info.class);
    }

    public void cleanProductDB() {
        DbHelper.getInstance().deleteAll(Product_Info.class);
    }

}
