/*
 * Asks the server whether an order earned a bonus and broadcasts any bonus found as an
 * Event_Check_Bonus on the default EventBus.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyvinor.user.master.R;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.event.Event_Check_Bonus;
import com.cyvinor.user.master.model.BonusInfo;
import com.cyvinor.user.master.model.JsonModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BonusUtil {
	
	/**
	 * Requires KApplication.loginInfo to be set, since the anycode and user id are read from it to
	 * build the GET query along with so_id.
	 */
	public static void initBonusData(Context context,String so_id){
		// 调用后台接口获取数据．
		NetUtil netUtil=new NetUtil();
		// 加公共参数.
		Map<String, Object> maps=new HashMap<String, Object>();
		maps.put("anycode",KApplication.loginInfo.getAnycode());
		maps.put("so_id", so_id);
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		String jsonDataUrl=netUtil.spellUrl(context,R.string.json_root,R.string.json_so_check_bonus,maps);
		netUtil.setCallBack(new INetCallBack() {
			
			@Override
			public void postExec(JsonModel _JsonModel) {
				// Only result code 1000 with a parsable data payload posts an event; any other
				// code, or a null parse, ends silently.
				if (_JsonModel.get_resultCode()==1000) {
					BonusInfo info = JSON.parseObject(_JsonModel.get_data().toString(),BonusInfo.class);
					if (info != null) {
                       // Subscribers get the parsed BonusInfo, not the raw server response.
                       EventBus.getDefault().post(new Event_Check_Bonus(info));
					}
				}
				
			}
		});
		netUtil.TransferData_Get(context,jsonDataUrl);
	}

}
