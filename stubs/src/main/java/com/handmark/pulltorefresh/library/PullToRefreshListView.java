package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for handmark PullToRefreshListView (no registry serves it): a ListView whose first row
 * is the pull-down indicator, so the adapter's rows start at list position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The layout's attributes are not passed to this ListView, so list attributes set in XML
		// are dropped. The library builds its list with them.
		return new ListView(context);
	}

	@Override
	protected void addHeader(View indicator) {
		refreshableView.addHeaderView(indicator, null, false);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = refreshableView;
		return lv.getChildCount() == 0
				|| (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = refreshableView;
		int n = lv.getChildCount();
		return n == 0 || (lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(n - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}
}
