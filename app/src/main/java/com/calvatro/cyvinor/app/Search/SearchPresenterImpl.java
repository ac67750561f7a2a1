/*
 * Drives the search screen. It fetches hot words into a FlowLayout of radio buttons, fetches the
 * hint word, loads stored history into a SearchAdapter, and runs searches. Every search path,
 * whether by hot word, typed text or history item, ends in startIntent, which opens
 * SearchResultActivity with the text under the Search_TEXT extra. searchSousuo appends new terms
 * to the list stored under Constants.SEARCH_LIST, and searchHistory reads that list back in
 * reverse. searchhistory and textAdapter are set only in searchHistory, so it must run before
 * clearSearch.
 */
package com.calvatro.cyvinor.app.Search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.Constants;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.Search.SearchResult.SearchHotWordBean;
import com.calvatro.cyvinor.app.Search.SearchResult.SearchResultActivity;
import com.calvatro.cyvinor.app.main.fragment.home.DolphinBean;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.library.widget.FlowLayout;
import com.calvatro.util.OdyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchPresenterImpl implements SearchPresenter {
    /**
     * Holds the last radio button built by hotsearch; it only serves as the loop's working
     * variable.
     */
    RadioButton test;
    /**
     * History in display order, newest first; item clicks index into this list.
     */
    List<String> searchhistory;
    SearchView searchView;
    Context context;
    EditText search_editText;
    SearchAdapter textAdapter;
    /**
     * Stored history in insertion order, as read by searchSousuo; getAddSearch checks new terms
     * against it.
     */
    List<String> searchList;

    public SearchPresenterImpl(SearchView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;

    }

    @Override
    public void searchhot(final FlowLayout search_hotSearch_list) {
        // A null layout skips everything, including the hint reset and the request.
        if (search_hotSearch_list != null){
            searchView.showSearchHint("");
        RequestParams rp = new RequestParams();
        rp.put("areaCode",OdyApplication.getValueByKey("areaCode",""));
        // Asks for hotWordAmount 5 for companyId 4 and the stored area code.
        rp.put("companyId",4);
        rp.put("hotWordAmount",5);
        ODYHttpClient.getInstance().postResponseInfo(context, OdyApplication.getUrl("searchHotWord"), true,true, rp, SearchHotWordBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean result) {
                super.onSuccess(result);
                SearchHotWordBean bean = (SearchHotWordBean) result;
                // A null anywhere along the response, or an empty array, leaves the old buttons in
                // place. Otherwise the first word goes to showSearchHint and every word becomes a
                // button.
                if (bean != null && bean.getData() != null && bean.getData().getSearchHotWordList() != null) {
                    String[] number = bean.getData().getSearchHotWordList();
                    if (number.length>0){
                        searchView.showSearchHint(number[0]);
                        hotsearch(search_hotSearch_list, number);
                    }


                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);

            }
        });

    }}

    /**
     * Rebuilds the buttons so that each word's RadioButton gets its array index as id, which makes
     * the checked id given to the listener the index into number. For example, words {a, b, c} get
     * ids 0, 1 and 2, and checking id 1 searches b.
     */
    void hotsearch(FlowLayout search_hotSearch_list, final String[] number) {
        if(search_hotSearch_list!=null){
            // Old buttons are removed first, so a repeat on resume replaces the words rather than
            // adding duplicates.
            search_hotSearch_list.removeAllViews();
        for (int i = 0; i < number.length; i++) {
            test = (RadioButton) LayoutInflater.from(context).inflate(R.layout.search_hot_riadobutton, null);
            test.setText(number[i]);
            test.setId(i);
            test.setTextSize(14);
            test.setTextColor(Color.parseColor("#333333"));
            test.setPadding(OdyUtil.dip2px(context, 5f), OdyUtil.dip2px(context, 2f), OdyUtil.dip2px(context, 5f), OdyUtil.dip2px(context, 2f));
            search_hotSearch_list.setHorizontalSpacing(OdyUtil.dip2px(context, 20f));
            search_hotSearch_list.setVerticalSpacing(OdyUtil.dip2px(context, 8f));
            search_hotSearch_list.addView(test);

        }
        search_hotSearch_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button is made non-clickable before its word is searched.
                radioGroup.findViewById(i).setClickable(false);
                searchSousuo(number[i]);
            }
        });

    }}

    @Override
    public void searchHistory(ListView search_list) {
        if (search_list != null){
        // The stored value is cast to a list of strings, and a null value becomes an empty list.
        searchhistory = (List<String>) OdyApplication.getValueByKey(Constants.SEARCH_LIST);
        if (searchhistory == null) {
            searchhistory = new ArrayList<>();
        }

            // Reversed so the latest search comes first. For example, stored [a, b, c] shows c, b,
            // a, and a click at position 0 searches c.
            Collections.reverse(searchhistory);
        textAdapter = new SearchAdapter(searchhistory, context);
        search_list.setAdapter(textAdapter);
        if (searchhistory.size() > 0) {
            // The clear link shows only when there is history and the list has no footer view; in
            // every other case it is hidden.
            if (search_list.getFooterViewsCount() == 0) {
                searchView.getClear_search().setVisibility(View.VISIBLE);
            } else {
                searchView.getClear_search().setVisibility(View.GONE);
            }
        } else {
            searchView.getClear_search().setVisibility(View.GONE);
        }
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               startIntent(searchhistory.get(i).toString());
            }
        });

        }
    }

    @Override
    public void clearSearch() {
        OdyApplication.putValueByKey(Constants.SEARCH_LIST,"");
        searchhistory.clear();
        textAdapter.getNotifa(searchhistory);
    }

    @Override
    public void getsearchword() {
        String url = OdyApplication.getUrl("adList");
        RequestParams rp = new RequestParams();
        rp.put("adCode", "searchword");
        rp.put("pageCode", "APP_HOME");
        ODYHttpClient.getInstance().getResponseInfo(context, url, true,false, rp, DolphinBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean result) {
                super.onSuccess(result);
                DolphinBean bean = (DolphinBean) result;
                if (bean != null && bean.data != null) {
                    searchView.getserachword(bean.data.searchword);
                }

            }
        });
    }

    @Override
    public void searchSousuo(String search_str) {
        // Null becomes the empty string, so an empty term can be stored and searched too.
        if (search_str==null){
            search_str = "";
        }
            searchList = (List<String>) OdyApplication.getValueByKey(Constants.SEARCH_LIST);
            if (searchList == null) {

                searchList = new ArrayList<>();
            }
            // Only terms not stored yet are appended and saved, so a repeat keeps its old place.
            // With [a, b], searching a leaves [a, b], while searching c gives [a, b, c].
            if (getAddSearch(search_str)) {
                searchList.add(search_str);
                OdyApplication.putValueByKey(Constants.SEARCH_LIST, searchList);
            }
            // The result screen opens whether or not the term was new.
            startIntent(search_str);

    }

    /**
     * 判断是否需要加入搜索历史（不重复）
     */
    private boolean getAddSearch(String msg) {
        if (msg==null){
            msg = "";
        }
        for (int i = 0; i < searchList.size(); i++) {
            if (msg.equals(searchList.get(i).toString())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void startIntent(String msg) {
        if (msg==null){
            msg = "";
        }
        Intent i = new Intent(context, SearchResultActivity.class);
        i.putExtra("Search_TEXT", msg);
        context.startActivity(i);
    }

}
