/*
 * Lazily created singleton whose getIntFromInteger unboxes an Integer and returns the given
 * default when it is null.
 */
package com.cyvinor.user.master.commom;

public class IntUtil {

	private static IntUtil intUtil;

	private IntUtil() {
	}

	public static synchronized IntUtil getInstance() {
		if (intUtil == null) {
			intUtil = new IntUtil();
		}
		return intUtil;
	}

	public int getIntFromInteger(Integer in, int defauValue) {
		int re = defauValue;
		if (in != null) {
			re = in;
		}
		return re;
	}
}
