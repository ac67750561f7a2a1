/*
 * Holds one constant: a hidden cache directory path under the external storage root.
 */
package com.calvatro.cyvinor.app.ProductDetail.AddToCartAnim;

import android.os.Environment;

public class ConfigManager {
	public static final String CACHE_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
}
