/*
 * Singleton around one shared AsyncHttpClient that adds common session parameters to each request,
 * optionally shows a loading dialog and reports results to a RequsetBackListener. Each successful
 * response body is stored in a database cache keyed by method, URL and caller parameters. That
 * cached body is replayed when a request fails or when no data connection is up. dealWithResponse
 * gives the listener the raw text first, then parses it into the caller's BaseRequestBean subclass
 * and dispatches on its code: "0" is success, "99" is redirect, anything else is an error.
 * getAreaInfo stores area and merchant values that later requests send back as parameters.
 */
package com.calvatro.cyvinor.app.request;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.bean.HttpCache;
import com.calvatro.cyvinor.app.db.DatabaseFactory;
import com.calvatro.util.OdyUtil;

import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ODYHttpClient {

    /**
     * Connect and response timeout of the shared client, in milliseconds (40 s).
     */
    private static final int TIMEOUT = 40000;
    /**
     * Sent as provinceId when none is stored.
     */
    private static final String DEFAULT_PROVINCE_ID = "10";
    /**
     * Static and shared, so headers set by one call stay on the client for later requests.
     */
    private static volatile AsyncHttpClient client;
    private static ODYHttpClient httpClient;

    private LruCache<String, String> mCache;

    private ODYHttpClient() {
        client = new AsyncHttpClient();
        client.setTimeout(TIMEOUT);
        // sizeOf counts bytes in the platform default charset, so the 1024*1024 limit holds about
        // 1 MiB of response text.
        mCache = new LruCache<String, String>(1024*1024) {
            @Override
            protected int sizeOf(String key, String value) {
                return value.getBytes().length;
            }
        };
    }

    public void clearCache() {
        if (mCache != null) {
            mCache.evictAll();
        }
    }

    /**
     * Synchronized so concurrent first calls create only one instance, and with it the shared
     * client.
     */
    public synchronized static ODYHttpClient getInstance() {
        if (httpClient == null) {
            httpClient = new ODYHttpClient();
        }
        return httpClient;
    }

    public void cancelAllRequest() {
        // Cancels in-flight requests and interrupts running ones (true).
        client.cancelAllRequests(true);
    }


    /**
     * Posts params to url and reports through listener; isShowToast controls the loading dialog
     * and isAddContentType the explicit form Content-Type header.
     */
    public void postResponseInfo(final Context context, String url, final boolean isNeedCache, final boolean isShowToast, final boolean isAddContentType, RequestParams params, final Class<?> clssBean, final RequsetBackListener listener) {
        // The key is built before the common parameters are added, so it covers only the caller's
        // params: a call with id=5 keys on post:<url>?id=5 whatever the token or session.
        final String key = "post:" + AsyncHttpClient.getUrlWithQueryString(true, url, params);
        if(params == null){
            params = new RequestParams();
        }
        // These overwrite any same-named values the caller put in params; ut, merchantId and
        // areaCode default to empty strings.
        params.put("companyId", 4);
        params.put("platfromId", 0);
        params.put("ut", OdyApplication.getValueByKey("token", ""));
        params.put("merchantId", OdyApplication.getValueByKey("merchantId", ""));
        params.put("areaCode", OdyApplication.getValueByKey("areaCode", ""));
        // May read the device id or create a UUID on first use; see getSessionId.
        params.put("sessionId", getSessionId(context));
        params.put("provinceId", OdyApplication.getValueByKey("provinceId", DEFAULT_PROVINCE_ID));
        // With no data connection nothing is sent, and the cached body is replayed instead.
        if (NetworkManager.instance().isDataUp()) {
            if(isAddContentType){
                // Headers are cleared first because the shared client keeps them between calls.
                client.removeAllHeaders();
                client.addHeader("Content-Type", "application/x-www-form-urlencoded");
                client.addHeader("X-Requested-With","XMLHttpRequest");
            }else {
                client.removeAllHeaders();
                client.addHeader("X-Requested-With","XMLHttpRequest");
            }
            AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // The loading dialog opens before the listener's onStart and is hidden in
                    // onFinish, after listener.finish.
                    if (isShowToast) {
                        OdyUtil.showLoadingDialog(context, null);
                    }
                    listener.onStart();
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    listener.finish();
                    cancelDialog(context, isShowToast);
                    super.onFinish();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }

                @Override
                public void onFailure(int arg0, Header[] headers, byte[] arg2, Throwable error) {
                    // The listener hears of a transport error only when the Throwable has a
                    // non-empty message; a cached body for the same key can still follow, so
                    // onError may be followed by onSuccess.
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        Log.e(context.getPackageName(), error.getMessage());
                        listener.onError(error.getMessage());
                    }
                    HttpCache httpCache = DatabaseFactory.getInstance(context).getHttpCache(key);
                    if (httpCache != null && !OdyUtil.isEmpty(httpCache.getResponse())) {
                        try {
                            dealWithResponse(context, httpCache.getResponse(), clssBean, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                    // Decoded with the platform default charset.
                    String response = new String(result);
                    try {
                        HttpCache cache = new HttpCache();
                        cache.setId(key);
                        cache.setResponse(response);
                        // Stored before parsing, so bodies with an error code are cached and
                        // replayed as well.
                        DatabaseFactory.getInstance(context).updateHttpCache(cache);
                        dealWithResponse(context, response, clssBean, listener);
                    } catch (Exception e) {
                        // Reached when the cache write or the raw-text callback throws; the
                        // listener then gets the body's message field if the body is JSON with a
                        // non-empty message.
                        try {
                            String message = JSONObjectInstrumentation.init(response).optString("message");
                            if (!TextUtils.isEmpty(message)) {
                                listener.onError(message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }
            };
            handler.setTag(clssBean);
            client.post(context, url, params, handler);
        } else {
            // Offline: a cached body, if any, is delivered first, then onNetworkError and finish;
            // no dialog is shown on this path.
            HttpCache httpCache = DatabaseFactory.getInstance(context).getHttpCache(key);
            if (httpCache != null && !OdyUtil.isEmpty(httpCache.getResponse())) {
                try {
                    dealWithResponse(context, httpCache.getResponse(), clssBean, listener);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            listener.onNetworkError();
            listener.finish();
        }

    }

    /**
     * Passes isNeedCache as false.
     */
    public void postResponseInfo(final Context context, String url, final boolean isShowToast, final boolean isAddContentType, RequestParams params, final Class<?> clssBean, final RequsetBackListener listener) {
        postResponseInfo(context, url, false, isShowToast, isAddContentType, params, clssBean, listener);
    }

    public void postResponseInfo(final Context context, String url, final boolean isShowToast, RequestParams params, final Class<?> clssBean, final RequsetBackListener listener) {
        // Sends no Content-Type header and passes isNeedCache as false.
        postResponseInfo(context, url, isShowToast, false, params, clssBean, listener);
    }

    public void getResponseInfo(final Context context, String url, final boolean isNeedCache, final boolean isShowToast, RequestParams params, final Class<?> clssBean, final RequsetBackListener listener) {
        // The key again covers only the caller's parameters; unlike POST, the common parameters
        // are added only when online.
        final String key = "get:" + AsyncHttpClient.getUrlWithQueryString(true, url, params);
        if (NetworkManager.instance().isDataUp()) {
            if(params == null){
                params = new RequestParams();
            }
            params.put("companyId", 4);
            params.put("platfromId", 0);
            params.put("ut", OdyApplication.getValueByKey("token", ""));
            params.put("sessionId", getSessionId(context));
            params.put("merchantId", OdyApplication.getValueByKey("merchantId", ""));
            params.put("areaCode", OdyApplication.getValueByKey("areaCode", ""));
            params.put("provinceId", OdyApplication.getValueByKey("provinceId", DEFAULT_PROVINCE_ID));
            AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    if (isShowToast) {
                        OdyUtil.showLoadingDialog(context, null);
                    }
                    listener.onStart();
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    listener.finish();
                    cancelDialog(context, isShowToast);
                    super.onFinish();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }

                @Override
                public void onFailure(int arg0, Header[] headers, byte[] arg2, Throwable error) {
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        listener.onError(error.getMessage());
                    }
                    HttpCache httpCache = DatabaseFactory.getInstance(context).getHttpCache(key);
                    if (httpCache != null && !OdyUtil.isEmpty(httpCache.getResponse())) {
                        try {
                            dealWithResponse(context, httpCache.getResponse(), clssBean, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                    String response = new String(result);
                    try {
                        HttpCache cache = new HttpCache();
                        cache.setId(key);
                        cache.setResponse(response);
                        DatabaseFactory.getInstance(context).updateHttpCache(cache);
                        dealWithResponse(context, response, clssBean, listener);
                    } catch (Exception e) {
                        try {
                            String message = JSONObjectInstrumentation.init(response).optString("message");
                            if (!TextUtils.isEmpty(message)) {
                                listener.onError(message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }
            };
            handler.setTag(clssBean);
            // Headers are not reset here, so a GET carries whatever headers the last POST left on
            // the shared client.
            client.get(context, url, params, handler);
        } else {
            HttpCache httpCache = DatabaseFactory.getInstance(context).getHttpCache(key);
            if (httpCache != null && !OdyUtil.isEmpty(httpCache.getResponse())) {
                try {
                    dealWithResponse(context, httpCache.getResponse(), clssBean, listener);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            listener.onNetworkError();
            listener.finish();
        }
    }

    public void getResponseInfo(final Context context, String url, final boolean isShowToast, final Class<?> clssBean, final RequsetBackListener listener) {
        // Sends an empty RequestParams rather than null.
        getResponseInfo(context, url, isShowToast, new RequestParams(), clssBean, listener);
    }

    public void getResponseInfo(Context context, String url, final boolean isShowToast, RequestParams params, final Class<?> clssBean, final RequsetBackListener listener) {
        getResponseInfo(context, url, false, isShowToast, params, clssBean, listener);
    }

    /**
     * 隐藏对话框
     *
     * @param context
     */
    private void cancelDialog(final Context context, boolean isShowToast) {
        if (isShowToast) {
            OdyUtil.hideLoadingDialog(context);
        }
    }

    /**
     * 处理返回的结果
     */
    private void dealWithResponse(final Context context, String response, final Class<?> clssBean, final RequsetBackListener listener) {
        // The raw text reaches listener.onSuccess(String) before parsing, even when the code later
        // turns out to be an error.
        listener.onSuccess(response);
        Gson gson = new Gson();
        try {
            BaseRequestBean clsbean;
            if(!(gson instanceof Gson) ){
                clsbean = (BaseRequestBean) gson.fromJson(response,clssBean);
            }else {
                clsbean = (BaseRequestBean) GsonInstrumentation.fromJson(gson,response,clssBean);
            }
            // A body without a code, or one Gson cannot map to clssBean, throws here; the
            // exception is only printed, so the listener gets just the raw-text callback.
            if (clsbean.code.equals("0")) {
                listener.onSuccess(clsbean);
            } else if (clsbean.code.equals("99")) {
                listener.onRedirect(clsbean.message);
            } else {
                // A null message is sent as an empty string; the listener receives both the
                // one-argument onError and the code-plus-message onError.
                String message = clsbean.message == null ? "" : clsbean.message;
                listener.onError(clsbean.message == null ? "" : message);
                listener.onError(clsbean.code, clsbean.message == null ? "" : message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored session id; on first use it takes the telephony device id, or a random
     * UUID when that is empty, and stores it so later calls return the same value.
     */
    public static String getSessionId(final Context context) {
        String sessionid = OdyApplication.getValueByKey("sessionId", null);
        if (TextUtils.isEmpty(sessionid)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            sessionid = tm.getDeviceId();
            if (TextUtils.isEmpty(sessionid)) {
                sessionid = UUID.randomUUID().toString();
            }
            OdyApplication.putValueByKey("sessionId", sessionid);
        }
        return sessionid;
    }

    /**
     * Posts pId and num to the addItem endpoint; falge is passed as isShowToast, so it controls
     * the loading dialog.
     */
    public void testAddCar(Context context, String pId, boolean falge, int num, RequsetBackListener listener) {
        String url = OdyApplication.getUrl("addItem");
        RequestParams params = new RequestParams();
        params.put("mpId", pId);
        params.put("num", num);
        postResponseInfo(context, url, falge, params, BaseRequestBean.class, listener);

    }

    public void testSubCar(Context context, String pId, int num, RequsetBackListener listener) {
        String url = OdyApplication.getUrl("editItemNum");
        RequestParams params = new RequestParams();
        params.put("mpId", pId);
        // Sends one less than num: with num = 3 the value posted is 2.
        params.put("num", num - 1);
        postResponseInfo(context, url, true, params, BaseRequestBean.class, listener);
    }

	/**
	 * Requests geoSearch for the given coordinates and stores areaCode, merchantId and areaId from
	 * the response's data object; both request methods send the stored areaCode and merchantId
	 * with later calls.
	 */
	public void getAreaInfo(Context context,double lon,double lat) {
		String uname = OdyApplication.getUrl("geoSearch");
		RequestParams params = new RequestParams();
		params.put("longitude", lon);
		params.put("latitude", lat);
		getResponseInfo(context, uname, false,params, BaseRequestBean.class, new RequsetBackListener() {

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            // Reads the raw text, since BaseRequestBean has no data field; this callback runs
            // before the code is checked, so the values are stored whatever the code.
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSONObjectInstrumentation.init(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject object = null;
                if(jsonObject != null){
                    object = jsonObject.optJSONObject("data");
                }
                if(object != null){
                    // optString gives an empty string for a missing key, so an absent field
                    // overwrites the stored value with an empty one.
                    OdyApplication.putValueByKey("areaCode",object.optString("areaCode"));
                    OdyApplication.putValueByKey("merchantId",object.optString("merchantId"));
                    OdyApplication.putValueByKey("areaId", object.optString("areaId"));
                }
            }
        });
	}
}
