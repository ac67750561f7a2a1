/*
 * Shows modal dialogs through a lazily created singleton: a one-button message dialog and a
 * two-button choice dialog. Each dialog loads its layout after show() and fills in the message
 * text. Listeners are set on the shared instance beforehand and run after the dialog is dismissed.
 * The choice dialog clears both listeners once a listener has run, while the message dialog leaves
 * them in place for later dialogs.
 */
package com.cyvinor.user.master.commom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.icallBack.OnNegativeClickListener;
import com.cyvinor.user.master.icallBack.OnPositiveClickListener;

public class SimpleDialog {
	private static SimpleDialog mDialog;
	private OnPositiveClickListener positiveListener;
	private OnNegativeClickListener negativeListener;
	private SimpleDialog() {
	}

	/**
	 * Not synchronized. Every caller shares the same instance and therefore the same two listener
	 * fields.
	 */
	public static SimpleDialog getInstance() {

		if (mDialog == null) {
			mDialog = new SimpleDialog();
		}

		return mDialog;
	}

	public  void setPositiveListener(OnPositiveClickListener positiveListener)
	{
		this.positiveListener = positiveListener;
	}
	public  void setNegativeListener(OnNegativeClickListener negativeListener)
	{
		this.negativeListener = negativeListener;
	}
	/**
	 * Passes null, which makes the dialog non-cancelable.
	 */
	public void showSimpleDialog(Context ctx, String message) {
		showSimpleDialog(ctx, message, null);
	}

	public void showChooseDialog(Context ctx, String message) {
		showChooseDialog(ctx, message, null, null, null);
	}


	public void showChooseDialog(Context ctx, String message, String txtCancel, String txtSure) {
		showChooseDialog(ctx, message, txtCancel, txtSure, null);
	}
	
	/**
	 * Uses the dialog_getcode layout, and only its dialog_sure view reacts to clicks.
	 */
	public void showSimpleDialog(Context ctx, String message, Boolean couldCancel) {
		final Dialog dialog = new AlertDialog.Builder(ctx).create();
		// Null is treated as false, so the shorter overloads give dialogs that only their buttons
		// can close.
		dialog.setCancelable(couldCancel == null ? false : couldCancel);
		dialog.show();
		dialog.setContentView(R.layout.dialog_getcode);

		View sure = dialog.findViewById(R.id.dialog_sure);

		TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);

		txt_message.setText(message);

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// The positive listener is not cleared here, so it fires again from any later
				// dialog until it is replaced.
				if (SimpleDialog.this.positiveListener != null) {
					SimpleDialog.this.positiveListener.onPositiveClick();
				}
			}
		});
	}

	public void showChooseDialog(Context ctx, String message, String txtCancel, String txtSure, Boolean couldCancel) {
		final Dialog dialog = new AlertDialog.Builder(ctx).create();
		dialog.setCancelable(couldCancel == null ? false : couldCancel);
		dialog.show();
		dialog.setContentView(R.layout.layout_alertdialog);

		// The window size comes from 320 and 140 passed through MyUtil.dip2px, and the window is
		// centered.
		int width = MyUtil.dip2px(ctx,320);
		int height = MyUtil.dip2px(ctx,140);
		Window window = dialog.getWindow();
		window.setLayout(width, height);
		window.setGravity(Gravity.CENTER);

		TextView btnCancel = (TextView) dialog.findViewById(R.id.txt_alertdialog_cancel);
		TextView btnSure = (TextView) dialog.findViewById(R.id.txt_alertdialog_sure);

		// A null or empty label keeps the text that the layout already defines.
		if (txtCancel != null && !"".equals(txtCancel)) {
			btnCancel.setText(txtCancel);
		}

		if (txtSure != null && !"".equals(txtSure)) {
			btnSure.setText(txtSure);
		}

		TextView title = (TextView) dialog.findViewById(R.id.txt_title);
		// The message is shown in the txt_title view of this layout.
		title.setText(message);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both listeners are cleared only if a negative listener was set. With only a
				// positive listener, cancelling leaves it in place for the next dialog.
				if (SimpleDialog.this.negativeListener != null) {
					SimpleDialog.this.negativeListener.onNegativeClick();
					SimpleDialog.this.negativeListener = null;
					SimpleDialog.this.positiveListener = null;
				}
			}
		});

		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// After a positive click, both listeners are cleared so they cannot fire from a
				// later dialog.
				if (SimpleDialog.this.positiveListener != null) {
					SimpleDialog.this.positiveListener.onPositiveClick();
					SimpleDialog.this.positiveListener = null;
					SimpleDialog.this.negativeListener = null;
				}
			}
		});
	}
}
