/*
 * Callback that gets the JsonModel result through postExec.
 */
package com.cyvinor.user.master.commom;

import com.cyvinor.user.master.model.JsonModel;

public interface INetCallBack {
	void postExec(JsonModel result);
}
