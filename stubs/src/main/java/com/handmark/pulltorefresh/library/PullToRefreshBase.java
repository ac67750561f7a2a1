package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for handmark PullToRefresh's base view (no registry serves it): a vertical layout
 * around the refreshable view. Pulling down at its top (or up at its end, as the Mode allows)
 * opens an indicator; let go past the threshold, it stays open and the listener is told, until
 * onRefreshComplete closes it. Views given in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int IDLE = 0, PULL_START = 1, PULL_END = 2, REFRESHING = 3;

	protected final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int threshold;
	private final int touchSlop;
	private boolean building = true;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private int state = IDLE;
	private float startY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		footer = new TextView(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addHeader(wrap(header));
		addView(wrap(footer), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		building = false;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Puts the pull-down indicator above the refreshable view; lists put it in as their first row. */
	protected void addHeader(View indicator) {
		addView(indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private View wrap(TextView indicator) {
		LinearLayout box = new LinearLayout(getContext());
		indicator.setGravity(Gravity.CENTER);
		indicator.setTextColor(0xFF666666);
		box.addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		return box;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// After construction, children go to the refreshable view through a plain cast, so a
		// refreshable view that is not a ViewGroup throws ClassCastException here. The library
		// checks this case and throws UnsupportedOperationException instead.
		if (building) {
			super.addView(child, index, params);
		} else {
			((ViewGroup) refreshableView).addView(child, index, params);
		}
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		state = IDLE;
		show(header, 0, "");
		show(footer, 0, "");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state == REFRESHING || mode == Mode.DISABLED) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			state = IDLE;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE) {
			return beginPull(ev.getY());
		}
		return state != IDLE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == REFRESHING || mode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				state = IDLE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (state == IDLE && !beginPull(ev.getY())) {
					break;
				}
				float dy = ev.getY() - startY;
				int h = (int) Math.max(0, (state == PULL_START ? dy : -dy) / 2);
				String hint = state == PULL_START ? "下拉刷新" : "上拉加载更多";
				show(state == PULL_START ? header : footer, h, h >= threshold ? "松开刷新" : hint);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state != IDLE) {
					release();
				}
				break;
		}
		return true;
	}

	private boolean beginPull(float y) {
		float dy = y - startY;
		boolean down = dy > 0;
		boolean ready = down ? mode.allowsStart() && isReadyForPullStart() : mode.allowsEnd() && isReadyForPullEnd();
		if (!ready) {
			startY = y;
			return false;
		}
		if (Math.abs(dy) <= touchSlop) {
			return false;
		}
		state = down ? PULL_START : PULL_END;
		startY = y;
		return true;
	}

	private void release() {
		boolean start = state == PULL_START;
		TextView indicator = start ? header : footer;
		if (indicator.getLayoutParams().height < threshold) {
			state = IDLE;
			show(indicator, 0, "");
			return;
		}
		state = REFRESHING;
		show(indicator, threshold, "正在加载…");
		if (listener != null) {
			if (start) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	private void show(TextView indicator, int height, String text) {
		ViewGroup.LayoutParams lp = indicator.getLayoutParams();
		lp.height = height;
		indicator.setLayoutParams(lp);
		indicator.setText(text);
	}
}
