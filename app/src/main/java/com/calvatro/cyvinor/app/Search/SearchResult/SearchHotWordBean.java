/*
 * Response bean whose data holds the hot search words as a String array, returned by the getters
 * as parsed.
 */
package com.calvatro.cyvinor.app.Search.SearchResult;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Hot search words of the area.
 */
public class SearchHotWordBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String[] searchHotWordList;

        public String[] getSearchHotWordList() {
            return searchHotWordList;
        }
    }
}
