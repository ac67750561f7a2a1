/*
 * Presenter contract for the pager screen: one call that fills the pager's adapter data.
 */
package com.calvatro.cyvinor.app.ProductDetail.ViewPager;

public interface ViewPagerPresenter {

    void setAdapterData();
}
