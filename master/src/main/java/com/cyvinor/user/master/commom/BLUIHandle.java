/*
 * Shows toasts and the bonus dialog for one Context. One Toast is created on first use and then
 * reused, with its text and duration reset, so a new message replaces the one on screen rather
 * than queueing behind it. showBonusDialog builds the dialog and keeps it in a field. Either of
 * its buttons calls dissDialog, which dismisses it and clears that field. Only the latest dialog
 * is tracked, because each call to showBonusDialog overwrites the field.
 */
package com.cyvinor.user.master.commom;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.BonusInfo;
import com.cyvinor.user.master.share.CustomSharedTool;
import com.cyvinor.user.master.share.ShareInfo;

public class BLUIHandle {

	private Context mContext;
	private LayoutInflater mInflater;
	private Toast toast;
	private Dialog dialog;
	
	public BLUIHandle(Context c){
		this.mContext = c;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 显示Toast信息
	 * 
	 * @param resId
	 */
	public void toast(int resId) {
		if (toast == null) {
			toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	/**
	 * 显示Toast信息
	 * 
	 * @param msg
	 */
	public void toast(String msg) {
		// A null message is ignored; the resource-id overload has no such check.
		if (msg != null) {
			if (toast == null) {
				toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}
	
	/**
	 * Shows the bonus dialog with a share option.
	 */

	public void showBonusDialog(BonusInfo bonusInfo) {
		int bonusCount = bonusInfo.getBonusNum();
		final String shareUrl=bonusInfo.getShareUrl();
		dialog = new Dialog(mContext,R.style.Theme_MyDialog);
		View view = View.inflate(mContext,R.layout.dialog_bonus, null);
		View child = view.findViewById(R.id.bt_bonus_share);
		TextView btShare = (TextView) view.findViewById(R.id.bt_bonus_share);
		TextView btCancel = (TextView) view.findViewById(R.id.bt_bonus_cancel);
		TextView tv = (TextView) view.findViewById(R.id.tv_bonus_msg);
		String text=mContext.getString(R.string.bl_bonus_msg);
		// The bonus count fills an integer placeholder in both string resources; with a count of
		// 3, a %d in bl_bonus_msg becomes 3.
		String formatText=String.format(text, bonusCount);
		tv.setText(formatText);
		String shareContent=mContext.getString(R.string.bl_bonus_share_content);
		final String  formatShareContent=String.format(shareContent, bonusCount);
		btShare.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The share tool gets the URL and the formatted share text from the enclosing
				// method's final locals.
				CustomSharedTool customSharedTool = new CustomSharedTool(mContext, shareUrl, formatShareContent);
				ShareInfo info = new ShareInfo();
				info.setShowtype("3");
				info.setNewUrl(shareUrl);
				customSharedTool.showShareUI(true, info);
				// The share UI is requested before the bonus dialog is closed.
				dissDialog();
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dissDialog();
				
			}
		});
		dialog.setContentView(view);
		// Back press and outside touches close the dialog without going through dissDialog, so the
		// field keeps the closed dialog until the next show.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		Window mWindow = dialog.getWindow();
		WindowManager wm = mWindow.getWindowManager();
		mWindow .setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = mWindow .getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Width is 90 percent of the display; a 1080 px wide screen gives 972 px, and integer math
		// truncates any fraction.
		lp.width = dm.widthPixels * 9 / 10;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// With centre gravity a negative y lifts the dialog above centre, here by 40 dp converted
		// to pixels.
		lp.y = -MyUtil.dip2px( mContext, 40);
		
		mWindow .setAttributes(lp);
		dialog.show();
	}
	
	/**
	 * Just dismiss the dialog
	 */
	public void dissDialog(){
		// No-op when there is no dialog or it is already hidden; the field is cleared only after a
		// showing dialog is dismissed.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}

}
