/*
 * Builds one vertical LinearLayout holding the RefreshHeader view and then each addChild view, and
 * hands every touch to the header, counting getScrollY() == 0 as the top. While the header owns a
 * gesture the ScrollView's own handling is skipped; a finished pull calls the listener.
 */
package com.cyvinor.user.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll container with a pull-down-to-refresh header. The content is given with addChild (no
 * children in XML); it sits under the header in one vertical column.
 */
public class ElasticScrollView extends ScrollView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final LinearLayout inner;
	private final RefreshHeader header;
	private OnRefreshListener listener;

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new RefreshHeader(context, new Runnable() {
			@Override
			public void run() {
				// Without a listener a pull still enters the refreshing state, and the header
				// stays shown until onRefreshComplete is called.
				if (listener != null) {
					listener.onRefresh();
				}
			}
		});
		inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.VERTICAL);
		inner.addView(header.view);
		// ScrollView hosts a single direct child, so content must go through addChild into inner.
		addView(inner);
	}

	public void addChild(View child) {
		inner.addView(child);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		header.complete();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return header.onTouch(ev, getScrollY() == 0) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!header.onTouch(ev, getScrollY() == 0)) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// Turning the consumed UP into CANCEL lets ScrollView end its own drag without acting
			// on the release as a fling or click.
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(ev);
		}
		return true;
	}
}
