/*
 * Callback that gets an error message string through postExec.
 */
package com.cyvinor.user.master.commom;

public interface INetCallBack_Error {
	void postExec(String error);
}
