package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi MiPush SDK, which no registry serves: push can't be had here, so
 * registering does nothing.
 */
public class MiPushClient {

	public static void registerPush(Context context, String appId, String appKey) {
	}
}
