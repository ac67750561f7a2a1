/*
 * Parses banner detail pictures from JSON: load_So maps one object into a
 * BannerDetailPicture_Info, and get_SoList applies it to each element of an array.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.BannerDetailPicture_Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerDetailPicture_DataManager {

    private static BannerDetailPicture_DataManager instance = null;

    public static BannerDetailPicture_DataManager getInstanct() {

        if (instance == null) {
            instance = new BannerDetailPicture_DataManager();
        }

        return instance;
    }

    private BannerDetailPicture_DataManager() {

    }

    /**
     * Missing keys fall back to -1 or an empty string. sort is copied unchanged, and no reordering
     * happens here or in the list parser.
     */
    public BannerDetailPicture_Info load_So(JSONObject json) {
        BannerDetailPicture_Info data = new BannerDetailPicture_Info();

        data.setId( JsonUtil.getInstance().getLong(json, "id", -1L));
        data.setCycle_id(JsonUtil.getInstance().getLong(json, "cycle_id", -1L));
        data.setCreate_at(JsonUtil.getInstance().getString(json, "create_at", ""));
        data.setImage_url(JsonUtil.getInstance().getString(json, "image_url", ""));
        data.setSort(JsonUtil.getInstance().getInt(json, "sort", -1));
        return data;
    }


    public List<BannerDetailPicture_Info> get_SoList(Object json) {
        List<BannerDetailPicture_Info> category3_Infos = new ArrayList<BannerDetailPicture_Info>();
        // The argument must be a JSONArray. A JSONException on one element is logged and that
        // element skipped, so the result keeps array order minus any failures.
        JSONArray jsonArray = (JSONArray) json;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json_so = (JSONObject) jsonArray.get(i);
                BannerDetailPicture_Info ai = load_So(json_so);
                category3_Infos.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return category3_Infos;
    }
}
