package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi MiPush SDK, which no registry serves: push can't be had here, so
 * registering and setting an alias do nothing.
 */
public class MiPushClient {

	public static void registerPush(Context context, String appId, String appKey) {
	}

	public static void setAlias(Context context, String alias, String category) {
	}
}
