/*
 * Builds the icon and the label in code from the two attributes, and recycles the TypedArray once
 * both are read.
 */
package com.calvatro.cyvinor.app.my.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable tile: the icon of android:src above the text of android:text.
 */
public class ImageButtonTxt extends LinearLayout {

    /**
     * In the TypedArray, index 0 is src and index 1 is text. obtainStyledAttributes wants the ids
     * in ascending order, which putting src before text keeps.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public ImageButtonTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(a.getDrawable(0));
        addView(icon);
        TextView text = new TextView(context);
        text.setText(a.getText(1));
        text.setTextSize(12);
        text.setTextColor(0xff333333);
        // Top padding of 4 raw pixels, not dp.
        text.setPadding(0, 4, 0, 0);
        addView(text);
        a.recycle();
    }
}
