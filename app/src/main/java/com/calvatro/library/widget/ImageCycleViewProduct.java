/*
 * A FrameLayout holding a ViewPager that fills it and a row of dots over its bottom centre.
 * setImageResources installs a new adapter over the URL list, redraws the dots, and restarts the
 * timer if a cycle was running. The cycle is one Runnable on this view's message queue that posts
 * itself again after each turn, as long as mCycling is set and there are at least two pictures.
 * Every page change, whether from the timer or by hand, redraws the dots so the current one is
 * highlighted.
 */
package com.calvatro.library.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Product pictures in a ViewPager with dots below; each page's ImageView carries its URL as tag.
 * While the cycle runs (startImageCycle until pushImageCycle) it turns to the next picture every
 * few seconds.
 */
public class ImageCycleViewProduct extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 3000;

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * The adapter and the timer read this list live, and it is the caller's list itself, not a
     * copy.
     */
    private ArrayList<String> mUrls = new ArrayList<String>();
    /**
     * Used as content descriptions by index; this list may be shorter than the URL list.
     */
    private ArrayList<String> mNames = new ArrayList<String>();
    private ImageCycleViewListener mListener;
    /**
     * Whether a cycle is wanted; setImageResources reads it to restart the timer for the new
     * pictures.
     */
    private boolean mCycling;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mCycling && mUrls.size() > 1) {
                // Wraps from the last page back to the first: with 4 pictures, page 3 goes to (3 +
                // 1) % 4 = 0.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size());
                // Posting itself again keeps the cycle going; pushImageCycle clears the flag and
                // the queued run, which stops it.
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleViewProduct(Context context) {
        this(context, null);
    }

    public ImageCycleViewProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        int pad = dp(8);
        mDots.setPadding(pad, pad, pad, pad);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageNameList,
                                  ImageCycleViewListener imageCycleViewListener) {
        // Null lists become empty ones, so the adapter, the dots and the timer never see null.
        mUrls = imageUrlList == null ? new ArrayList<String>() : imageUrlList;
        mNames = imageNameList == null ? new ArrayList<String>() : imageNameList;
        mListener = imageCycleViewListener;
        mPager.setAdapter(new CyclePages());
        showDots();
        // Restarting drops the run queued for the old list and waits a full delay before turning
        // the new pictures.
        if (mCycling) {
            startImageCycle();
        }
    }

    public void startImageCycle() {
        // Removing first means repeated calls still leave only one queued run.
        removeCallbacks(mCycleTask);
        mCycling = true;
        // With fewer than two pictures nothing is posted, but mCycling stays true, so a later
        // setImageResources with more pictures starts the turning.
        if (mUrls.size() > 1) {
            postDelayed(mCycleTask, CYCLE_DELAY);
        }
    }

    public void pushImageCycle() {
        mCycling = false;
        removeCallbacks(mCycleTask);
    }

    private void showDots() {
        mDots.removeAllViews();
        // One picture or none shows no dots.
        if (mUrls.size() < 2) {
            return;
        }
        for (int i = 0; i < mUrls.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The dot for the current page gets the highlight colour and the others get grey.
            dot.setColor(i == mPager.getCurrentItem() ? 0xFFFF5A00 : 0xFFCCCCCC);
            dot.setSize(dp(7), dp(7));
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(4), 0, dp(4), 0);
            mDots.addView(view, lp);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by the screen density, truncating: 7dp at density 1.5 gives 10px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class CyclePages extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = mUrls.get(position);
            // The URL is stored as the view's tag, so the click listener can tell from the view
            // alone which picture was tapped.
            imageView.setTag(url);
            // Guards against a names list shorter than the URL list.
            if (position < mNames.size()) {
                imageView.setContentDescription(mNames.get(position));
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is captured when the page is made; it equals the picture's
                        // index in mUrls.
                        mListener.onImageClick(position, imageView);
                    }
                }
            });
            container.addView(imageView);
            // The image loader singleton fetches the URL and fills the view asynchronously.
            ImageLoader.getInstance().displayImage(url, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager no longer keeps are removed here, and instantiateItem rebuilds them
            // when they are needed again.
            container.removeView((View) object);
        }
    }
}
