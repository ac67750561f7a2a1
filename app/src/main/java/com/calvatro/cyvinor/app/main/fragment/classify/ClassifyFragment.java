/*
 * Hosts the category screen. It inflates activity_classify and hands the left list, the right
 * pinned-header list and the search bar to a ClassifyPresenterImpl through the ClassifyView
 * getters. The presenter loads data once after the view is created, and again each time the
 * fragment is shown after being hidden. Tapping the search bar opens SearchActivity.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.Constants;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.Search.SearchActivity;
import com.calvatro.cyvinor.app.base.BaseFragment;
import com.calvatro.cyvinor.app.utils.AnimationUtil;
import com.calvatro.library.widget.PinnedHeaderListView;

import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment implements ClassifyView {


    /**
     * These three fields are filled by ClassifyFragment$$ViewInjector and are null before
     * injection.
     */
    @InjectView(R.id.classify_leftListView)
    ListView classify_leftListView;
    @InjectView(R.id.classify_rightListView)
    PinnedHeaderListView classify_rightListView;
    @InjectView(R.id.classify_cearch)
    LinearLayout classify_cearch;

    ClassifyPresenter mPresenter;
    private FrameLayout mViewGroup;

    @Override
    public ListView getClassify_leftListView() {
        return classify_leftListView;
    }

    @Override
    public PinnedHeaderListView getClassify_rightListView() {
        return classify_rightListView;
    }

    @Override
    public void showDatas(Map<String, List<ClassifyBean.ProductList>> listMap) {

    }

    @Override
    public LinearLayout getClassify_cearch() {
        return classify_cearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_classify, container, false);

    }

    @Override
    public Context getContext() {
        // Every call stores true under CLASSIFY_LEFT_ONITEM before returning the host activity,
        // including the call made in onViewCreated to build the presenter.
        OdyApplication.putValueByKey(Constants.CLASSIFY_LEFT_ONITEM, true);

        return mActivity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initData, because initData calls getData on it right
        // away.
        mPresenter = new ClassifyPresenterImpl(getContext(), this);
        mViewGroup = AnimationUtil.createAnimLayout(mActivity);
        initData();
        initListener();

    }


    public void initData() {
        mPresenter.getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A reload runs only on the change to shown; hiding the fragment triggers nothing.
        if (!hidden) {
            mPresenter.getData();
        }
    }

    @Override
    public void initListener() {
        // classify_cearch is injected by this point, since initListener runs from onViewCreated.
        classify_cearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });

    }

}
