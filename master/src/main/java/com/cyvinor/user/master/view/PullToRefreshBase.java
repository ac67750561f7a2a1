/*
 * Stacks the RefreshHeader view above a child made by the subclass and routes every intercepted
 * and own touch to the header, asking isReadyForPull whether the child is at its top.
 */
package com.cyvinor.user.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical wrapper of a refresh header above a refreshable view; the subclass makes the view
 * and says when it is scrolled to its top.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final RefreshHeader header;
	private final T refreshableView;
	private OnRefreshListener listener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new RefreshHeader(context, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRefresh();
				}
			}
		});
		// Called from inside this constructor, before the subclass's own field initialisers run,
		// so an implementation must not rely on its instance fields.
		refreshableView = createRefreshableView(context, attrs);
		addView(header.view);
		// Height 0 with weight 1 gives the child all the space left below the header.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public final void onRefreshComplete() {
		header.complete();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// No super call: returning true takes the rest of the gesture away from the child.
		return header.onTouch(ev, isReadyForPull());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		header.onTouch(ev, isReadyForPull());
		// Always true, so once a DOWN lands here the later MOVE and UP events of that gesture keep
		// coming to this view.
		return true;
	}
}
