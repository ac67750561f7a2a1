package com.cyvinor.user.master.commom;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cyvinor.user.master.R;

/**
 * The one modal spinner shown while a request runs. Showing it again replaces the open one;
 * dismissing it when none is open does nothing. The spinner is let go when it is dismissed or
 * its activity is destroyed, so the static field never keeps a finished activity.
 */
public class RoundProcessDialog {

	private static Dialog dialog;

	public static void showRoundProcessDialog(Context ctx) {
		dismissRoundProcessDialog();
		final Dialog shown = new Dialog(ctx, R.style.dialog);
		dialog = shown;
		dialog.setContentView(R.layout.loading_process_dialog_color);
		dialog.setCancelable(true);
		dialog.show();
		if (ctx instanceof Activity) {
			final Activity owner = (Activity) ctx;
			final Application.ActivityLifecycleCallbacks release = new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityDestroyed(Activity activity) {
					if (activity == owner) {
						owner.getApplication().unregisterActivityLifecycleCallbacks(this);
						if (dialog == shown) {
							dialog = null;
						}
					}
				}

				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				}

				@Override
				public void onActivityStarted(Activity activity) {
				}

				@Override
				public void onActivityResumed(Activity activity) {
				}

				@Override
				public void onActivityPaused(Activity activity) {
				}

				@Override
				public void onActivityStopped(Activity activity) {
				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				}
			};
			owner.getApplication().registerActivityLifecycleCallbacks(release);
			shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					owner.getApplication().unregisterActivityLifecycleCallbacks(release);
					if (dialog == shown) {
						dialog = null;
					}
				}
			});
		}
	}

	public static void dismissRoundProcessDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
