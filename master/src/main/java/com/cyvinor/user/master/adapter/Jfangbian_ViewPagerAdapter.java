/*
 * Shows a list of banner image views as ViewPager pages, paired by index with banner records that
 * decide whether a page is clickable and which screen it opens. The pager calls instantiateItem
 * and destroyItem to attach and detach the same view instances held in the list, and
 * setPrimaryItem records the page on screen for getmCurrentItem. setDatas swaps both lists, and
 * because getItemPosition always answers POSITION_NONE, its notifyDataSetChanged makes the pager
 * rebuild every page.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvinor.user.master.To_BannerActive_Activity;
import com.cyvinor.user.master.To_BannerPicture_Activity;
import com.cyvinor.user.master.model.IndexBanner_Info;
import com.loopj.android.image.SmartImageView;

import java.io.Serializable;
import java.util.List;

public class Jfangbian_ViewPagerAdapter extends PagerAdapter {
	private List<SmartImageView> mList;
	private List<IndexBanner_Info> indexBanner_Info;
	private Context ctx;

	private SmartImageView mCurrentItem;

	/**
	 * The view list must be non-null here, since setId walks it unconditionally, and the banner
	 * list needs an entry for each view position because both are read by the same index.
	 */
	public Jfangbian_ViewPagerAdapter(List<SmartImageView> list, Context context,List<IndexBanner_Info> indexBanner_Info) {
		this.mList = list;
		this.ctx = context;
		this.indexBanner_Info = indexBanner_Info;
		setId();
	}

	/**
	 * Gives each view its list index as id, so the first page gets id 0 and the second gets id 1.
	 */
	private void setId() {
		for (int i = 0; i < mList.size(); i++) {
			SmartImageView view = mList.get(i);
			view.setId(i);
		}
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final SmartImageView view = mList.get(position);
		container.addView(view);
		// Only a click value of exactly 1 makes the page clickable, and a null or any other value
		// leaves it without a listener. The position is stored in the tag and read back on click
		// to pick the banner record.
		if (indexBanner_Info.get(position).getClick()!=null&&indexBanner_Info.get(position).getClick() == 1) {
			view.setTag(position);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer ints = (Integer) view.getTag();
					Intent intent = new Intent();
					// Type 1 opens the active page and type 2 the picture page; any other type
					// sets no target class and opens nothing.
					if (indexBanner_Info.get(ints).getType()==1) {
						intent.setClass(ctx, To_BannerActive_Activity.class);						
					}else if (indexBanner_Info.get(ints).getType()==2) {
						intent.setClass(ctx, To_BannerPicture_Activity.class);						
					}
					
					if (intent.getComponent() == null) {
						return;
					}
					// The record is cast to Serializable, so the banner type must implement it.
					intent.putExtra("To_BannerActive_Activity",
							(Serializable) indexBanner_Info.get(ints));
					ctx.startActivity(intent);
				}
			});
		}

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		mCurrentItem = (SmartImageView) object;
	}

	public SmartImageView getmCurrentItem() {
		return mCurrentItem;
	}

	public void setDatas(List<SmartImageView> list,
			List<IndexBanner_Info> indexBanner_infos) {
		this.mList = list;
		this.indexBanner_Info = indexBanner_infos;
		if (list != null) {
			setId();
		}
		this.notifyDataSetChanged();
	}
}
