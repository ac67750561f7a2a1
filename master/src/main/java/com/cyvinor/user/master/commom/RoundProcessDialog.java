package com.cyvinor.user.master.commom;

import android.app.Dialog;
import android.content.Context;

import com.cyvinor.user.master.R;

/**
 * The one modal spinner shown while a request runs. Showing it again replaces the open one;
 * dismissing it when none is open does nothing.
 */
public class RoundProcessDialog {

	private static Dialog dialog;

	public static void showRoundProcessDialog(Context ctx) {
		dismissRoundProcessDialog();
		dialog = new Dialog(ctx, R.style.dialog);
		dialog.setContentView(R.layout.loading_process_dialog_color);
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void dismissRoundProcessDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
