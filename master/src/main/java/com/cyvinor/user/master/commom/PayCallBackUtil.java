/*
 * Reports a paid order to the server and, once the server confirms, starts the bonus check for the
 * same order.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.model.JsonModel;

import java.util.HashMap;
import java.util.Map;

public class PayCallBackUtil {

	public static void callBack(final Context ctx,
			final String so_id,int PayType) {
		// 通知接口，告诉服务器支付已成功。
		
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode",
				KApplication.loginInfo.getAnycode());
		maps.put("so_id", so_id);
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		// The pay type is sent as given, alongside the login anycode, user id and so_id.
		maps.put("paytype", PayType);
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_so_paycallback, maps);
		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel mJsonModel) {
				// Result code 1000 marks success; only then does BonusUtil query the bonus for
				// this so_id.
				if (mJsonModel.get_resultCode() == 1000) {
					BonusUtil.initBonusData(ctx,so_id);
				}
			}
		});
		// Request errors reach an empty handler, so a failed report neither retries nor triggers a
		// bonus check.
		netUtil.setCallBack_Error(new INetCallBack_Error() {

			@Override
			public void postExec(String exString) {
				
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}
}
