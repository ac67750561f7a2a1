/*
 * Draws a copy of the section row heading the top visible rows over the list's top, pushed up as
 * the next section row arrives. The constructors register a private scroll listener through the
 * superclass, and setOnScrollListener only stores the caller's listener, so each scroll reaches
 * the caller first and then updatePinned. pinSection leaves the view, its type, position and
 * offset in fields that dispatchDraw reads.
 */
package com.calvatro.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section row of the top visible rows drawn over its top, pushed up by
 * the next section row. The adapter names the view types that are section rows. A scroll listener
 * set on the list is still told of every scroll.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private OnScrollListener mDelegate;
    private View mPinnedView;
    /**
     * Type of mPinnedView, -1 before any; the old view is passed back to the adapter for reuse
     * only when the next section has this same type.
     */
    private int mPinnedType = -1;
    /**
     * -1 means nothing is drawn; updatePinned resets it on every scroll.
     */
    private int mPinnedPosition = -1;
    private int mPinnedOffset;

    private final OnScrollListener mOwnListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mDelegate != null) {
                mDelegate.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mDelegate != null) {
                mDelegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinned(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        super.setOnScrollListener(mOwnListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(mOwnListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mDelegate = l;
    }

    private void updatePinned(int first, int visibleCount) {
        ListAdapter adapter = getAdapter();
        mPinnedPosition = -1;
        if (adapter instanceof PinnedSectionListAdapter && visibleCount > 0 && first < adapter.getCount()) {
            PinnedSectionListAdapter pinned = (PinnedSectionListAdapter) adapter;
            int section = first;
            // With first 5 and a section row at 3, section ends at 3; with none at or above first
            // it ends at -1 and nothing is pinned.
            while (section >= 0 && !pinned.isItemViewTypePinned(pinned.getItemViewType(section))) {
                section--;
            }
            View top = getChildAt(0);
            // While the first visible row is itself the section and lies fully below the top
            // padding, the real row shows and no copy is needed.
            if (section >= 0 && !(section == first && top != null && top.getTop() >= getPaddingTop())) {
                pinSection(pinned, section, first, visibleCount);
            }
        }
        invalidate();
    }

    private void pinSection(PinnedSectionListAdapter adapter, int section, int first, int visibleCount) {
        int type = adapter.getItemViewType(section);
        mPinnedView = adapter.getView(section, type == mPinnedType ? mPinnedView : null, this);
        mPinnedType = type;
        mPinnedPosition = section;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Exact width inside the padding and unlimited height, so the row takes its own natural
        // height.
        mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mPinnedView.getMeasuredHeight();
        mPinnedView.layout(0, 0, width, height);
        mPinnedOffset = 0;
        // With row height 40, no top padding and the next section row's top at 25, the offset is
        // 25 - 0 - 40 = -15; only the first section row found counts.
        for (int i = section + 1; i < first + visibleCount && i < adapter.getCount(); i++) {
            if (i > first && adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
                View next = getChildAt(i - first);
                if (next != null && next.getTop() < getPaddingTop() + height) {
                    mPinnedOffset = next.getTop() - getPaddingTop() - height;
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it covers them; the translation places the copy, which was
        // laid out at 0,0.
        if (mPinnedPosition >= 0 && mPinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
            mPinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
