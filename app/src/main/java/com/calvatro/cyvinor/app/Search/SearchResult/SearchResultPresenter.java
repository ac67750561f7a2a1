/*
 * Contract the search result screen uses to request a page of results and an observable cart
 * count.
 */
package com.calvatro.cyvinor.app.Search.SearchResult;

import com.calvatro.cyvinor.app.bean.CartCountBean;

import rx.Observable;

public interface SearchResultPresenter {
    void getSearchResult(final int pageNo);
    Observable<CartCountBean> getCartCount(String clientCity, String sessionId, String token, String merchantId);
}
