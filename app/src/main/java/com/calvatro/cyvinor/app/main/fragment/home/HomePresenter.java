/*
 * Defines the home screen's data operations that HomeFragment calls: first load, area lookup by
 * longitude and latitude, banner load, pull-down refresh, load-more, and cart-count refresh for a
 * product list.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import com.calvatro.cyvinor.app.bean.Product;

import java.util.List;

public interface HomePresenter {

    /**
     * 第一次进入获取数据
     */
    void onStart();

    /**
     * 根据经度、纬度获取商家信息
     */
    void getAreaInfo(String lng, String lat);

    /**
     * 加载轮播数据
     */
    void loadLunbo();

    /**
     * 下拉刷新
     */
    void refreshData();

    /**
     * 加载更多数据
     */
    void loadMore();

    /**
     * 刷新已选商品数量
     */
    void refreshCartNum(List<Product> list);
}
