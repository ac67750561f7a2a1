package com.cyvinor.user.master.push;

import android.content.Context;

import com.cyvinor.user.master.app.KApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Ties push messages to the logged-in user: the user id becomes the MiPush alias.
 */
public class UserReg {

	public UserReg(Context context) {
	}

	public void regServerUser(Context context) {
		if (KApplication.hasLoginInfo()) {
			MiPushClient.setAlias(context, String.valueOf(KApplication.loginInfo.getUser_id()), null);
		}
	}
}
