/*
 * Declares one operation: turn something into a Bitmap, given a Context.
 */
package com.calvatro.cyvinor.app.ProductDetail.AddToCartAnim;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
    public Bitmap getBitmap(Context context);
}
