/*
 * Callback with no arguments and no return value.
 */
package com.cyvinor.user.master.icallBack;

public abstract interface ICallBack_Return
{
	public abstract void postExec();

}
