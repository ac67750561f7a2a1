/*
 * What the search presenter needs from its screen: getters for the back button, history list,
 * search button, text field, clear link and hot-word layout, plus callbacks for the hint word,
 * opening results and setup.
 */
package com.calvatro.cyvinor.app.Search;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatro.cyvinor.app.main.fragment.home.DolphinBean;
import com.calvatro.library.widget.FlowLayout;
import com.calvatro.library.widget.NoScrollListview;

import java.util.List;

public interface SearchView {
    ImageView getSearch_back();

    NoScrollListview getSearch_list();

    TextView getSearch_sousuo();

    EditText getSearch_editText();

    TextView getClear_search();

    void showSearchHint(String search);

    FlowLayout getSearch_hotSearch_list();

    void startIntent(String msg);

    /**
     * Receives the fetched ad words; SearchActivity uses the first one as its hint.
     */
    void getserachword(List<DolphinBean.SearchWord> searchword);

    void initData();

    void initListener();
}
