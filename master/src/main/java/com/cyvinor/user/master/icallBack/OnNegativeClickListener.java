/*
 * Listener with a single no-argument method for the negative choice.
 */
package com.cyvinor.user.master.icallBack;

public interface OnNegativeClickListener {

	public void onNegativeClick();
}
