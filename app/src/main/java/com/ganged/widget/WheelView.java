/*
 * Draws a vertical picker whose scroll offset pos, in pixels, decides which item is current. A
 * move past the touch slop starts a drag; on release a fast finger hands off to a Scroller fling,
 * a slow one to snap. The animator runnable steps the Scroller every 16 ms and, when it ends,
 * moves a fling on to snap and a snap on to finishTurn, which aligns pos to the item and tells
 * listeners. The turning flag pairs each started call with exactly one finished call.
 */
package com.ganged.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ganged.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the given number of items around the current one, which sits between two
 * lines in the middle. Dragging or flinging turns it; it always comes to rest on an item. Scrolling
 * listeners hear when a user turn starts and ends; setCurrentItem starts no turn of its own.
 */
public class WheelView extends View {

    /**
     * IDLE is at rest, DRAG follows the finger, FLING lets the Scroller coast, SNAP lets it settle
     * on an item.
     */
    private static final int IDLE = 0, DRAG = 1, FLING = 2, SNAP = 3;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final int itemHeight;
    private final int touchSlop;
    private final int minFling;
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * Pixels scrolled from item 0; item i sits between the two lines when pos is i * itemHeight.
     */
    private int pos;
    private int state = IDLE;
    /**
     * True from startTurn until finishTurn, so a touch that interrupts a fling or snap continues
     * the same turn instead of starting another.
     */
    private boolean turning;
    private float downY;
    private float lastY;
    private VelocityTracker velocity;

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                setPos(scroller.getCurrY());
                postDelayed(this, 16);
            } else if (state == FLING) {
                snap();
            } else if (state == SNAP) {
                finishTurn();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(18 * scaled);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        // Row height and text size both use scaledDensity, so rows grow with the user's font
        // scale.
        itemHeight = (int) (40 * scaled);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        adapter = viewAdapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setCurrentItem(int index) {
        removeCallbacks(animator);
        scroller.forceFinished(true);
        state = IDLE;
        int max = Math.max(0, count() - 1);
        // With 10 items index 12 becomes 9; with no items it is 0.
        currentItem = Math.max(0, Math.min(index, max));
        pos = currentItem * itemHeight;
        invalidate();
        // Listeners are told only if a user turn was under way.
        finishTurn();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void setPos(int newPos) {
        pos = Math.max(0, Math.min(newPos, Math.max(0, count() - 1) * itemHeight));
        // Rounds to the nearest item: with itemHeight 40, pos 59 gives (59 + 20) / 40 = 1 and pos
        // 60 gives 2.
        currentItem = (pos + itemHeight / 2) / itemHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize((int) (textPaint.getTextSize() * 6), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
        int first = pos / itemHeight - visibleItems / 2 - 1;
        int last = pos / itemHeight + visibleItems / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = Math.max(0, first); i <= last && i < count(); i++) {
            // With itemHeight 40, pos 80 and i 2, y is the center, so the current item sits
            // between the lines.
            float y = center + i * itemHeight - pos;
            textPaint.setColor(i == currentItem ? 0xFF333333 : 0xFF999999);
            // Subtracting half of ascent plus descent centers the glyphs vertically on y.
            canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            // Returning false takes no part in the gesture while disabled or empty.
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps an enclosing scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                removeCallbacks(animator);
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                // A touch during a fling or snap stops it and holds the wheel as a drag within the
                // same turn; a touch at rest stays IDLE until the slop is passed.
                if (state != IDLE) {
                    state = DRAG;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != DRAG && Math.abs(event.getY() - downY) > touchSlop) {
                    state = DRAG;
                    startTurn();
                }
                if (state == DRAG) {
                    // Moving the finger up lowers its Y and raises pos, bringing later items in.
                    setPos(pos + (int) (lastY - event.getY()));
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int vy = (int) velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (state == DRAG && Math.abs(vy) > minFling) {
                    state = FLING;
                    // Velocity is in pixels per second, negated because an upward fling must raise
                    // pos; the fling is bounded by 0 and the last item's offset.
                    scroller.fling(0, pos, 0, -vy, 0, 0, 0, (count() - 1) * itemHeight);
                    post(animator);
                } else if (state == DRAG) {
                    snap();
                }
                break;
        }
        return true;
    }

    private void startTurn() {
        if (!turning) {
            turning = true;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void snap() {
        state = SNAP;
        int target = currentItem * itemHeight;
        // Already aligned, so no animation runs and the turn ends at once.
        if (target == pos) {
            finishTurn();
            return;
        }
        scroller.startScroll(0, pos, 0, target - pos, 200);
        post(animator);
    }

    private void finishTurn() {
        state = IDLE;
        setPos(currentItem * itemHeight);
        if (turning) {
            turning = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
    }
}
