/*
 * Receives the WeChat SDK's replies to login-authorization and share requests and reacts to the
 * result. Both onCreate and onNewIntent pass the launching intent to the SDK, which calls back
 * onResp on this activity. A successful login hands its code, with the handler, to
 * RequestDataUtil. Other results show a toast, and both kinds of response close the screen.
 */
package com.cyvinor.user.master.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private Context ctx;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int flag = msg.what;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx=this;
		// The api must exist before any intent is handled, because onNewIntent reuses this same
		// instance.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this newest intent rather
		// than the one that first started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		LogTM.I("返回值=" + resp.errCode);
		LogTM.I("返回类型=" + resp.getType());
		RequestDataUtil util;
		// Type 1 is handled as a login reply; the cast to SendAuth.Resp below relies on that.
		if (resp.getType() == 1) {
			// Only errCode 0 counts as success; any other value, such as a cancel or denial, shows
			// the failure toast.
			if (resp.errCode == 0) {
				String code = ((SendAuth.Resp) resp).code;
				util = new RequestDataUtil(ctx);
				util.getAccessToken(handler, code);
			} else {
				Toast.makeText(ctx, "登录授权失败!", Toast.LENGTH_SHORT).show();
			}
			// The activity closes after both a successful and a failed login.
			finish();
		}
		if (resp.getType() == 2) {
			if (resp.errCode == 0) {
				Toast.makeText(ctx, "分享成功!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ctx, "分享失败!", Toast.LENGTH_SHORT).show();
			}
			// The share branch also closes this screen.
			finish();
		}
	}
}
