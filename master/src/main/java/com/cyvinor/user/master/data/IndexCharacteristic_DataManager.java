/*
 * Parses a three-level JSON tree: a list of characteristics, each holding a "characteristics"
 * array of items, and each item holding a "productViewModels" array of products. get_SoList calls
 * load_So for each entry, and load_So calls get_CharacteristicsList, which calls load_SoItem for
 * each item. load_SoItem then hands its products to So_DataManager through get_ProductList.
 * Nothing here writes to a database, and getInstanct creates the instance on first use.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.IndexCharacteristic_Info;
import com.cyvinor.user.master.model.IndexCharacteristic_ItemInfo;
import com.cyvinor.user.master.model.Product_Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexCharacteristic_DataManager {

    private static IndexCharacteristic_DataManager um = null;

    public static IndexCharacteristic_DataManager getInstanct() {
        if (um == null) {
            um = new IndexCharacteristic_DataManager();
        }
        return um;
    }

    /**
     * 构造函数
     */
    private IndexCharacteristic_DataManager() {
    }

    /**
     * 加载 JSON 字符串数据到对象实例
     */
    public IndexCharacteristic_Info load_So(JSONObject json) {

        IndexCharacteristic_Info info = new IndexCharacteristic_Info();

        // Both the local id and characteristic_id take the "id" value.
        info.setId(JsonUtil.getInstance().getLong(json, "id", -1));
        info.setCharacteristic_id(JsonUtil.getInstance().getLong(json, "id", -1));
        info.setTitle(JsonUtil.getInstance().getString(json, "title", ""));
        info.setContent(JsonUtil.getInstance().getString(json, "content", ""));
        info.setImage_url(JsonUtil.getInstance().getString(json, "image_url", ""));
        info.setIcon(JsonUtil.getInstance().getString(json, "icon", ""));

        List<IndexCharacteristic_ItemInfo> so_items = null;
        // json.get throws JSONException when "characteristics" is missing; the catch leaves the
        // list null, so an entry can carry a null item list rather than an empty one.
        try {
            so_items = get_CharacteristicsList(json.get("characteristics"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setCharacteristics(so_items);

        return info;
    }

    /**
     * 加载 JSON 字符串数据到对象实例
     */
    public IndexCharacteristic_ItemInfo load_SoItem(JSONObject json) {

        IndexCharacteristic_ItemInfo info = new IndexCharacteristic_ItemInfo();
        // Items carry item_id only; this method sets no separate local id.
        info.setItem_id(JsonUtil.getInstance().getLong(json, "item_id", -1));
        info.setSub_content(JsonUtil.getInstance().getString(json, "sub_content", ""));
        info.setSub_title(JsonUtil.getInstance().getString(json, "sub_title", ""));
        info.setImage_url(JsonUtil.getInstance().getString(json, "image_url", ""));

        List<Product_Info> so_items = null;
        // The same rule applies one level down: a missing "productViewModels" key leaves the
        // item's product list null.
        try {
            so_items = get_ProductList(json.get("productViewModels"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setProducts(so_items);

        return info;
    }

    public List<Product_Info> get_ProductList(Object jo) {
        return So_DataManager.getInstanct().get_ProductList(jo);
    }

    public List<IndexCharacteristic_Info> get_SoList(Object jo) {

        List<IndexCharacteristic_Info> category3_Infos = new ArrayList<IndexCharacteristic_Info>();

        // The argument must be a JSONArray; entries whose get raises JSONException are logged and
        // skipped, and the remaining ones keep their order.
        JSONArray jsonArray = (JSONArray) jo;

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_so = (JSONObject) jsonArray.get(i);
                IndexCharacteristic_Info ai = load_So(json_so);
                category3_Infos.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return category3_Infos;
    }

    public List<IndexCharacteristic_ItemInfo> get_CharacteristicsList(Object jo) {

        List<IndexCharacteristic_ItemInfo> category3_Infos = new ArrayList<IndexCharacteristic_ItemInfo>();

        // This is the same loop as get_SoList, run over one entry's item array.
        JSONArray jsonArray = (JSONArray) jo;

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_so = (JSONObject) jsonArray.get(i);
                IndexCharacteristic_ItemInfo ai = load_SoItem(json_so);
                category3_Infos.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return category3_Infos;
    }
}
