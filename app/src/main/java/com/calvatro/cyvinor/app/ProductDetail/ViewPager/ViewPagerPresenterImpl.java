/*
 * Builds one ImageView per URL on demand in the pager, loading each through ImageLoaderFactory,
 * and keeps the "n/total" tip in step with the selected page.
 */
package com.calvatro.cyvinor.app.ProductDetail.ViewPager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvatro.cyvinor.app.request.ImageLoaderFactory;

/**
 * Fills the pager with the pictures of the extra "urls" (String[]), starting at "position", and
 * shows "n/total" in the tip.
 */
public class ViewPagerPresenterImpl implements ViewPagerPresenter {

    private ViewPagerActivity mActivity;

    public ViewPagerPresenterImpl(ViewPagerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void setAdapterData() {
        final String[] urls = mActivity.getIntent().getStringArrayExtra("urls");
        int position = mActivity.getIntent().getIntExtra("position", 0);
        // Without the extra the method returns before setting an adapter or the tip.
        if (urls == null) {
            return;
        }
        mActivity.mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(container.getContext());
                ImageLoaderFactory.display(urls[i], image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                // Pages leaving the pager are removed from the container; a new ImageView is built
                // if the page comes back.
                container.removeView((View) object);
            }
        });
        mActivity.mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                mActivity.mTipTxt.setText((i + 1) + "/" + urls.length);
            }
        });
        // Negative positions are clamped to 0; ViewPager itself clamps a position beyond the last
        // page.
        mActivity.mViewPager.setCurrentItem(Math.max(position, 0));
        // Reading back the current item makes the first tip match the page actually shown, e.g. 5
        // URLs and position 2 give "3/5".
        mActivity.mTipTxt.setText((mActivity.mViewPager.getCurrentItem() + 1) + "/" + urls.length);
    }
}
