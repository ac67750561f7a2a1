/*
 * Binds the seven view fields of SearchResultActivity to their layout views and clears them again.
 * inject looks up each id through the ButterKnife finder and casts the result to the field's
 * declared type, so a view that is absent or has another type fails during injection, and the
 * string argument names the field in that failure. reset sets the same fields back to null so the
 * activity stops referencing those views.
 */
package com.calvatro.cyvinor.app.Search.SearchResult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvatro.cyvinor.app.R;

public class SearchResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.serach_toShopCard, "field 'serach_toShopCard'");
    target.serach_toShopCard = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.searchResult_list, "field 'searchResult_list'");
    target.searchResult_list = (PullToRefreshListView) view;
    // The count id is bound to mCartCount; the message names the field, not the id.
    view = finder.findRequiredView(source, R.id.count, "field 'mCartCount'");
    target.mCartCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_search_word, "field 'tv_search_word'");
    target.tv_search_word = (TextView) view;
    view = finder.findRequiredView(source, R.id.searchpopupwind, "field 'searchpopupwind'");
    target.searchpopupwind = (ImageView) view;
    view = finder.findRequiredView(source, R.id.csearchResult_back, "field 'csearchResult_back'");
    target.csearchResult_back = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_null, "field 'search_null'");
    target.search_null = (LinearLayout) view;
  }

  public static void reset(SearchResultActivity target) {
    target.serach_toShopCard = null;
    target.searchResult_list = null;
    target.mCartCount = null;
    target.tv_search_word = null;
    target.searchpopupwind = null;
    target.csearchResult_back = null;
    target.search_null = null;
  }
}
