/*
 * Forgot-password screen that gets an SMS code for a phone number and passes the number and code
 * on to User_ChangePwdFinish_Activity in mode 1. The user must type back a graphic code generated
 * on the device before requestDataUtil.requestCode is called. The handler given to it reacts to
 * message 88 by starting a 60-second countdown on the button, and to message 99 by opening the
 * next screen. checkToNext stores the phone and SMS code in fields before calling
 * requestDataUtil.checkCode. The 99 branch reads those fields, so it depends on that order.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.SimpleDialog;
import com.cyvinor.user.master.model.JsonModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 类作用:忘记密码<br>
 * */
public class User_ForgetPassword_Activity extends BaseActivity {

	private String code,mobileCommit;
	private String mobileGetCode;
	private TextView txt_check_code;// 定义控件类,生成的验证码
	private EditText editCode, editPhone, edit_check_code;// 定义控件类
	private Button nextStep, getCode;
	private Context ctx;// 上下文
	private View sure;
	private RequestDataUtil requestDataUtil;
	/**
	 * Countdown seconds, written by the background thread and read by the Runnable that updateUi
	 * posts.
	 */
	private int time;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The isEnabled() guard keeps a repeated 88 from starting a second countdown while one
			// is running.
			if (msg.what == 88 && getCode.isEnabled()) {
				// 开启倒计时
				getCode.setEnabled(false);
				new Thread() {
					public void run() {
						// Post-decrement: starting from time = 60, the body runs 60 times, showing
						// 59 down to 1 and then, at 0, restoring the button; the final failed test
						// leaves time at -1.
						for (time = 60; time-- > 0;) {
							// 睡一秒
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updateUi();
						}
						// After the loop time is -1, so this call again restores the button, and
						// time is then set back to 0.
						updateUi();
						time = 0;
					};
				}.start();
				SimpleDialog.getInstance().showSimpleDialog(ctx,"短信已发送,请注意查收!", true);
			} else if (msg.what == 99) {
				Intent intent = new Intent(ctx,
						User_ChangePwdFinish_Activity.class);
				// mobileCommit and code were set by checkToNext, which must have run for these
				// extras to hold values.
				intent.putExtra("mobile", mobileCommit);
				intent.putExtra("verifycode", code);
				intent.putExtra("Mode", 1);// 传递模式1，表示 修改密码界面由忘记密码跳转而来
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initData();
	}

	private void initData() {

	}

	private void initEvent() {
		requestDataUtil = new RequestDataUtil(ctx);
		SetTitle("忘记密码");
		// The graphic code is generated and compared on the device, and tapping it makes a new
		// one.
		txt_check_code.setText(MyUtil.randomText());
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				User_ForgetPassword_Activity.this.finish();
			}
		});
		nextStep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkToNext();
			}
		});

		getCode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mobileGetCode = editPhone.getText().toString().trim();
				String checkCode = edit_check_code.getText().toString().trim();
				if (checkCode == null || "".equals(checkCode)) {
					MessageShow("图形验证码不能为空");
				} else if (!checkCode.equals(txt_check_code.getText()
						.toString().trim())) {
					MessageShow("图形验证码输入错误");
				} else {
					boolean checkMobile = MyUtil.checkMobile(mobileGetCode);
					if (checkMobile) {

						// Passes code type 2 and the handler whose 88 branch starts the countdown.
						requestDataUtil.requestCode(handler, mobileGetCode,
								2);
					} else {
						MessageShow("非法的手机号!");
					}
				}
			}
		});
		txt_check_code.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				txt_check_code.setText(MyUtil.randomText());

			}
		});
	}

	/**
	 * Builds a GET URL that carries anycode, mobile and code_type 2 through spellUrl's map
	 * argument; on success nothing happens, and network errors are swallowed by the empty error
	 * callback.
	 */
	void requestCode(final String mobileGetCode) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("mobile", mobileGetCode);
		maps.put("code_type", 2);
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_user_regist_getcode, maps);
		LogTM.I("TAG", "重置获取验证码的接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				if (_JsonModel.get_resultCode() == 1000) {// 1000=成功
				} else {
					MessageShow("登录失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);

	}

	/**
	 * 验证成功,跳转到修改密码界面
	 */
	void checkToNext() {
		// Checks run in order: empty phone, invalid phone, empty code; the code itself is not
		// checked locally beyond being non-empty.
		code = editCode.getText().toString().trim();
		mobileCommit = editPhone.getText().toString().trim();
		if (null == mobileCommit||"".equals(mobileCommit)) {
			MessageShow("请输入手机号！");
		} else if (!MyUtil.checkMobile(mobileCommit)) {
			MessageShow("非法的手机号!");
		} else if (null == code || "".equals(code) ) {
			MessageShow("请输入验证码！");
		} else {
			requestDataUtil.checkCode(handler, mobileCommit,
					2, code);
		}
	}

	/**
	 * 更新界面
	 */
	protected void updateUi() {
		// Posts to the UI thread because it is called from the countdown thread; when time is 0 or
		// less, the button text resets and the button is enabled again.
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

	private void initView() {
		nextStep = (Button) findViewById(R.id.button_changepassword_sure);
		editCode = (EditText) findViewById(R.id.edit_changepassword_code);
		editPhone = (EditText) findViewById(R.id.edit_changepassword_phone);
		edit_check_code = (EditText) findViewById(R.id.edit_check_code);
		txt_check_code = (TextView) findViewById(R.id.txt_check_code);
		getCode = (Button) findViewById(R.id.button_changepassword_getcode);
	}

	/**
	 * 隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard for the phone and SMS-code fields when a touch reaches the activity
		// without being handled by a view.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editCode.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}

}
