/*
 * Login screen that offers two modes, password or SMS code, chosen by a radio group. The mode
 * switch clears both fields and reconfigures the second field, the forgot-password link, the code
 * button and the picture-code row. Password login posts to the server, while code login sends a
 * GET with its values in the URL. Both feed a successful reply into login_Sessuss, which either
 * stores the user and leaves the screen or sends the user to set a password. Requesting an SMS
 * code needs the picture code to match first, and a message with what equal to 88 on handler
 * starts a 60-second countdown on the code button.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.SimpleDialog;
import com.cyvinor.user.master.data.User_DataManager;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.User_Info;
import com.cyvinor.user.master.push.UserReg;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @ClassName: User_Login_Activity
 * @Description: 登录Activity
 * 
 */
public class User_Login_Activity extends BaseActivity {
	// 声明控件登录button,获取验证码Button
	private Button login, button_login_getcode;
	// 声明手机号码EditText
	private EditText editPhone;
	// 声明输入框EditText
	private EditText editCode;
	// 跳转注册账号的Layout
	private LinearLayout other;
	// 返回的包裹LinearLayout
	private LinearLayout btnReturn;
	// 忘记密码的包裹RelativeLayout
	private RelativeLayout forgetPwd;
	// 声明自己的Context
	private Context ctx;
	// 手机号码和密码
	private String phone, password;
	// 声明清空手机EditText内容的ImageView
	private ImageView img_clear_txt;
	// 声明清空验证码EditText内容的ImageView
	private ImageView img_clear_txt1;
	// 两种登录方式的RadioGroup和RadioButton声明
	private RadioGroup rg;
	private RadioButton rb_title_account;
	private IWXAPI mWeixinAPI;
	private ImageView img_weixin;
	private RelativeLayout rl_check_code;
	/**
	 * Written by the countdown thread and read by updateUi on the UI thread, so the button text
	 * shows whatever value it has when the posted runnable runs.
	 */
	private int time;// 获取验证码倒计时的时间
	private TextView txt_check_code;
	/**
	 * Set on each press of the get-code button, even if the checks that follow reject the request.
	 */
	private String mobileGetCode;// 手机接收验证码的手机号码
	private EditText edit_check_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ctx = this;
		initBase(ctx);

		initView();
		initEvent();
		initListener();
		initData();
	}

	/**
	 * @Title: initView
	 * @Description: 初始化视图
	 */
	private void initView() {
		edit_check_code = (EditText) findViewById(R.id.edit_check_code);
		txt_check_code = (TextView) findViewById(R.id.txt_check_code);
		login = (Button) findViewById(R.id.button_login_sure);
		other = (LinearLayout) findViewById(R.id.layout_other_common);
		btnReturn = (LinearLayout) findViewById(R.id.layout_return_common);
		editCode = (EditText) findViewById(R.id.edit_login_code);
		editPhone = (EditText) findViewById(R.id.edit_login_phone);
		forgetPwd = (RelativeLayout) findViewById(R.id.txt_login_forget);
		rl_check_code = (RelativeLayout) findViewById(R.id.rl_check_code);
		img_clear_txt = (ImageView) findViewById(R.id.img_clear_txt);
		img_weixin = (ImageView) findViewById(R.id.img_weixin);
		img_clear_txt1 = (ImageView) findViewById(R.id.img_clear_txt1);

		rg = (RadioGroup) findViewById(R.id.rg);
		rb_title_account = (RadioButton) findViewById(R.id.rb_title_account);
		button_login_getcode = (Button) findViewById(R.id.button_login_getcode);
	}

	/**
	 * @Title: initEvent
	 * @Description: 初始化事件
	 */
	private void initEvent() {
		// The change listener is attached afterwards in initListener, so this initial check does
		// not run its account-mode setup; the first visible state comes from the layout.
		rb_title_account.setChecked(true);
		// Shows a fresh picture code, which the get-code button compares with edit_check_code
		// before any SMS request is sent.
		txt_check_code.setText(MyUtil.randomText());
	}

	/**
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	private void initData() {

	}

	/**
	 * @Title: initListener
	 * @Description: 设置监听
	 */
	private void initListener() {
		button_login_getcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picture code is checked before the phone number. The comparison is
				// case-sensitive, so "aB3" typed as "ab3" is rejected.
				mobileGetCode = editPhone.getText().toString().trim();
				String checkCode = edit_check_code.getText().toString().trim();
				if (checkCode == null || "".equals(checkCode)) {
					MessageShow("图形验证码不能为空");
					return;
				}

				if (!checkCode.equals(txt_check_code.getText().toString()
						.trim())) {
					MessageShow("图形验证码输入错误");
					return;
				}
				boolean flage = MyUtil.checkMobile(mobileGetCode);
				if (flage) {
					RequestDataUtil dataUtil = new RequestDataUtil(ctx);
					// Passes handler so the countdown can be started from there; the request
					// itself is made by RequestDataUtil.
					dataUtil.requestCode(handler, mobileGetCode, 0);
				} else {
					MessageShow("非法的手机号!");
				}
			}
		});

		// radiogroup选项改变的监听事件
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any mode switch wipes both fields, so a password typed in account mode is never
				// sent as an SMS code, or the reverse.
				editPhone.setText("");
				editCode.setText("");
				if (rb_title_account.isChecked()) {
					forgetPwd.setVisibility(View.VISIBLE);
					button_login_getcode.setVisibility(View.GONE);
					editCode.setHint("请输入密码");
					editCode.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					editCode.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					rl_check_code.setVisibility(View.GONE);
				} else {
					// Code mode takes digits only and shows the get-code button and the
					// picture-code row, which account mode hides.
					editCode.setInputType(InputType.TYPE_CLASS_NUMBER);
					editCode.setHint("请输入短信验证码");
					button_login_getcode.setVisibility(View.VISIBLE);
					forgetPwd.setVisibility(View.GONE);
					rl_check_code.setVisibility(View.VISIBLE);
				}
			}
		});
		btnReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				finish();
			}
		});
		other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, User_Register_Activity.class);
				startActivity(intent);
			}
		});
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checked radio button decides which validation and request path runs; both
				// report problems with MessageShow and stop early.
				if (rb_title_account.isChecked()) {
					checkAccount();
				} else {
					checkCode();
				}
			}
		});
		// 监听事件
		forgetPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx,
						User_ForgetPassword_Activity.class);
				startActivity(intent);
			}
		});

		// 监听事件，手机号EditText内容改变的监听事件，控制显示和隐藏EditText一侧的ImageView资源
		editPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon appears only in account mode with non-empty text. Its click
				// listener is set again on every text change, and each time it replaces the
				// previous one.
				if (s.length() > 0 && rb_title_account.isChecked()) {
					img_clear_txt.setVisibility(View.VISIBLE);
					img_clear_txt.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							editPhone.setText("");
						}
					});
				} else {
					img_clear_txt.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		editCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rule as the phone field, so in code mode the SMS code field never shows a
				// clear icon.
				if (s.length() > 0 && rb_title_account.isChecked()) {
					img_clear_txt1.setVisibility(View.VISIBLE);
					img_clear_txt1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							editCode.setText("");
						}
					});
				} else {
					img_clear_txt1.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		editPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus always hides the icon. Gaining focus shows it again only under the
				// same condition the text watcher uses.
				if (!hasFocus) {
					img_clear_txt.setVisibility(View.GONE);
				} else {
					String phone = editPhone.getText().toString().trim();
					if (phone.length() > 0 && rb_title_account.isChecked()) {
						img_clear_txt.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		editCode.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					img_clear_txt1.setVisibility(View.GONE);
				} else {
					String txt = editCode.getText().toString().trim();
					if (txt.length() > 0 && rb_title_account.isChecked()) {
						img_clear_txt1.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		img_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loginWithWeixin();
			}
		});

		txt_check_code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_check_code.setText(MyUtil.randomText());
			}
		});
	}

	private void loginWithWeixin() {
		// The API object is created on first use and reused by later taps.
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		}

		// When the client is not installed the user only gets a message and no request is sent.
		if (!mWeixinAPI.isWXAppInstalled()) {// 检测是否安装微信
			MessageShow("未检测到微信客户端!");
		} else {
			mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			mWeixinAPI.sendReq(req);
		}
	}

	/**
	 * @Title: checkAccount
	 * @Description: 验证账号密码是否有效
	 */
	private void checkAccount() {
		phone = editPhone.getText().toString().trim();
		password = editCode.getText().toString().trim();

		// Phone is checked for presence, then format, then the password for presence; only when
		// all three pass is the network request made.
		if ("".equals(phone) || phone == null) {
			MessageShow("请输入手机号");
			return;
		}

		// The phone and password fields set here are used again later by Login_rquest and
		// login_Sessuss.
		boolean flage = MyUtil.checkMobile(phone); // 验证手机号

		if (!flage) {
			MessageShow("非法的手机号");
			return;
		}

		if ("".equals(password) || password == null) {
			MessageShow("请输入密码");
			return;
		}

		// 请求网络登录方式
		Login_rquest();
	}

	/**
	 * @Title: checkCode
	 * @Description: 验证短信验证码登录是否可行
	 */
	private void checkCode() {
		String mobileCommit = editPhone.getText().toString().trim();
		// Checks the same way as checkAccount, but works on local values; phone is only assigned
		// after the server replies with user data.
		if (mobileCommit == null || "".equals(mobileCommit)) {
			MessageShow("请输入手机号!");
			return;
		}
		boolean flage = MyUtil.checkMobile(mobileCommit);
		if (!flage) {
			MessageShow("非法的手机号!");
			return;
		}
		String code = editCode.getText().toString().trim();
		if (code == null || "".equals(code)) {
			MessageShow("请输入验证码！");
			return;
		}

		quick_login(mobileCommit, code);
	}

	/**
	 * @Title: requestCode
	 * @Description: 登录 获取手机验证码的网络请求方法
	 */
	void requestCode(String mobileGetCode) {
		// code_type 0 matches the value the get-code button passes to RequestDataUtil. This
		// callback only reports failures; success starts no countdown here.
		Map<String, Object> maps = new HashMap<>();
		maps.put("anycode", KApplication.anycode);
		maps.put("mobile", mobileGetCode);
		maps.put("code_type", 0);
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_user_regist_getcode, maps);
		LogTM.I("TAG", "登录获取验证码的接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				// 1000 is the success code checked in every callback in this class.
				if (_JsonModel.get_resultCode() != 1000) {
					MessageShow("获取失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	/**
	 * @Title: Login_rquest
	 * @Description: 密码登录的网络请求方法
	 */
	void Login_rquest() {
		// Without a network the method returns before showing the progress dialog, so there is no
		// dialog to dismiss.
		if (!NetUtil.isNetworkConnected(ctx)) {
			MessageShow("网络异常，请稍后重试");
			return;
		} else {
			RoundProcessDialog.showRoundProcessDialog(ctx);
		}

		// maps is sent as the POST body, and spellUrl gets null so no parameters are added to the
		// URL.
		Map<String, Object> maps = new HashMap<>();
		maps.put("anycode", KApplication.anycode);
		maps.put("password", password);
		maps.put("mobile", phone);
		NetUtil netUtil = new NetUtil();
		// The password goes in the POST body, not in the URL.
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_user_login, null);
		LogTM.I("TAG", "用户登录的接口");
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				// Both the success and the error callback dismiss the dialog, so it closes on
				// every reply path. The error path shows no message.
				RoundProcessDialog.dismissRoundProcessDialog();
				if (_JsonModel.get_resultCode() == 1000) {
					// The reply data is cast straight to JSONObject and passed on; login_Sessuss
					// handles a null value.
					login_Sessuss((JSONObject) _JsonModel.get_data());
				} else {
					MessageShow("登录失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
				RoundProcessDialog.dismissRoundProcessDialog();
			}
		});
		netUtil.TransferData_Post_Commit(ctx, maps, jsonDataUrl);
	}

	/**
	 * mobileCommit is final because the callback uses it after this method returns.
	 */
	void quick_login(final String mobileCommit, String verifycode) {
		if (!NetUtil.isNetworkConnected(ctx)) {
			MessageShow("网络异常，请稍后重试");
			return;
		} else {
			RoundProcessDialog.showRoundProcessDialog(ctx);
		}

		Map<String, Object> maps = new HashMap<>();
		maps.put("anycode", KApplication.anycode);
		maps.put("verify_code", verifycode);
		maps.put("mobile", mobileCommit);
		NetUtil netUtil = new NetUtil();
		// Unlike Login_rquest, the parameters, including the verification code, go into the URL of
		// a GET request.
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_user_fastlogin, maps);
		// 接口地址中含有验证码，不写入日志
		LogTM.I("TAG", "快速登录的接口");
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				if (_JsonModel.get_resultCode() == 1000) {
					JSONObject user_json = (JSONObject) _JsonModel.get_data();

					// On success without user data, the user is sent to set a password for this
					// mobile number, and this screen closes.
					if (user_json == null) {
						// 没有返回用户数据，跳转到设置密码
						Intent intent = new Intent(ctx,
								User_SetPassword_Activity.class);
						intent.putExtra("mobile", mobileCommit);
						startActivity(intent);
						finish();
					} else {
						// Sets phone before login_Sessuss, which uses it if the loaded user turns
						// out to be invalid.
						phone = mobileCommit;
						login_Sessuss(user_json);
					}
				} else {
					MessageShow("登录失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
				RoundProcessDialog.dismissRoundProcessDialog();
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	/**
	 * Shared success path for both login modes, so phone must already hold the logged-in number
	 * before it is called.
	 */
	void login_Sessuss(JSONObject user_json) {
		if (user_json == null) {
			MessageShow("登录失败");
		} else {
			User_Info user_Info = User_DataManager.getInstanct().load(user_json);
			// A user that cannot be loaded, or has an id of zero or less, is treated as having no
			// password yet. The user is sent to set one, with phone passed as the extra.
			if (user_Info == null || user_Info.getId()<=0) {
				Intent intent = new Intent(ctx,
						User_SetPassword_Activity.class);
				intent.putExtra("mobile", phone);
				startActivity(intent);
				finish();
			} else {
				// The user is saved to the app database, then KApplication is set up for the
				// login, and then the user is registered for push with the application context.
				User_DataManager.getInstanct().setToAppDB(user_Info);
				KApplication.initLoginUser();
				
				MessageShow("登录成功");
				KApplication.loginInfo = user_Info;

				// 保存用户的登录密码
				KApplication.password = password;

				UserReg userReg = new UserReg(ctx.getApplicationContext());
				userReg.regServerUser(ctx.getApplicationContext());
				// When opened with either flag extra, the screen returns RESULT_OK to its caller
				// instead of opening Index_Activity.
				if (getIntent().getBooleanExtra("fromAdviceActivity", false)) {
					setResult(RESULT_OK);
					finish();
				} else if (getIntent().getBooleanExtra("fromCart", false)) {
					setResult(RESULT_OK);
					finish();
				} else {
					Intent intent = new Intent(ctx, Index_Activity.class);
					startActivity(intent);
					finish();
				}
			}
		}
	}
	
	/**
	 * Can be called from the countdown thread, so the button is changed through runOnUiThread.
	 */
	protected void updateUi() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// At zero or below the button shows its normal text and is enabled again. This is
				// the only place in the class that re-enables it.
				if (time > 0) {
					button_login_getcode.setText("请稍等" + time + "秒");
				} else {
					button_login_getcode.setText("获取验证码");
					button_login_getcode.setEnabled(true);
				}
			}
		});
	}

	/**
	 * @Description: 用于点击其它地方隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for touches that no child view consumed. It hides the keyboard and clears focus
		// from both fields, so their focus listeners hide the clear icons.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editCode.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
		editCode.clearFocus();
		editPhone.clearFocus();
		return super.onTouchEvent(event);
	}
	
	// 验证码发送成功后开始60秒倒计时
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The isEnabled check stops a second message from starting a second countdown while
			// one is running.
			if (msg.what == 88 && button_login_getcode.isEnabled()) {
				button_login_getcode.setEnabled(false);
				new Thread() {
					@Override
					public void run() {
						// Trace: time starts at 60, and the check 60 > 0 leaves it at 59. After
						// each one-second sleep the button shows 59, then 58, down to 1. On the
						// last pass time reaches 0, so the button text is reset and the button is
						// enabled.
						time = 60;
						while (time-- > 0) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updateUi();
						}
						
						// The loop exits with time at -1, so this extra call also takes the reset
						// branch. time is then set back to 0.
						updateUi();
						time = 0;
					}
				}.start();
				
				SimpleDialog.getInstance().showSimpleDialog(ctx, "短信已发送,请注意查收!", true);
			}
		};
	};
}
