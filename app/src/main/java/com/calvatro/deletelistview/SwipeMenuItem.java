/*
 * Holds the look of one swipe-menu button, which callers set through the setters, and turns it
 * into a centred TextView when a row is built. The width is in raw pixels and defaults to 0, so a
 * button left without a width takes no room and adds nothing to the row's menu width.
 */
package com.calvatro.deletelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One button of a swipe menu: background, width in px, title, title size in sp and title colour.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private Drawable mBackground;
    private int mWidth;
    private String mTitle;
    private int mTitleSize = 16;
    private int mTitleColor = 0xFFFFFFFF;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    int getWidth() {
        return mWidth;
    }

    /**
     * Each call builds a new view, so every row gets its own button views.
     */
    TextView createView() {
        TextView view = new TextView(mContext);
        view.setBackgroundDrawable(mBackground);
        view.setText(mTitle);
        // The unit is given explicitly as sp, so mTitleSize is read as scaled pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleSize);
        view.setTextColor(mTitleColor);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
