package com.cyvinor.user.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List with a pull-down-to-refresh header as its first row, for the coupon and banner lists.
 */
public class XiaoPiu_RTPullToListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final RefreshHeader header;
	private OnRefreshListener listener;

	public XiaoPiu_RTPullToListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new RefreshHeader(context, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRefresh();
				}
			}
		});
		addHeaderView(header.view, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		header.complete();
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return header.onTouch(ev, atTop()) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!header.onTouch(ev, atTop())) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(ev);
		}
		return true;
	}
}
