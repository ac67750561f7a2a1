/*
 * Finishes a password change in one of two modes chosen by the "Mode" intent extra. In mode 1 the
 * old-password field is hidden and the password is reset using the mobile and verifycode extras.
 * In mode 0 that field is shown and the password is changed for the logged-in user. Tapping the
 * confirm button runs checkPassword, which validates the inputs in a fixed order and then calls
 * resert_password or change_password. Both post a form through NetUtil, keep a progress dialog up
 * until the callback runs, and close the screen on result code 1000.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.model.JsonModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 类作用:修改密码<br>
 * */
public class User_ChangePwdFinish_Activity extends BaseActivity {

	/**
	 * Read from the "Mode" extra in initEvent and is -1 when the extra is absent; in that case
	 * checkPassword validates the input but sends neither request.
	 */
	private int mode;
	private TextView noReceive;
	private EditText edit_old_password;
	private Button finish, getCode;
	private EditText editNewPwd, editConfirm;// 定义控件类
	/**
	 * Filled by checkPassword from the trimmed field text and read afterwards by the request
	 * methods, so they must be set before either request runs.
	 */
	private String password ,oldpassword;
	private Intent intent;
	/**
	 * Copied from the intent only on a submit that passes validation; they stay null if the intent
	 * carries neither extra.
	 */
	String mobile, verifycode;
	private Context ctx;// 上下文
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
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
		SetTitle("修改密码");
		finish.setText("完成");
		editNewPwd.setHint("请输入新密码");
		editConfirm.setHint("请再次输入密码");
		getCode.setVisibility(View.GONE);
		noReceive.setVisibility(View.GONE);
		// 接受意图,得到数据
		intent = getIntent();
		mode = intent.getIntExtra("Mode", -1);
		// 判断什么模式
		if (mode == 1) {
			// Hiding the field also makes checkPassword skip the old-password check, because that
			// check tests isShown() rather than mode.
			edit_old_password.setVisibility(View.GONE);
		} else if (mode == 0) {
			edit_old_password.setVisibility(View.VISIBLE);
		}
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				User_ChangePwdFinish_Activity.this.finish();
			}
		});
		finish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 无论哪种模式都会验证密码是否合法
				checkPassword();
			}
		});
	}

	private void initView() {
		finish = (Button) findViewById(R.id.button_changepassword_sure);
		getCode = (Button) findViewById(R.id.button_changepassword_getcode);
		noReceive = (TextView) findViewById(R.id.txt_changepassword_noreceive);
		editConfirm = (EditText) findViewById(R.id.edit_changepassword_code);
		editNewPwd = (EditText) findViewById(R.id.edit_changepassword_phone);
		edit_old_password = (EditText) findViewById(R.id.edit_old_password);
	}

	/**
	 * 隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so tapping blank
		// space dismisses the keyboard for the two new-password fields.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editConfirm.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(editNewPwd.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}

	/**
	 * 验证密码是否合法,并且完成修改密码
	 */
	private void checkPassword() {
		oldpassword = edit_old_password.getText().toString().trim();
		password = editNewPwd.getText().toString().trim();
		String pwdConfirm = editConfirm.getText().toString().trim();
		// Only the first failing check is reported, and the old-password check applies only while
		// that field is on screen.
		if (edit_old_password.isShown()&&(oldpassword == null ||oldpassword.length() == 0)) 
			MessageShow("请输入原密码");
		else if (null == password || "".equals(password)) {
				if (edit_old_password.isShown()){
					MessageShow("请输入新密码");
				}else{
					MessageShow("请输入密码");	
				}
		} else if (null == pwdConfirm || "".equals(pwdConfirm)) {
			Toast.makeText(ctx, "密码确认不能为空", Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6 || password.length() > 16) {
			Toast.makeText(ctx, "密码长度为6~16个字符", Toast.LENGTH_SHORT).show();
		} else if (!password.equals(pwdConfirm)) {
			Toast.makeText(ctx, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		} else {
			// If either extra is present both are read, and a missing one becomes null and is sent
			// that way.
			if (intent.hasExtra("mobile")||intent.hasExtra("verifycode")) {
				mobile = intent.getStringExtra("mobile");
				verifycode = intent.getStringExtra("verifycode");
			} 
		// 根据传来不同的mode，进行不同的操作
			if (mode == 1) {
				resert_password();
			} else if (mode == 0) {
				change_password();
			}
		}
	}

	/**
	 * ‘忘记密码’-重置密码
	 */
	void resert_password() {
		// The dialog is dismissed only inside the callback, on both the success and the failure
		// branch.
		RoundProcessDialog.showRoundProcessDialog(ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		// Nothing here comes from loginInfo; the account is identified only by the mobile and
		// verify_code carried over from the forgot-password screen.
		maps.put("anycode", KApplication.anycode);
		maps.put("mobile", mobile);
		maps.put("password", password);
		maps.put("verify_code", verifycode);
		NetUtil netUtil = new NetUtil();
		// The password goes in the POST body, not in the URL.
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_user_resert_pwd, null);
		LogTM.I("TAG", "忘记重置的接口");
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				if (_JsonModel.get_resultCode() == 1000) {// 1000=成功
					MessageShow("修改成功!快去登录吧~");
					RoundProcessDialog.dismissRoundProcessDialog();
					// On success the login screen is opened and this screen is finished, so
					// pressing back does not return to the reset form.
					Intent intent = new Intent(ctx, User_Login_Activity.class);
					startActivity(intent);
					finish();
				} else {
					RoundProcessDialog.dismissRoundProcessDialog();
					MessageShow("修改失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.TransferData_Post_Commit(ctx, maps, jsonDataUrl);
	}

	/**
	 * 修改密码
	 */
	void change_password() {
		RoundProcessDialog.showRoundProcessDialog(ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		// The identity fields come from KApplication.loginInfo, so this path needs a logged-in
		// session; only the two passwords come from the form.
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		maps.put("mobile", KApplication.loginInfo.getMobile());
		maps.put("oldpassword", oldpassword);
		maps.put("newpassword", password);
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_user_change_pwd, null);
		LogTM.I("TAG", "修改密码的接口");
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				if (_JsonModel.get_resultCode() == 1000) {// 1000=成功
					MessageShow("修改成功!");
					RoundProcessDialog.dismissRoundProcessDialog();
					// Only this screen closes; unlike the reset path, no login screen is started.
					finish();
				} else {
					RoundProcessDialog.dismissRoundProcessDialog();
					MessageShow("修改失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.TransferData_Post_Commit(ctx, maps, jsonDataUrl);
	}
}
