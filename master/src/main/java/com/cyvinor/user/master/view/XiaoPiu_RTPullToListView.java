package com.cyvinor.user.master.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-down-to-refresh list of RTPullListView, with a listener type of its own, for the coupon
 * and banner lists.
 */
public class XiaoPiu_RTPullToListView extends RTPullListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public XiaoPiu_RTPullToListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setonRefreshListener(final OnRefreshListener listener) {
		super.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
	}
}
