/*
 * Loads the home screen's data and pushes each result into a HomeView. onStart, refreshData and a
 * successful area lookup each start the same three independent requests: the "lunbo" ad list, the
 * channel/sale/searchword ad list, and the home page adverts. The recommend list is chained behind
 * the lunbo request, because only its success calls initDataByNet; loadMore asks for later pages
 * directly. mPageNo is the one piece of paging state, shared by refreshData, loadMore, getAreaInfo
 * and the error callbacks, which step it back and clamp it at 1. Cart counts are fetched
 * separately through refreshCartNum.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.os.Handler;
import android.os.Message;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.bean.Product;
import com.calvatro.cyvinor.app.event.RxBus;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenterImpl implements HomePresenter {

    /**
     * Sent as pageSize and also used as the threshold that decides whether the view shows the
     * "more" item, so changing it changes both at once.
     */
    private int PAGE_SIZE = 8;
    /**
     * 1-based number of the latest recommend page asked for; reset to 1 by refreshData and by a
     * successful area lookup, and pre-incremented by loadMore.
     */
    private int mPageNo = 1;
    /**
     * Receives every result and also supplies the Context for every request through getContext, so
     * it must be non-null before any request starts.
     */
    private HomeView mHomeView;

    public HomePresenterImpl(HomeView homeView) {

        mHomeView = homeView;
    }

    @Override
    public void onStart() {
        // The three requests run concurrently, so the view cannot rely on the order in which its
        // show methods are called.
        getLunBo();
        getChannelAndSale();
        getAdvertisementData();
    }


    @Override
    public void refreshData() {
        // Resetting before getLunBo means its success chain requests page 1, which getHotList
        // treats as a replace rather than an append.
        mPageNo = 1;
        getLunBo();
        getChannelAndSale();
        getAdvertisementData();
    }

    @Override
    public void loadMore() {
        // Pre-increment: with mPageNo at 1 this requests page 2, which goes to loadMoreRecommends;
        // if that request fails, onError steps mPageNo back to 1 so the next loadMore asks for
        // page 2 again.
        getHotList(++mPageNo);
    }

    @Override
    public void loadLunbo() {
    }


    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            loadLunbo();
            super.handleMessage(msg);
        }
    };

    /**
     * Only reached from getLunBo's success callback, so the recommend list loads after the lunbo
     * response and is never requested when that call fails.
     */
    private void initDataByNet() {

        getHotList(mPageNo);
    }

    private void getLunBo() {

        // Same endpoint as getChannelAndSale; the two requests differ only in adCode.
        String adCodeUrl = OdyApplication.getUrl("adList");

        RequestParams requestParams = new RequestParams();
        requestParams.put("adCode", "lunbo");
        requestParams.put("pageCode", "APP_HOME");

        ODYHttpClient.getInstance().getResponseInfo(mHomeView.getContext(), adCodeUrl, false, requestParams, DolphinBean.class, new RequsetBackListener() {

            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);

                DolphinBean dolphinBean = (DolphinBean) data;
                // A null lunbo list or an empty one is replaced with a new empty list, so
                // showLunbo always gets a non-null list; when the whole bean or its data is null,
                // showLunbo is not called at all.
                if (dolphinBean != null && dolphinBean.data != null) {
                    if (dolphinBean.data.lunbo != null && dolphinBean.data.lunbo.size() > 0) {
                        mHomeView.showLunbo(dolphinBean.data.lunbo);
                    } else {
                        mHomeView.showLunbo(new ArrayList<DolphinBean.Popular>());
                    }
                }

                // Runs even when the bean or its data is null, so the recommend list is still
                // requested on an empty ad response.
                initDataByNet();

            }

            @Override
            public void onError(String error) {
                // Decrements and clamps at 1; after refreshData this goes 1 to 0 and back to 1,
                // leaving the page unchanged.
                mPageNo--;
                if (mPageNo < 1) {
                    mPageNo = 1;
                }
                super.onError(error);

            }


            @Override
            public void finish() {
                super.finish();
                // The view gets onLoadFinish from this request as well as from getChannelAndSale
                // and getHotList, so one refresh reaches it several times.
                mHomeView.onLoadFinish();
            }

        });

    }

    private void getChannelAndSale() {

        String adCodeUrl = OdyApplication.getUrl("adList");

        RequestParams requestParams = new RequestParams();
        // One request asks for three ad codes, separated by commas; the response fills the
        // matching channel, sale and searchword fields.
        requestParams.put("adCode", "searchword,channel,sale");
        requestParams.put("pageCode", "APP_HOME");

        ODYHttpClient.getInstance().getResponseInfo(mHomeView.getContext(), adCodeUrl, true, false, requestParams, DolphinBean.class, new RequsetBackListener() {

            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                DolphinBean iconBean = (DolphinBean) data;
                // Each list is passed on without a null check, unlike getLunBo, so the view must
                // accept null for any of the three.
                if (iconBean != null && iconBean.data != null) {

                    mHomeView.showChannel(iconBean.data.channel);

                    mHomeView.showSale(iconBean.data.sale);

                    mHomeView.showSearhWord(iconBean.data.searchword);

                }

            }


            @Override
            public void onError(String error) {
                super.onError(error);

            }

            @Override
            public void finish() {
                super.finish();
                mHomeView.onLoadFinish();
            }

        });

    }

    /**
     * pageNo is final so the callback can read the page this request was for.
     */
    private void getHotList(final int pageNo) {

        String url = OdyApplication.getUrl("recommendlist");

        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        params.put("pageCode", "APP_HOME");
        // adCode "remen" together with pageCode selects the list on the recommendlist endpoint.
        params.put("adCode", "remen");

        ODYHttpClient.getInstance().getResponseInfo(mHomeView.getContext(), url, false, params, RecommendBean.class, new RequsetBackListener() {

            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                RecommendBean recommendBean = (RecommendBean) data;
                if (recommendBean != null && recommendBean.data != null) {

                    // Replace or append is decided by the pageNo argument of this request,
                    // not by the field mPageNo when the response arrives.
                    if (pageNo > 1) {
                        mHomeView.loadMoreRecommends(recommendBean.data);
                    } else {
                        mHomeView.showRecommends(recommendBean.data);
                    }
                    // 返回商品不足pageSize时，表示没有下一页
                    if (recommendBean.data.size() < PAGE_SIZE) {
                        // With PAGE_SIZE 8, a page of 5 passes true; a full page of 8 passes false
                        // even if nothing follows, and the next loadMore then returns 0 items and
                        // passes true.
                        mHomeView.showMoreItem(true);
                    } else {
                        mHomeView.showMoreItem(false);
                    }
                    // Called after every successful page, so the view refreshes cart counts for
                    // the newly shown products.
                    mHomeView.refreshCartNum();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);

                // Failed page is undone: if loadMore asked for page 3 and it failed, mPageNo
                // returns to 2, so the next loadMore retries page 3.
                mPageNo--;
                if (mPageNo < 1) {
                    mPageNo = 1;
                }
            }

            @Override
            public void finish() {
                super.finish();
                mHomeView.onLoadFinish();
                // Posted when every hot-list request ends, successful or not, with "1" as the
                // payload.
                RxBus.get().post("cartNumChanged", "1");
            }
        });

    }

    @Override
    public void getAreaInfo(String lon, String lat) {

        String url = OdyApplication.getUrl("geoSearch");

        RequestParams params = new RequestParams();
        params.put("longitude", lon);
        params.put("latitude", lat);

        ODYHttpClient.getInstance().getResponseInfo(mHomeView.getContext(), url, false, params, BaseRequestBean.class, new RequsetBackListener() {


            @Override
            public void onError(String error) {
                super.onError(error);
                mHomeView.hideMerchantData(true);
            }

            // Uses the raw-string success overload and parses the body by hand; the
            // BaseRequestBean class passed above is not read here.
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                JSONObject myJsonObject = null;
                try {
                    // A parse failure is only logged and leaves myJsonObject null, which falls
                    // into the no-merchant branch below.
                    myJsonObject = JSONObjectInstrumentation.init(string);
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                JSONObject tempJsonObject = null;
                if (myJsonObject != null) {
                    tempJsonObject = myJsonObject.optJSONObject("data");
                }
                // Missing data or an empty merchantId clears all three stored keys to empty
                // strings and hides merchant data without reloading anything.
                if (tempJsonObject == null || OdyUtil.isEmpty(tempJsonObject.optString("merchantId"))) {
                    OdyApplication.putValueByKey("areaCode", "");
                    OdyApplication.putValueByKey("merchantId", "");
                    OdyApplication.putValueByKey("areaId", "");
                    mHomeView.hideMerchantData(true);
                } else {
                    OdyApplication.putValueByKey("areaCode", tempJsonObject.optString("areaCode"));
                    OdyApplication.putValueByKey("merchantId", tempJsonObject.optString("merchantId"));
                    OdyApplication.putValueByKey("areaId", tempJsonObject.optString("areaId"));
                    mHomeView.hideMerchantData(false);
                    mHomeView.showMerchantId(tempJsonObject.optString("merchantId"));
                    // After storing the new values, reruns the same loads as refreshData,
                    // including the page reset.
                    mPageNo = 1;
                    getLunBo();
                    getChannelAndSale();
                    getAdvertisementData();
                }
            }

        });
    }

    @Override
    public void refreshCartNum(List<Product> list) {

        // Joins ids with a trailing comma: mpIds 11 and 12 give "11,12,"; an empty list sends an
        // empty string. The list must be non-null.
        String productIds = "";
        for (int i = 0; i < list.size(); i++) {
            Product product = list.get(i);
            productIds += product.mpId + ",";
        }
        getNumsInCart(productIds);
    }


    private void getNumsInCart(String productIds) {
        String url = OdyApplication.getUrl("numInCart");

        RequestParams params = new RequestParams();
        params.put("mpIds", productIds);
        // Stored "token", or an empty string when none is stored.
        params.put("ut", OdyApplication.getValueByKey("token", ""));
        ODYHttpClient.getInstance().getResponseInfo(mHomeView.getContext(), url, false, params, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                try {
                    // The view is updated only when both data and numsInCart are present objects;
                    // a parse error is only logged.
                    JSONObject myJsonObject = JSONObjectInstrumentation.init(string);
                    JSONObject tempJsonObject = myJsonObject.optJSONObject("data");
                    if (tempJsonObject != null) {
                        JSONObject jsonObject = tempJsonObject.optJSONObject("numsInCart");
                        if (jsonObject != null) {
                            mHomeView.refreshCartNum(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }

    public void getAdvertisementData() {
        String requestUrl = OdyApplication.getUrl("getAppHomePage");

        RequestParams requestParams = new RequestParams();
        requestParams.put("platformId", 0);

        ODYHttpClient.getInstance().getResponseInfo(mHomeView.getContext(), requestUrl, false, requestParams, AdvertisementBean.class, new RequsetBackListener() {

            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                AdvertisementBean advertisementBean = (AdvertisementBean) data;

                // On success the bean's list is passed through as returned; on error the view gets
                // an empty list, clearing the adverts.
                mHomeView.updateAdvertMentListView(advertisementBean.getData());
            }

            @Override
            public void onError(String error) {
                super.onError(error);

                mHomeView.updateAdvertMentListView(new ArrayList<AdvertisementBean.DataEntity>());
            }


        });
    }

}
