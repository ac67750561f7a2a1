/*
 * Search screen that shows a hint word, hot-word buttons and a search history list, and hands each
 * user action to a SearchPresenterImpl. onCreate builds the presenter, then calls initData to
 * fetch the hint word and initListener to wire the clicks. onResume refills hot words and history
 * every time the screen comes back. The presenter reaches the views through the SearchView getters
 * and returns fetched words through getserachword. A search uses the typed text, or the hint when
 * the field is empty.
 */
package com.calvatro.cyvinor.app.Search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.main.fragment.home.DolphinBean;
import com.calvatro.library.widget.FlowLayout;
import com.calvatro.library.widget.NoScrollListview;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView, View.OnClickListener {
    @InjectView(R.id.Search_back)
    ImageView Search_back;
    @InjectView(R.id.search_list)
    NoScrollListview search_list;
    @InjectView(R.id.search_image_cha)
    ImageView search_image_cha;
    @InjectView(R.id.search_sousuo)
    TextView search_sousuo;
    @InjectView(R.id.search_editText)
    EditText search_editText;
    @InjectView(R.id.search_hotSearch_list)
    FlowLayout search_hotSearch_list;
    @InjectView(R.id.clear_search)
    TextView clear_search;
    /**
     * Created in onCreate, before onResume and every click handler use it.
     */
    SearchPresenter mPresenter;

    @Override
    public ImageView getSearch_back() {
        return Search_back;
    }

    @Override
    public NoScrollListview getSearch_list() {
        return search_list;
    }

    @Override
    public TextView getSearch_sousuo() {
        return search_sousuo;
    }

    @Override
    public EditText getSearch_editText() {
        return search_editText;
    }

    @Override
    public TextView getClear_search() {
        return clear_search;
    }

    /**
     * Left empty, so the presenter's showSearchHint calls have no effect on this screen.
     */
    @Override
    public void showSearchHint(String search) {

    }

    @Override
    public FlowLayout getSearch_hotSearch_list() {
        return search_hotSearch_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
        // mActivity, inherited from BaseActivity, becomes the Context the presenter uses for
        // requests and for starting the result screen.
        mPresenter = new SearchPresenterImpl(this,mActivity);
        initData();
        initListener();
    }

    /**
     * Only the first word's name becomes the hint. A null or empty list falls back to a fixed
     * prompt.
     */
    @Override
    public void getserachword(List<DolphinBean.SearchWord> searchword) {
        if (searchword != null && searchword.size() > 0) {
            search_editText.setHint(searchword.get(0).name);
        }else{
            search_editText.setHint("搜索您想要的商品");
        }
    }

    @Override
    public void initData() {
        search_list.setFooterDividersEnabled(true);
        mPresenter.getsearchword();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are reloaded on every resume, so a term stored by a search appears once the
        // user returns from the result screen.
        mPresenter.searchhot(search_hotSearch_list);
        mPresenter.searchHistory(search_list);

    }

    @Override
    public void initListener() {
        search_image_cha.setOnClickListener(this);
        Search_back.setOnClickListener(this);
        search_sousuo.setOnClickListener(this);
        clear_search.setOnClickListener(this);
        search_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // toString never returns null, so only the length test matters. Any text shows the
                // clear icon, while empty text hides it and also blanks the hint, so a fetched
                // hint word is lost once the user deletes all input.
                if (search_editText.getText().toString() != null) {
                    if (search_editText.getText().toString().length() > 0) {
                        search_image_cha.setVisibility(View.VISIBLE);
                    } else {
                        search_image_cha.setVisibility(View.GONE);
                        search_editText.setHint("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void startIntent(String msg) {
        // Delegates to the presenter, which opens the result screen without storing the term.
        mPresenter.startIntent(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.Search_back:
                finish();
                break;
            //清空输入
            case R.id.search_image_cha:
                // setText("") also fires onTextChanged, which hides this icon.
                search_editText.setText("");
                search_editText.setHint("");
                break;
            //搜索，输入为空时用提示词搜索
            case R.id.search_sousuo:
                // Typed text wins over the hint. For example, text "hat" searches "hat"; empty
                // text with hint "shoes" searches "shoes"; and empty text with an empty hint shows
                // the alt_null toast instead.
                if (!OdyUtil.isEmpty(search_editText.getText().toString())
                        || !OdyUtil.isEmpty(search_editText.getHint().toString())) {
                    if (!OdyUtil.isEmpty(search_editText.getText().toString())) {
                        mPresenter.searchSousuo(search_editText.getText().toString());
                    } else {
                        mPresenter.searchSousuo(search_editText.getHint().toString());
                    }
                } else {
                    Toast.makeText(this, R.string.alt_null, Toast.LENGTH_LONG).show();
                }
                break;
            //清除搜索历史
            case R.id.clear_search:
                // History is emptied in storage and in the list, and the clear link stays hidden
                // until searchHistory runs again.
                mPresenter.clearSearch();
                clear_search.setVisibility(View.GONE);
                break;
        }
    }


}
