/*
 * Both logging methods have empty bodies, so these calls produce no output.
 */
package com.cyvinor.user.master.commom;

public final class LogTM {
	public static void I(String TAG, String msg) {
	}

	public static void I(String msg) {
	}

}
