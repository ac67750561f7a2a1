/*
 * Holds one state among DONE, PULL, RELEASE and REFRESHING and the Y where tracking began; hosts
 * pass every touch to onTouch and call complete once their refresh work ends. The view shows only
 * through its top padding, shown - height, so 0 hides it and height shows it whole.
 */
package com.cyvinor.user.master.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvinor.user.master.R;

/**
 * The pull-down header shared by the refreshing views: hidden by a negative top padding, it
 * follows the finger while the host is at its top, and a release with the header fully shown
 * starts the refresh. onTouch answers true while the gesture belongs to the header.
 */
final class RefreshHeader {
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	final View view;
	private final ProgressBar progress;
	private final TextView tips;
	private final int height;
	private final int slop;
	private final Runnable onRefresh;
	/**
	 * Starts at -1 so the constructor's setState(DONE) counts as a change and sets the progress
	 * bar and text.
	 */
	private int state = -1;
	private boolean tracking;
	private float startY;

	RefreshHeader(Context context, Runnable onRefresh) {
		this.onRefresh = onRefresh;
		view = LayoutInflater.from(context).inflate(R.layout.pulllist_head, null);
		progress = (ProgressBar) view.findViewById(R.id.head_progressBar);
		tips = (TextView) view.findViewById(R.id.head_tipsTextView);
		// Measured once with no limits; this natural height is both the hidden offset and the pull
		// needed to reach RELEASE.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		height = view.getMeasuredHeight();
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		setState(DONE, 0);
	}

	boolean onTouch(MotionEvent ev, boolean atTop) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			tracking = atTop;
			startY = y;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING) {
				return false;
			}
			// Away from the top a fresh pull is dropped; once at the top again, tracking restarts
			// from that move's Y.
			if (state == DONE && !atTop) {
				tracking = false;
				return false;
			}
			if (!tracking) {
				tracking = true;
				startY = y;
				return false;
			}
			// Only a pull past the touch slop starts showing the header, so small jitters stay
			// with the host.
			if (state == DONE && y - startY <= slop) {
				return false;
			}
			// Half the finger distance shows. Example: height 60, finger 150 px down gives 75, so
			// RELEASE; 80 px down gives 40, so PULL.
			int shown = (int) ((y - startY) / 2);
			if (shown <= 0) {
				setState(DONE, 0);
				return false;
			}
			setState(shown >= height ? RELEASE : PULL, shown);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (state == RELEASE) {
				setState(REFRESHING, height);
				onRefresh.run();
				return true;
			}
			if (state == PULL) {
				setState(DONE, 0);
				return true;
			}
			// With nothing pulled the host keeps the UP, so ordinary taps and flings still work.
			return false;
		default:
			return false;
		}
	}

	void complete() {
		setState(DONE, 0);
	}

	private void setState(int s, int shown) {
		// Set on every call, even without a state change, so the header follows the finger.
		view.setPadding(0, shown - height, 0, 0);
		if (s == state) {
			return;
		}
		state = s;
		progress.setVisibility(s == REFRESHING ? View.VISIBLE : View.INVISIBLE);
		tips.setText(s == RELEASE ? R.string.release_to_refresh
				: s == REFRESHING ? R.string.refreshing : R.string.pull_to_refresh);
	}
}
