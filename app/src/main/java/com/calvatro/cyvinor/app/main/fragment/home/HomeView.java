/*
 * Callback contract between the home presenter and the screen: the view supplies an Activity
 * through getContext for network calls and receives each response as a show, load or refresh call.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.calvatro.cyvinor.app.bean.Product;

import java.util.List;

import org.json.JSONObject;

/**
 * show data view
 */
public interface HomeView {

    void setAddress(AMapLocation aMapLocation);

    void refreshCartNum();

    void showRecommends(List<Product> recommendBean);

    void loadMoreRecommends(List<Product> recommendBean);

    void showLunbo(List<DolphinBean.Popular> data);

    void showChannel(List<DolphinBean.Popular> data);

    void showSale(List<DolphinBean.Popular> data);

    /**
     * The presenter passes true when the latest recommend page held fewer products than its page
     * size.
     */
    void showMoreItem(boolean isTop);

    void showSearhWord(List<DolphinBean.SearchWord> data);

    void showMerchantId(String merchantId);

    /**
     * True when the area lookup failed or found no merchantId.
     */
    void hideMerchantData(boolean isHide);

    void addRecommends(List<Product> recommendBean);

    void refreshCartNum(JSONObject tempJsonObject);

    void onLoadFinish();

    void showReMen(List<DolphinBean.Popular> data);

    Activity getContext();

    void updateAdvertMentListView(List<AdvertisementBean.DataEntity> dataEntities);
}
