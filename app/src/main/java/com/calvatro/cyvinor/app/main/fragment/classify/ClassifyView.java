/*
 * View-side contract for the classify screen: it exposes the left list, the right pinned-header
 * list, the search layout and a Context, and receives product lists grouped by string key through
 * showDatas.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvatro.library.widget.PinnedHeaderListView;

import java.util.List;
import java.util.Map;

public interface ClassifyView {

    PinnedHeaderListView getClassify_rightListView();                       //获取分类对应的右侧的总listview

    ListView getClassify_leftListView();                                    //获取分类对应的左侧listview

    Context getContext();                                                   // 获取Context

    void initListener();                                                    //初始化监听器

    LinearLayout getClassify_cearch();                                      //获取搜索关键字的

    void showDatas(Map<String, List<ClassifyBean.ProductList>> list);       //显示数据
}
