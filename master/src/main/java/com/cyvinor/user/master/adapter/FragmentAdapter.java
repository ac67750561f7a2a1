/*
 * Gives a ViewPager the fragments of a list held by reference, one page each.
 */
package com.cyvinor.user.master.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，每页一个 Fragment（订单、优惠券的标签页）
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> mList;

	public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance; FragmentPagerAdapter asks for it when it has no fragment
		// for the page yet.
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}
}
