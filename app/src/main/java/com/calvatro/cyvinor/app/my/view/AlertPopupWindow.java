/*
 * Builds a confirm popup in code: a white, padded vertical box with the centred message above a
 * row of two equal-width buttons. The left button dismisses the popup and the right one runs the
 * caller's listener. The popup is four fifths of the screen width, as tall as its content, takes
 * focus and closes on a touch outside it.
 */
package com.calvatro.cyvinor.app.my.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatro.util.OdyUtil;

/**
 * A confirm popup: the message, then "取消" (closes) and "确定" (runs onConfirm).
 */
public class AlertPopupWindow extends PopupWindow {

    public AlertPopupWindow(Context context, String msg, View.OnClickListener onConfirm) {
        super(context);
        // 16dp converted to pixels, used both as the box padding and as the gap under the message.
        int pad = OdyUtil.dip2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        content.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText(msg);
        message.setTextSize(16);
        message.setTextColor(0xff333333);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 0, 0, pad);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        // Both buttons get width 0 with weight 1, so the row is split into two equal halves.
        buttons.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Only onConfirm runs on this button; closing the popup after confirming is left to that
        // listener.
        buttons.addView(button(context, "确定", onConfirm), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
        setWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A colour of 0 gives the window a see-through background, so only the white box shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static TextView button(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xffff3a1d);
        button.setGravity(Gravity.CENTER);
        // This vertical padding of 20 is in raw pixels, unlike the dip-based padding of the box.
        button.setPadding(0, 20, 0, 20);
        button.setOnClickListener(listener);
        return button;
    }
}
