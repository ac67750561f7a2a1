/*
 * Splash screen that shows a loading image and then routes the user according to app type, first
 * run and location. For appType 1 it loads a stored school entry and opens the main screen after
 * one second; otherwise loadType chooses between the welcome screen and location lookup. The
 * handler is the central dispatcher: its messages come from loadType, from the delayed start, and
 * from the location helper it is handed. An Event_RequestShop on the bus finally sends the user to
 * the main screen or the address search.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.AppLocal;
import com.cyvinor.user.master.commom.ImageTools;
import com.cyvinor.user.master.commom.LbsLocationUtil;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.data.SchoolTypeInfo_DataManager;
import com.cyvinor.user.master.event.Event_RequestShop;
import com.cyvinor.user.master.model.SchoolType_Info;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Loading_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The MainThread suffix on close_activityMainThread makes the shop result arrive on the UI
		// thread, where it can start activities.
		EventBus.getDefault().register(this, "close_activity", Event_RequestShop.class);
		ctx = this;
		setContentView(R.layout.activity_main);
		ImageView img = (ImageView) findViewById(R.id.img);

		// When the splash image cannot be decoded for lack of memory, the bitmap is left null and
		// the screen shows no image instead of crashing.
		try {
			bitmap = ImageTools.readBitMap(ctx, R.drawable.loading);
		} catch (OutOfMemoryError e) {
			System.gc();
			bitmap = null;
		}
		LogTM.I("logind页面");
		img.setImageBitmap(bitmap);
		if (KApplication.appType == 1) {
			List<SchoolType_Info> list = SchoolTypeInfo_DataManager.getInstanct().getListFromAppDB();
			// Only the first stored school entry is used; with none stored, schoolType keeps its
			// earlier value.
			if (list != null && list.size() > 0) {
				KApplication.schoolType = list.get(0);
				LogTM.I("校园信息=" + KApplication.schoolType);
			}
			handler.sendEmptyMessageDelayed(3, 1000);
		} else {
			loadType();
		}

	}

	private void loadType() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		// First launch (isFirst 0) or a newer version than the stored one (default -1) both go to
		// the welcome screen at once; e.g. stored 5 and current 6 gives message 1. Otherwise
		// location lookup starts after one second.
		int num = preferences.getInt("isFirst", 0);
		int newVersionCode = AppLocal.getVersionInfo(ctx).versionCode;
		int versionCode = preferences.getInt("versionCode", -1);
		if (num == 0 || newVersionCode > versionCode) {
			edit.putInt("isFirst", 1);
			edit.putInt("versionCode", newVersionCode);
			// The flags are saved before leaving, so the welcome screen appears once per install
			// or upgrade.
			edit.commit();
			Message msg = Message.obtain();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Message msg = Message.obtain();
			msg.what = 2;
			handler.sendMessageDelayed(msg, 1000);
		}
	}

	private void toSearchLocation() {
		Intent intent = new Intent(ctx, To_SearchLocation_Activity.class);
		intent.putExtra("fromLoading", true);
		startActivity(intent);
		finish();
	}

	private void toIndexActivity() {
		Intent intent = new Intent(ctx, Index_Activity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Starts location again on return from another screen; util is only set once message 2 has
		// run.
		util.initLbs();
	};

	public void close_activityMainThread(Event_RequestShop event) {
		// The shop request's outcome decides the next screen: success opens the main tabs, failure
		// opens the address search.
		if(event.isSuccess){
			toIndexActivity();
		}else{
			toSearchLocation();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Removes pending delayed messages so none of them starts a screen after this activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		ImageTools.recycleBitmap(bitmap);
	}
	
	private Context ctx;
	private Bitmap bitmap;
	private LbsLocationUtil util;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				RequestDataUtil rdu1 = new RequestDataUtil(Loading_Activity.this);
				rdu1.requestShop(39.933774, 116.59187, "", "", "");
				break;
			case 1:
				Intent intent = new Intent(ctx, Welcome_Activity.class);
				startActivity(intent);
				finish();
				break;
			case 2:
				// The helper receives this handler, so its results come back here; location starts
				// only if checkLocation reports true.
				util = new LbsLocationUtil(Loading_Activity.this, handler);
				if (util.checkLocation()) {
					util.initLbs();
				}
				break;
			case 11:
				// Depends on util created by message 2.
				util.regeocodeAddress();
				break;
			case 3:
				toIndexActivity();
				break;
			}
		};
	};
}
