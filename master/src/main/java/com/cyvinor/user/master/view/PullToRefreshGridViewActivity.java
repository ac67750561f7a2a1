/*
 * Supplies a GridView built from the layout's attributes as the refreshable child, ready for a
 * pull when its first row sits at the top.
 */
package com.cyvinor.user.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Pull-to-refresh wrapper around a GridView; the grid takes the layout's attributes
 * (numColumns, spacing...).
 */
public class PullToRefreshGridViewActivity extends PullToRefreshBase<GridView> {

	public PullToRefreshGridViewActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView grid = new GridView(context, attrs);
		// The attributes may carry the layout's android:id, which the grid would then share with
		// this wrapper; clearing it leaves that id to the wrapper.
		grid.setId(View.NO_ID);
		return grid;
	}

	@Override
	protected boolean isReadyForPull() {
		GridView grid = getRefreshableView();
		// An empty grid counts as at the top; otherwise item 0 must be visible with its top edge
		// at or below the top padding.
		return grid.getFirstVisiblePosition() == 0
				&& (grid.getChildCount() == 0 || grid.getChildAt(0).getTop() >= grid.getPaddingTop());
	}
}
