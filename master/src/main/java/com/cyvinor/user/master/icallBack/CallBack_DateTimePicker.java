/*
 * Callback that receives one time value as a String when it runs.
 */
package com.cyvinor.user.master.icallBack;

public interface CallBack_DateTimePicker {
	public void postExec(String time);
}
