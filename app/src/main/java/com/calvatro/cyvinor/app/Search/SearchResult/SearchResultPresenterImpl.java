/*
 * Runs a keyword product search page by page, then looks up cart quantities for the products on
 * that page. getSearchResult posts the keyword, page number and a page size of 10, and stores the
 * reply in allData. It passes a non-empty product list to the view, then sends the page's product
 * ids to queryNumInCart. queryNumInCart reads the numsInCart object from the raw JSON reply and
 * gives it to the view along with that page's list. A Retrofit adapter built in the constructor
 * backs getCartCount, which returns an Observable of the cart count.
 */
package com.calvatro.cyvinor.app.Search.SearchResult;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.bean.CartCountBean;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public class SearchResultPresenterImpl implements SearchResultPresenter {

    /**
     * Holds only the most recently received page. queryNumInCart reads its productList when the
     * cart count request is sent.
     */
    SearchResultBean allData;
    Context mActivity;
    SearchResultView resltView;
    private SearchService mSearchService;

    public SearchResultPresenterImpl(Context context, SearchResultView resltView) {
        this.mActivity = context;
        this.resltView = resltView;
        // Built once per presenter against the application's base URL. The error handler returns
        // the RetrofitError itself as the Throwable to report, so subscribers to getCartCount
        // receive it unchanged.
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint(OdyApplication.getBaseUrl()) // 服务器地址
                .setLogLevel(RestAdapter.LogLevel.FULL) // 日志
                .setConverter(new GsonConverter(new Gson()))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        return cause;
                    }
                }).build();

        // 创建api管理对象
        mSearchService = retrofit.create(SearchService.class);
    }

    /**
     * 获取搜索结果
     */
    @Override
    public void getSearchResult(final int pageNo) {

        RequestParams requestParams = new RequestParams();
        // The keyword is read from the view each time a page is requested, so changed search text
        // applies to the next page fetched.
        requestParams.put("keyword", resltView.getSearch_TEXT());
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", 10);
        ODYHttpClient.getInstance().postResponseInfo(mActivity, OdyApplication.getUrl("searchResult"), true,
                true, requestParams, SearchResultBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                // Refresh is completed before any data checks, and onError does the same, so the
                // list's loading indicator is stopped whether or not the reply is usable.
                resltView.getSearchResult_list().onRefreshComplete();
                allData = (SearchResultBean) data;
                if (data != null && allData.data != null) {
                    List<SearchResultBean.Product> dataList = allData.data.productList;
                    if (dataList != null && dataList.size() > 0) {
                        resltView.setSearchnull();
                        resltView.showSearchResult(dataList, pageNo);
                    } else {
                        //搜索结果为空
                        if (pageNo == 1) {
                            resltView.getSearch_null().setVisibility(View.VISIBLE);
                        }
                    }
                    // Ids are joined with a trailing comma, e.g. products 11 and 12 give "11,12,".
                    // An empty or null list yields an empty string, and the cart query is still
                    // sent.
                    String ids = "";
                    for (int i = 0; dataList != null && i < dataList.size(); i++) {
                        ids = ids + allData.data.productList.get(i).getMpId() + ",";
                    }
                    queryNumInCart(ids);

                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                resltView.getSearchResult_list().onRefreshComplete();
                resltView.getSearch_null().setVisibility(View.VISIBLE);
                Toast.makeText(mActivity, msg + "...", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * 查询购物车
     */
    void queryNumInCart(String mpIds) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mpIds", mpIds);
        // The list is captured when the request is sent. A later page can replace allData before
        // this reply arrives, and this keeps the counts matched to the products that were queried.
        final List<SearchResultBean.Product> pageProducts =
                (allData != null && allData.data != null) ? allData.data.productList : null;
        ODYHttpClient.getInstance().getResponseInfo(mActivity, OdyApplication.getUrl("numInCart"), false,
                requestParams, BaseRequestBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // The reply is parsed from the raw string. If data or data.numsInCart is
                    // missing, the view is not updated, and malformed JSON is only printed.
                    JSONObject objdata = new JSONObject(data);

                    JSONObject dataobj = objdata.optJSONObject("data");
                    if (dataobj != null) {
                        JSONObject kObj = dataobj.optJSONObject("numsInCart");
                        if (kObj != null) {
                            // Counts are matched against the product list of the page this
                            // request was sent for.
                            resltView.getProductNum(kObj, pageProducts);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    /**
     * cartCount接口
     */
    @Override
    public Observable<CartCountBean> getCartCount(String provinceId, String sessionId, String ut, String merchantId) {
        return mSearchService.getCount(provinceId, sessionId, ut, merchantId);
    }

    /**
     * api描述接口类
     */
    interface SearchService {

        /**
         * companyId is fixed in the path; the four method arguments are appended as query
         * parameters.
         */
        @GET("/api/cart/count?companyId=4")
        public Observable<CartCountBean> getCount(@Query("provinceId") String provinceId, @Query("sessionId") String sessionId,
                                                  @Query("ut") String ut, @Query("merchantId") String merchantId);

    }


}
