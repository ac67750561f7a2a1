package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for bigkoo ConvenientBanner (no registry serves it): a ViewPager of pages made by the
 * given holders, a row of indicator dots at the bottom (int[]{normal, selected} drawables), page
 * taps reported by index, and turning to the next page every given interval while turning.
 */
public class ConvenientBanner<T> extends FrameLayout {

	private final ViewPager pager;
	private final LinearLayout dots;
	private List<T> datas = new ArrayList<T>();
	private CBViewHolderCreator holderCreator;
	private int[] indicatorIds;
	private OnItemClickListener onItemClickListener;
	private long turningTime;
	private boolean turning;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			if (turning && datas.size() > 1) {
				// Automatic turning steps back from the last page to page 0, and a swipe stops at
				// either end, whereas the library's banner loops its pages endlessly by default.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % datas.size());
				postDelayed(this, turningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		dots.setPadding(pad, pad, pad, pad);
		addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDots();
			}
		});
	}

	public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
		this.holderCreator = holderCreator;
		this.datas = datas == null ? new ArrayList<T>() : datas;
		pager.setAdapter(new Pages());
		showDots();
		if (turning) {
			startTurning(turningTime);
		}
		return this;
	}

	public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
		indicatorIds = pageIndicatorId;
		showDots();
		return this;
	}

	public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	public ConvenientBanner<T> startTurning(long autoTurningTime) {
		removeCallbacks(turnTask);
		turning = true;
		turningTime = autoTurningTime;
		if (datas.size() > 1) {
			postDelayed(turnTask, turningTime);
		}
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turnTask);
	}

	private void showDots() {
		dots.removeAllViews();
		if (indicatorIds == null || indicatorIds.length < 2 || datas.size() < 2) {
			return;
		}
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < datas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(indicatorIds[i == pager.getCurrentItem() ? 1 : 0]);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			dots.addView(dot, lp);
		}
	}

	private class Pages extends PagerAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object instantiateItem(ViewGroup container, final int position) {
			Holder<T> holder = (Holder<T>) holderCreator.createHolder();
			View view = holder.createView(getContext());
			holder.UpdateUI(getContext(), position, datas.get(position));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
