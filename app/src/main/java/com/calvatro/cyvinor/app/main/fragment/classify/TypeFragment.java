/*
 * Category screen with a left category list and a right pinned-section product list. onViewCreated
 * builds the presenter and both adapters, asks for data, then wires listeners; the presenter
 * answers through showDatas with "left" and "right" lists. Scrolling the right list highlights and
 * reveals the matching left row, and tapping a left row jumps the right list to that category.
 * Data is requested again whenever the fragment is shown after being hidden.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.Search.SearchActivity;
import com.calvatro.cyvinor.app.base.BaseFragment;
import com.calvatro.library.widget.PinnedSectionListView;

import java.util.List;
import java.util.Map;

public class TypeFragment extends BaseFragment implements TypeView {
    @InjectView(R.id.pinneLv)
    PinnedSectionListView pinneLv;
    @InjectView(R.id.leftLv)
    ListView leftLv;
    @InjectView(R.id.search)
    LinearLayout search;
    LeftAdapter leftAdapter;
    ClassifyAdapter adapter;
    TypePresenter presenter;
    /**
     * Holds the category shown at the top of the right list; -1 until the first sync, so the first
     * scroll callback always updates the left list.
     */
    private int preCategoryId = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new TypePresenterImpl(this);
        adapter = new ClassifyAdapter(mActivity);
        leftAdapter = new LeftAdapter(mActivity);
        leftLv.setAdapter(leftAdapter);
        pinneLv.setAdapter(adapter);
        presenter.getData();
        initListeners();
    }

    private void initListeners() {
        pinneLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Both adapters must have rows, since getItem on the first visible position needs
                // data.
                if (adapter.getCount() > 0 && leftAdapter.getCount() > 0) {
                    int catgoryId = adapter.getItem(absListView.getFirstVisiblePosition()).getCategoryId();
                    // Only a change of category moves the left selection, so scrolling within one
                    // category does no extra work.
                    if (preCategoryId != catgoryId || preCategoryId == -1) {
                        leftAdapter.setItemSelected(catgoryId);
                        preCategoryId = catgoryId;
                        // An id missing from the left list gives position 0, moving the left list
                        // to its top.
                        final int position = leftAdapter.getItemPosition(catgoryId);
                        leftLv.setSelection(position);
                    }
                }
            }
        });
        leftAdapter.setOnLeftItemClickListener(new LeftAdapter.OnLeftItemClickListener() {
            @Override
            public void onItemClick(int categoryId) {
                leftAdapter.setItemSelected(categoryId);
                // Highlights the row at once, then scrolls the right list to the position
                // ClassifyAdapter reports for the category.
                pinneLv.setSelection(adapter.getItemPositionByCatgoryId(categoryId));
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,SearchActivity.class));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads data each time the fragment becomes visible again.
        if (!hidden)
            presenter.getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void showDatas(Map<String, List<ClassifyBean.ProductList>> maps) {
        // The map must carry "right" and "left" keys; a missing key passes null to that adapter.
        adapter.setData(maps.get("right"));
        leftAdapter.setData(maps.get("left"));
    }


}
