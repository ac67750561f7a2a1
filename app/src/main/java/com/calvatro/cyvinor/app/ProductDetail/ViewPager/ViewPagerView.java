/*
 * What the pager screen offers its presenter: listener setup and a Context.
 */
package com.calvatro.cyvinor.app.ProductDetail.ViewPager;

import android.content.Context;

public interface ViewPagerView {

    void initListener();
    Context getContext();

}
