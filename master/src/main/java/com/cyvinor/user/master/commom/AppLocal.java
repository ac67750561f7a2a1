/*
 * Reads this app's own PackageInfo and turns the checked lookup error into an unchecked one.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's own package information.
 */
public class AppLocal {

	public static PackageInfo getVersionInfo(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app asks about its own package name, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}
}
