/*
 * Resolves a position to a service area. getAreaInfo sends longitude and latitude as a GET to the
 * GEO_SEARCH url and reads the data object from the raw response string. When that object names a
 * merchant, it stores areaCode, merchantId and areaId through OdyApplication. The stored
 * merchantId lets LoadingActivity skip location on later starts.
 */
package com.calvatro.cyvinor.app.Load;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.Constants;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingPresenterImpl implements LoadingPresenter {

    private LoadingView mLoadingView;

    public LoadingPresenterImpl(LoadingView loadingView) {
        mLoadingView = loadingView;
    }

    @Override
    public void getAreaInfo(double lon, double lat) {
        String url = OdyApplication.getUrl(Constants.GEO_SEARCH);
        RequestParams params = new RequestParams();
        params.put("longitude", lon);
        params.put("latitude", lat);

        ODYHttpClient.getInstance().getResponseInfo(mLoadingView.getContext(), url, false, params, BaseRequestBean.class, new RequsetBackListener() {

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // A parse failure only prints the stack trace and leaves jsonObject null, so
                // nothing is stored, but the request still ends through finish.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject object = null;
                if (jsonObject != null) {
                    object = jsonObject.optJSONObject("data");
                }

                // optString gives an empty string for a missing key, so all three values are
                // written together only when data exists and OdyUtil.isEmpty rejects its
                // merchantId; a missing areaCode or areaId is then stored as an empty string.
                if (object != null && !OdyUtil.isEmpty(object.optString("merchantId"))) {
                    OdyApplication.putValueByKey("areaCode", object.optString("areaCode"));
                    OdyApplication.putValueByKey("merchantId", object.optString("merchantId"));
                    OdyApplication.putValueByKey("areaId", object.optString("areaId"));

                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                // A coded error shows its message; finish() then leaves the loading screen.
                Toast.makeText(mLoadingView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void finish() {
                super.finish();
                // Runs once per request, after an answer, a failure or no network: the main flow
                // follows even when no area was found.
                mLoadingView.navigateToMainActivity();
            }
        });
    }
}
