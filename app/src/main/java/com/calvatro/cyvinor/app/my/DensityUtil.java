/*
 * Converts dp to whole pixels, rounding to the nearest: 3dp at density 1.5 gives 5.
 */
package com.calvatro.cyvinor.app.my;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
