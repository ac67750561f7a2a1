/*
 * Actions the search screen asks of its presenter: load hot words, history and the hint word, run
 * a search, clear history and open results.
 */
package com.calvatro.cyvinor.app.Search;

import android.widget.ListView;

import com.calvatro.library.widget.FlowLayout;

public interface SearchPresenter {
    void searchhot(FlowLayout search_hotSearch_list);

    void searchHistory(ListView search_list);

    void clearSearch();

    void getsearchword();

    void searchSousuo(String search_str);

    void startIntent(String msg);
}
