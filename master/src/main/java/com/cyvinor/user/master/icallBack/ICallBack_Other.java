/*
 * Callback that receives a single JSONObject when executed.
 */
package com.cyvinor.user.master.icallBack;

import org.json.JSONObject;

public interface ICallBack_Other {
	public void postExec(JSONObject json);
}
