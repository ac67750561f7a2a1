/*
 * Static entry points for script running in a WebView. Most of them take the calling WebView and a
 * JSON string of parameters. Depending on the method, they post an add-to-cart request, open
 * ProductDetailActivity, return a JSON map of app settings, or pass the parameters back to a
 * script callback. The WebView only supplies the Context used for requests, toasts and activity
 * starts.
 */
package com.calvatro.cyvinor.app.Promotion;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.event.RxBus;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.library.js.JsCallback;
import com.calvatro.util.OdyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js调用native
 */
public class HostJsScope {

    /**
     * 添加购物车
     */
    public static void callActionShoppingCarAdd(final WebView view, String params) {
        // The endpoint URL is looked up under the key addItem.
        String url = OdyApplication.getUrl("addItem");
        RequestParams rp = new RequestParams();
        // Only the JSONObject constructor can throw here. If params is not valid JSON, the trace
        // is printed and the request is still posted, with an empty rp.
        try {
            JSONObject jsonObject = new JSONObject(params);
            // The opt getters fall back instead of throwing. A missing mapIds sends an empty
            // string, and a missing or non-numeric count sends 0.
            rp.put("mpId", jsonObject.optString("mapIds"));
            rp.put("num", jsonObject.optInt("count"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ODYHttpClient.getInstance().postResponseInfo(view.getContext(), url, false,rp, BaseRequestBean.class, new RequsetBackListener() {

            @Override
            public void onSuccess(BaseRequestBean result) {
                super.onSuccess(result);
                OdyUtil.showToast(view.getContext(), view.getContext().getString(R.string.success));
                // After the success toast, the cartNumChanged tag is posted on RxBus with an empty
                // payload, so every subscriber to that tag learns the cart changed.
                RxBus.get().post("cartNumChanged", "");
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                OdyUtil.showToast(view.getContext(), errorMsg);
            }
        });
    }

    /**
     * 跳商品详情
     */
    public static void callActionGoodsDetail(final WebView view, String params) {
        // Builds a new JSON object for the params extra. productCode is copied as is, and mapIds
        // goes in under the key mpsId as the string of its int value. For example, {"mapIds":12}
        // or {"mapIds":"12"} gives {"mpsId":"12"}, and {"mapIds":"x"} gives {"mpsId":"0"}.
        Context context = view.getContext();
        Intent intent = new Intent(context, ProductDetailActivity.class);
        JSONObject productsDeatilInfo = new JSONObject();
        // If params cannot be parsed, the exception is swallowed and no activity starts.
        try {
            JSONObject json = new JSONObject(params);
            if(json.has("productCode")){
                String productCode = json.optString("productCode");
                productsDeatilInfo.put("productCode", productCode);
            }
            if(json.has("mapIds")){
                String mapIds = String.valueOf(json.optInt("mapIds"));
                productsDeatilInfo.put("mpsId", mapIds);
            }
            intent.putExtra("params", productsDeatilInfo.toString());
            view.getContext().startActivity(intent);
        } catch (JSONException e) {

        }

    }

    /**
     * 跳商品详情
     */
    public static void callActionGoodsDetailByProductId(final WebView view, String params) {
        // Same steps and keys as callActionGoodsDetail, so both produce the same extra for the
        // same input.
        Context context = view.getContext();
        Intent intent = new Intent(context, ProductDetailActivity.class);
        JSONObject productsDeatilInfo = new JSONObject();
        try {
            JSONObject json = new JSONObject(params);
            if(json.has("productCode")){
                String productCode = json.optString("productCode");
                productsDeatilInfo.put("productCode", productCode);
            }
            if(json.has("mapIds")){
                String mapIds = String.valueOf(json.optInt("mapIds"));
                productsDeatilInfo.put("mpsId", mapIds);
            }
            intent.putExtra("params",productsDeatilInfo.toString());
            view.getContext().startActivity(intent);
        } catch (JSONException e) {

        }

    }

    /**
     * 根据本地项目状态输出CMS需要的参数
     */
    public static String outPutCmsPlatform(final WebView view){
        // Mixes fixed values (appName, companyId, platfromId) with the session id and values read
        // through getValueByKey. provinceId passes 10 as its second argument where the others pass
        // an empty string.
        Map<String,String> params = new HashMap<>();
        params.put("appName", "blbl");
        params.put("companyId", "4");
        params.put("sessionId", ODYHttpClient.getSessionId(view.getContext()));
        params.put("platfromId", "0");
        params.put("ut", OdyApplication.getValueByKey("token",""));
        params.put("merchantId", OdyApplication.getValueByKey("merchantId", ""));
        params.put("provinceId", OdyApplication.getValueByKey("provinceId", "10"));
        params.put("areaCode", OdyApplication.getValueByKey("areaCode", ""));
        // Gson writes the map as one flat JSON object of string values. Key order follows the
        // HashMap and is not fixed.
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * Overload with a callback: it does no network work and just hands params unchanged to
     * jsCallback.apply. A JsCallbackException is printed and dropped.
     */
    public static void callActionShoppingCarAdd(final WebView view, String params,JsCallback jsCallback) {

        try {
            jsCallback.apply(params);
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        }


    }

}
