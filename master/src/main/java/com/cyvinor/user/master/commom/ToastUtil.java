/*
 * Reuses one static Toast, so a new message replaces the text of the one shown instead of queueing
 * another toast.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;

	/**
	 * 主要是避免重复弹出,保证只显示最新的
	 * 
	 * @param ctx
	 * @param str
	 */
	public static void showToast(Context ctx, String str) {
		if (toast == null) {
			// The first caller's context creates the Toast, and later calls reuse it.
			toast = Toast.makeText(ctx, str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
		}
		toast.show();
	}
}
