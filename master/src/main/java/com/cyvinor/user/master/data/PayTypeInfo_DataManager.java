/*
 * Converts server JSON into PayType_Info payment options, through a single lazily created
 * instance.
 */
package com.cyvinor.user.master.data;

import com.alibaba.fastjson.JSON;
import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.PayType_Info;

import java.util.List;

import org.json.JSONObject;

public class PayTypeInfo_DataManager {

    private static PayTypeInfo_DataManager um = null;

    public static PayTypeInfo_DataManager getInstanct() {
        if (um == null) {
            um = new PayTypeInfo_DataManager();
        }
        return um;
    }

    private PayTypeInfo_DataManager() {

    }

    /**
     * 从json中加载
     *
     * @param json
     * @return
     */
    public PayType_Info load(JSONObject json) {
        // Missing keys fall back to defaults: type -1, isSelect false, and empty text for name and
        // imageUrl.
        PayType_Info data = new PayType_Info();
        data.setType(JsonUtil.getInstance().getInt(json, "type", -1));
        data.setSelect(JsonUtil.getInstance().getBoolean(json, "isSelect", false));
        data.setName(JsonUtil.getInstance().getString(json, "name", ""));
        data.setImageUrl(JsonUtil.getInstance().getString(json, "imageUrl", ""));
        return data;
    }


    public List<PayType_Info> getList(Object json) {
        // The payType field holds a JSON array as text, which fastjson binds through
        // PayType_Info's properties instead of the hand-read keys used by load. The argument must
        // be an org.json JSONObject, or the cast throws ClassCastException.
        String payType = JsonUtil.getInstance().getString((JSONObject) json, "payType", "");
        List<PayType_Info> Infos = JSON.parseArray(payType, PayType_Info.class);
        return Infos;
    }

}
