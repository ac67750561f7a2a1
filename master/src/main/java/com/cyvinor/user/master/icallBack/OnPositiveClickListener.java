/*
 * Listener with a single no-argument method for the positive choice.
 */
package com.cyvinor.user.master.icallBack;

public interface OnPositiveClickListener {

	public void onPositiveClick();
}
