/*
 * Builds a release-query URL carrying the application's anycode and hands it to NetUtil's
 * TransferData_Get. The callback compares the returned version code with the installed one, and
 * only a higher server code leads to a confirm dialog. That dialog's positive button opens the
 * release's update URL through a view intent. The Context given to the constructor is used for the
 * URL, the request, the version lookup, the dialog and the launched activity.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.data.AppReleaseDataManager;
import com.cyvinor.user.master.icallBack.OnPositiveClickListener;
import com.cyvinor.user.master.model.AppReleaseInfo;
import com.cyvinor.user.master.model.JsonModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the server for the current release and, when its version code is newer than the installed
 * one, offers to fetch it.
 */
public class UpdateManager {

	private Context ctx;

	public UpdateManager(Context ctx) {
		this.ctx = ctx;
	}

	public void checkUpdateInfo() {
		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		String url = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_app_release, maps);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				// Any result code other than 1000 ends the check, so a failed or rejected reply
				// shows nothing.
				if (_JsonModel.get_resultCode() != 1000) {
					return;
				}
				final AppReleaseInfo info = AppReleaseDataManager.getInstanct()
						.loadAppRelease((JSONObject) _JsonModel.get_data());
				// Strictly greater: a server code of 12 against an installed 12 shows nothing,
				// while 13 shows the dialog.
				if (info.getVersion_code() > AppLocal.getVersionInfo(ctx).versionCode) {
					SimpleDialog dialog = SimpleDialog.getInstance();
					dialog.setPositiveListener(new OnPositiveClickListener() {
						@Override
						public void onPositiveClick() {
							ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUpdate_url())));
						}
					});
					dialog.showChooseDialog(ctx, "发现新版本 " + info.getVersion_name() + "\n" + info.getVersion_note());
				}
			}
		});
		// The callback is registered before the request starts, so it is in place when the reply
		// is handled.
		netUtil.TransferData_Get(ctx, url);
	}
}
