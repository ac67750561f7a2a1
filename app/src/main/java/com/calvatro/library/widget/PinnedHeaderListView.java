/*
 * After each layout, controlPinnedHeader asks the adapter for the state of the first visible row.
 * For states 1 and 2 it sizes the header to the list's inner width, positions it, and lets the
 * adapter fill it. dispatchDraw then paints the header over the rows at that place. The header is
 * never added as a child, so it receives no touches. controlPinnedHeader is public, so it can also
 * be called between layouts, for instance with a new first visible position while scrolling.
 */
package com.calvatro.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws a header view over its top. The adapter tells per first visible row
 * whether the header is hidden (0), shown at the top (1) or pushed up by the next row (2), and
 * fills the header for that row.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View mHeaderView;
    private boolean mHeaderVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeader(View view) {
        mHeaderView = view;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        controlPinnedHeader(getFirstVisiblePosition());
    }

    public void controlPinnedHeader(int position) {
        ListAdapter adapter = getAdapter();
        // Does nothing without a header, before the list has a width, or with an adapter that does
        // not implement the interface; that includes the wrapper ListView uses once header or
        // footer views are added.
        if (mHeaderView == null || !(adapter instanceof PinnedHeaderAdapter) || getWidth() == 0) {
            return;
        }
        PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
        int state = pinned.getPinnedHeaderState(position);
        // Any state other than 1 or 2, including 0, hides the header.
        mHeaderVisible = state == 1 || state == 2;
        if (mHeaderVisible) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Measured first to find the height, which the push offset and the alpha depend on.
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = mHeaderView.getMeasuredHeight();
            int y = 0;
            View first = getChildAt(0);
            // In state 2, the header is pushed up by the amount the first row's bottom sits above
            // the header's height: with a height of 60 and a row bottom at 40, y = -20.
            if (state == 2 && first != null && first.getBottom() < height) {
                y = first.getBottom() - height;
            }
            // The alpha falls as the header is pushed: with height 60 and y -20 it is 255 * 40 /
            // 60 = 170. An unpushed header gets 255, and a zero height avoids dividing by zero.
            pinned.configurePinnedHeader(mHeaderView, position, height == 0 ? 255 : 255 * (height + y) / height);
            // Measured again because configurePinnedHeader may change the header's contents and so
            // its size.
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // y is never above 0, so the header sits at the list's top or partly above it.
            mHeaderView.layout(getPaddingLeft(), y, getPaddingLeft() + width, y + mHeaderView.getMeasuredHeight());
        }
        // Redraws even when the header is hidden, so a header that just went away stops being
        // drawn.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            canvas.save();
            // Since the header is not a child, its laid-out position is applied to the canvas by
            // hand before drawing.
            canvas.translate(mHeaderView.getLeft(), mHeaderView.getTop());
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }
}
