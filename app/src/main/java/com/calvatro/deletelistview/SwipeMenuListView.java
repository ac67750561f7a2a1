/*
 * Wraps the caller's adapter so that each row becomes a SwipeRow: a FrameLayout holding the row's
 * own view, with a strip of menu buttons placed just past its right edge. From the down event, the
 * list tracks the row under the finger. Once a move passes the touch slop and is more horizontal
 * than vertical, the list takes over the gesture, shifts that row by the finger's travel, and on
 * release snaps it fully open or fully shut. Only one row stays open, because a down on any other
 * row shuts it. Taps on menu buttons go through onMenuClick, which asks the listener whether to
 * keep the row open.
 */
package com.calvatro.deletelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A ListView whose rows slide left under a horizontal swipe to show the menu the creator made for
 * them; a tap on a menu button reports row position, menu and button index, then closes the row
 * unless the listener returns true. setScroll(false), or a parent that sets no height (a list row),
 * makes the list as tall as its rows unless its height is fixed.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private boolean mScroll = true;
    private final int mTouchSlop;
    /**
     * The row under the last down; null when the touch missed every row or the child there is not
     * a SwipeRow.
     */
    private SwipeRow mTouchRow;
    /**
     * The row left open by the last swipe; it is shut when a down lands anywhere else.
     */
    private SwipeRow mOpenRow;
    private float mDownX;
    private float mDownY;
    /**
     * The touched row's offset at the down, so dragging a row that is already open continues from
     * where it is.
     */
    private int mDownOffset;
    /**
     * Set once a horizontal drag is recognised; cleared on every down and after up or cancel.
     */
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
        requestLayout();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter is wrapped, and null clears the list. As a result getAdapter no longer
        // returns the caller's adapter itself.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // && binds tighter than ||, so the height is freed either when scrolling is off and the
        // height is not exact, or whenever the parent leaves it unspecified. An AT_MOST of
        // Integer.MAX_VALUE >> 2 stays clear of the two mode bits of a measure spec and lets
        // ListView measure every row. Example: with setScroll(false), an AT_MOST 500 spec becomes
        // the huge bound, so ten 80px rows measure 800.
        if (!mScroll && mode != MeasureSpec.EXACTLY || mode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here as well as in onTouchEvent, because a row or menu button may
        // consume it, and then onTouchEvent never sees it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // Returning true takes the rest of the gesture away from the child, and later moves
            // arrive at onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // When the swipe is recognised here, ListView's own handling receives a cancel, so
                // it drops any press or scroll begun by the earlier events.
                if (!mSwiping && startSwipe(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // Example: with a 200px menu and a shut row (mDownOffset 0), a finger moved
                    // 120px left gives offset 120. setOffset clamps the result to 0..200.
                    mTouchRow.setOffset(mDownOffset + (int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Snaps open past half the menu width and shut otherwise: with a 200px menu,
                    // 101 opens and 100 shuts.
                    boolean open = mTouchRow.mOffset > mTouchRow.menuWidth() / 2;
                    mTouchRow.setOffset(open ? mTouchRow.menuWidth() : 0);
                    mOpenRow = open ? mTouchRow : null;
                    // The up is consumed so it does not also count as a click on the row.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // ListView children cover only the visible rows, so the child index is the position minus
        // the first visible position.
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // A down on the open row itself keeps it open, so it can be dragged shut or its buttons
        // tapped.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
        mDownOffset = mTouchRow == null ? 0 : mTouchRow.mOffset;
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // A row without a menu (width 0) never swipes. The drag must pass the system touch slop
        // and be more horizontal than vertical, and once mSwiping is set it stays set until the
        // next down, up or cancel.
        if (!mSwiping && mTouchRow != null && mTouchRow.menuWidth() > 0
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mSwiping = true;
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the gesture while the row is being
                // swiped.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mSwiping;
    }

    private void onMenuClick(SwipeRow row, int index) {
        // With no listener this counts as false, so the row closes.
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index);
        if (!keepOpen) {
            row.setOffset(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    /** A row: the adapter's view, with the menu waiting beyond its right edge. */
    private class SwipeRow extends FrameLayout {
        private final SwipeMenu mMenu;
        private final LinearLayout mMenuView;
        private View mContent;
        /**
         * Set by MenuAdapter.getView each time the row is bound, so menu clicks report the row's
         * current position.
         */
        private int mPosition;
        /**
         * How far the row is shifted left; kept between 0 and mMenuWidth by setOffset.
         */
        private int mOffset;
        /**
         * Sum of the item widths, in pixels.
         */
        private int mMenuWidth;

        SwipeRow(Context context, View content, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                View button = items.get(i).createView();
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClick(SwipeRow.this, index);
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
                mMenuWidth += items.get(i).getWidth();
            }
            // The strip is anchored to the right edge; setOffset moves it out past that edge while
            // the row is shut.
            addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            setContent(content);
        }

        void setContent(View content) {
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            // Index 0 puts the content beneath the menu strip; the translations keep the strip off
            // the content while the row is shut.
            addView(content, 0);
            // A new content view always starts shut.
            setOffset(0);
        }

        int menuWidth() {
            return mMenuWidth;
        }

        void setOffset(int offset) {
            // Clamped so a drag can neither pull the row right of its rest place nor past the full
            // menu.
            mOffset = Math.max(0, Math.min(offset, mMenuWidth));
            mContent.setTranslationX(-mOffset);
            // The content and the menu move together: at 0 the menu lies wholly past the right
            // edge, and at mMenuWidth its right edge meets the row's.
            mMenuView.setTranslationX(mMenuWidth - mOffset);
        }
    }

    /** Hands every row of the given adapter out inside a SwipeRow. */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            // create receives no position, so menus cannot differ by row; a recycled row keeps the
            // menu it was built with.
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // The inner adapter gets the old content as its convertView; if it returns a
                // different view, the row swaps that view in.
                View content = mAdapter.getView(position, row.mContent, parent);
                if (content != row.mContent) {
                    row.setContent(content);
                }
                // Recycled rows come back shut, so an open offset never carries over to another
                // position.
                row.setOffset(0);
            } else {
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                // mMenuCreator is read only when a row is made, so a creator set later affects
                // only rows made after that.
                row = new SwipeRow(getContext(), mAdapter.getView(position, null, parent), menu);
            }
            row.mPosition = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        /**
         * View types pass through unchanged, so a recycled SwipeRow is only reused for a position
         * of the same inner view type.
         */
        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
