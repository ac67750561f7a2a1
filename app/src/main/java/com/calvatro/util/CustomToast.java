package com.calvatro.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for a given number of milliseconds; a new one replaces the one still showing.
 */
public class CustomToast {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private static final Runnable CANCEL = new Runnable() {
        @Override
        public void run() {
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }
        }
    };

    public static void showToast(Context context, String msg, int duration) {
        HANDLER.removeCallbacks(CANCEL);
        CANCEL.run();
        sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        sToast.show();
        HANDLER.postDelayed(CANCEL, duration);
    }
}
