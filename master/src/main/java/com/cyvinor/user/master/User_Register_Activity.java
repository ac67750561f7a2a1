/*
 * First registration step: the user enters a phone number and types a locally generated image code
 * to request an SMS code, then submits the phone and SMS code for checking. Both network actions
 * go through RequestDataUtil, which is handed the shared handler. A message with what 88 starts a
 * 60-second countdown on the get-code button. A message with what 99 either logs in directly from
 * the returned JSON or forwards the phone and code to User_RegisterFinish_Activity. checkToNext
 * stores code and mobileCommit in fields so the handler can still read them when the reply
 * arrives.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.SimpleDialog;
import com.cyvinor.user.master.data.User_DataManager;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.User_Info;
import com.cyvinor.user.master.push.UserReg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class User_Register_Activity extends BaseActivity {
	private EditText editCode, editPhone, edit_check_code;
	private Button getCode, commit;
	private Context ctx;
	private RelativeLayout layoutTitle, regist_rule;
	private TextView title, txt_regist_rule, txt_check_code;
	private View titleLine, view_agree;
	private ImageButton btnReturn;
	private CheckBox cb_agree;
	/**
	 * code and mobileCommit are set by checkToNext and read by the handler; mobileGetCode holds
	 * the number used for the SMS request.
	 */
	private String code, mobileGetCode, mobileCommit;
	private RequestDataUtil requestDataUtil;
	/**
	 * Seconds left on the get-code countdown, written by the background thread and read in
	 * updateUi on the UI thread.
	 */
	private int time;
	
	private View sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
	}

	private void initEvent() {
		requestDataUtil = new RequestDataUtil(ctx);

		SetTitle("注册");
		// The image code is random text shown on screen and is only compared locally in this
		// class; it is not passed to either request.
		txt_check_code.setText(MyUtil.randomText());
		cb_agree.setChecked(true);
		// The box starts checked and cannot be tapped directly; taps on view_agree toggle it
		// instead.
		cb_agree.setClickable(false);
		cb_agree.setFocusable(false);
		regist_rule.setVisibility(View.VISIBLE);
		layoutTitle.setBackgroundColor(0x00000000);
		titleLine.setVisibility(View.GONE);
		title.setTextColor(Color.WHITE);
		btnReturn.setImageResource(R.drawable.ico_back_w2x);

		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobileGetCode = editPhone.getText().toString().trim();
				String checkCode = edit_check_code.getText().toString().trim();
				if (checkCode == null || "".equals(checkCode)) {
					MessageShow("请输入图形验证码");
					return;
				} else {
					// Compared with String.equals after trimming both sides, so case matters: a
					// shown "aB3d" typed as "ab3d" fails.
					if (txt_check_code.getText().toString().trim()
							.equals(checkCode)) {
						boolean flag = MyUtil.checkMobile(mobileGetCode);
						if (flag) {
							// 请求短信验证码
							requestDataUtil.requestCode(handler, mobileGetCode,
									1);
						} else {
							MessageShow("非法的手机号!");
						}
					} else {
						MessageShow("图形验证码输入错误");
					}
				}
			}
		});

		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkToNext();
			}
		});

		txt_regist_rule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ctx, To_RegistRule_Activity.class);
				startActivity(intent);
			}
		});

		view_agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				cb_agree.toggle();
			}
		});

		txt_check_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the code text draws a new one, so any value already typed no longer
				// matches.
				txt_check_code.setText(MyUtil.randomText());
			}
		});
	}

	private void initView() {
		getCode = (Button) findViewById(R.id.button_register_getcode);
		editCode = (EditText) findViewById(R.id.edit_register_code);
		editPhone = (EditText) findViewById(R.id.edit_register_phone);
		edit_check_code = (EditText) findViewById(R.id.edit_check_code);

		layoutTitle = (RelativeLayout) findViewById(R.id.layout_include_title_main_common);
		regist_rule = (RelativeLayout) findViewById(R.id.regist_rule);

		commit = (Button) findViewById(R.id.button_register_commit);
		titleLine = (View) findViewById(R.id.line_common_title);
		title = (TextView) findViewById(R.id.txt_title_common);
		btnReturn = (ImageButton) findViewById(R.id.imgbtn_return_common);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		view_agree = (View) findViewById(R.id.view_agree);
		txt_regist_rule = (TextView) findViewById(R.id.txt_regist_rule);
		txt_check_code = (TextView) findViewById(R.id.txt_check_code);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)  
    {  
		 // Runs only for touches no child view consumed, hiding the keyboard for the phone and SMS
		 // code fields.
		 InputMethodManager imm = (InputMethodManager)getSystemService(
								Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editCode.getWindowToken(),0);
		imm.hideSoftInputFromWindow(editPhone.getWindowToken(),0);
		return super.onTouchEvent(event);
    }

	/**
	 * Builds a GET request with the fields in the query string via spellUrl; a non-1000 result
	 * shows the server's error text.
	 */
	void requestCode(String mobile) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("mobile", mobile);
		maps.put("code_type", 1);
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx,
				R.string.json_root,R.string.json_user_regist_getcode, maps);
		LogTM.I("TAG", "注册获取验证码的接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel jsonModel) {
				// 根据后台返回resultCode
				if (jsonModel.get_resultCode().intValue() != 1000) {// 请求失败
					MessageShow("登录失败："+jsonModel.get_error());
				}
			}

		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The isEnabled check stops a second message from starting another countdown, because
			// the button stays disabled until the running count ends.
			if (msg.what == 88 && getCode.isEnabled()) {
				getCode.setEnabled(false);
				new Thread() {
					@Override
					public void run() {
						// time-- tests then decrements: starting at 60, the first label reads 59,
						// and after the sixtieth one-second sleep time is 0, so updateUi restores
						// the label and re-enables the button.
						time = 60;
						while (time-- > 0) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updateUi();
						}
						// After the loop time is -1, so this extra update shows the default label;
						// time is then reset to 0.
						updateUi();
						time = 0;
					}
				}.start();
				SimpleDialog.getInstance().showSimpleDialog(ctx, "短信已发送,请注意查收!",true);
			}
			// A non-null obj is cast to JSONObject and logged in directly; a null obj moves on to
			// the password step with the values checkToNext stored.
			if(msg.what==99){
				if(msg.obj!=null){
					login_Sessuss((JSONObject)msg.obj);
				}else{
					Intent intent = new Intent(ctx, User_RegisterFinish_Activity.class);
					intent.putExtra("mobile", mobileCommit);
					intent.putExtra("verifycode", code);
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * Checks run in the order phone, SMS code, agreement box, and the first failure shows its
	 * message and stops; the code is sent for checking only when all of them pass.
	 */
	void checkToNext() {
		code = editCode.getText().toString().trim();
		mobileCommit = editPhone.getText().toString().trim();
		if (mobileCommit == null || "".equals(mobileCommit)) {
			MessageShow("请输入手机号！");
			return;
		} else {
			boolean flag = MyUtil.checkMobile(mobileCommit);
			if (!flag) {
				MessageShow("非法的手机号！");
				return;
			}
		}
		if (code == null || "".equals(code)) {
			MessageShow("请输入验证码！");
			return;
		} else {
			if (!cb_agree.isChecked()) {
				MessageShow("您尚未同意用户注册协议!");
				return;
			}
			requestDataUtil.checkCode(handler, mobileCommit, 1, code);
		}
	}

	/**
	 * Views may only be touched on the UI thread, hence runOnUiThread; time is read when the
	 * Runnable runs, not when it is posted.
	 */
	protected void updateUi() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (time > 0) {
					getCode.setText("请稍等" + time + "秒");
				} else {
					getCode.setText("获取验证码");
					getCode.setEnabled(true);
				}

			}
		});
	}
	
	//成功登录注册
	void login_Sessuss(JSONObject user_json){
        // Same login path as the password step, except no password is stored in KApplication; a
        // null result or an id of 0 or less leaves the screen unchanged.
        if(user_json==null){
        	MessageShow("登录失败");
        }else{
        	User_Info user_Info = User_DataManager.getInstanct().load(user_json);
			if (user_Info != null && user_Info.getId() > 0) {
				User_DataManager.getInstanct().setToAppDB(user_Info);
				KApplication.initLoginUser();
				MessageShow("您已注册,小piu~为您自动登录了!");
				KApplication.loginInfo=user_Info;
				UserReg userReg = new UserReg(ctx.getApplicationContext());
				userReg.regServerUser(ctx.getApplicationContext());
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				finish();
			}
        }
	}

}
