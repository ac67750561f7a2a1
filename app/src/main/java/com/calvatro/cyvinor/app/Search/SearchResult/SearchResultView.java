/*
 * Contract the search presenter drives: it exposes the back button, empty-result layout,
 * refreshable list and search text, and receives result pages and per-product cart counts.
 */
package com.calvatro.cyvinor.app.Search.SearchResult;

import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONObject;

public interface SearchResultView {
    LinearLayout getCsearchResult_back();

    LinearLayout getSearch_null();

    PullToRefreshListView getSearchResult_list();

    String getSearch_TEXT();

    void showSearchResult(List<SearchResultBean.Product> productList,int pageNO);

    void setSearchnull();

    void getProductNum(JSONObject kObj, List<SearchResultBean.Product> productList);

    void initData();

    void initListener();

}
