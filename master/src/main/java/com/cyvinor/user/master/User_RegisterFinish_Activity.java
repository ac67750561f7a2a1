/*
 * Second registration step: the user enters a password twice, and it is posted to the register
 * endpoint with the mobile number and SMS code carried in the launching Intent. checkPassword
 * validates the input and pulls the extras, regist_request builds the form map and sends it, and
 * the network callback hands the returned user JSON to login_Sessuss. login_Sessuss stores the
 * user, marks the app logged in, registers the push user and opens Index_Activity. The password
 * field is set in checkPassword before the request goes out and is read again in login_Sessuss, so
 * that order must hold.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.User_DataManager;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.User_Info;
import com.cyvinor.user.master.push.UserReg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class User_RegisterFinish_Activity extends BaseActivity {
	private EditText editPwd,editPwdConfirm;
	private Button commit;
	/**
	 * Filled by checkPassword just before regist_request runs; password is copied into
	 * KApplication after a successful login.
	 */
	private String mobile,verifycode,password;
	private Context ctx;
	private RelativeLayout layoutTitle;
	private TextView title;
	private View titleLine;
	private ImageButton btnReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_finish);
		ctx=this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initData();
	}

	private void initData(){

	}

	private void initEvent(){
		SetTitle("注册");
		title.setTextColor(Color.WHITE);
		// A zero alpha value makes the title bar fully transparent.
		layoutTitle.setBackgroundColor(0x00000000);
		titleLine.setVisibility(View.GONE);
		btnReturn.setImageResource(R.drawable.ico_back_w2x);
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPassword();
			}
		});
	}

	private void initView(){
		commit=(Button) findViewById(R.id.button_register_commit);
		editPwdConfirm=(EditText) findViewById(R.id.edit_register_code);
		editPwd=(EditText) findViewById(R.id.edit_register_phone);

		layoutTitle=(RelativeLayout)findViewById(R.id.layout_include_title_main_common);
		title=(TextView)findViewById(R.id.txt_title_common);
		titleLine=(View)findViewById(R.id.line_common_title);
		btnReturn=(ImageButton)findViewById(R.id.imgbtn_return_common);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Activity.onTouchEvent only sees touches no child view consumed, so tapping empty space
		// hides the keyboard for both fields.
		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editPwdConfirm.getWindowToken(),0);
		imm.hideSoftInputFromWindow(editPwd.getWindowToken(),0);
		return super.onTouchEvent(event);
	}
	//校验两次输入的密码
	private void checkPassword() {
		password=editPwd.getText().toString().trim();
		String pwdConfirm=editPwdConfirm.getText().toString().trim();
		if("".equals(password)||password==null){
			MessageShow("请输入密码");
			return;
		}	
		if("".equals(pwdConfirm)||pwdConfirm==null){
			MessageShow("密码确认不能为空");
			return;
		}
		// Length is counted after trim, so surrounding spaces don't count: "  abc12  " becomes 5
		// characters and is rejected.
		if(password.length()<6||password.length()>16){
			MessageShow("密码长度为6~16个字符");
			return;
		}else{
			if(!password.equals(pwdConfirm)){
				MessageShow("两次密码输入不一致");
				return;
			}else{
				Intent intent=getIntent();
				// Either extra is enough to proceed, and a missing one reads as null and goes into
				// the map as null; with neither extra nothing happens and no message is shown.
				if(intent.hasExtra("mobile")||intent.hasExtra("verifycode")){
					mobile = intent.getStringExtra("mobile");
					verifycode = intent.getStringExtra("verifycode");
					regist_request();
				}
			}
		}
	}
	//注册请求
	void regist_request(){
		// The dialog is dismissed only inside postExec.
		RoundProcessDialog.showRoundProcessDialog(ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("mobile", mobile);
		maps.put("password", password);
		maps.put("verify_code",verifycode);
		NetUtil netUtil = new NetUtil();
		// The password goes in the POST body, not in the URL.
		String jsonDataUrl = netUtil.spellUrl(ctx,
				R.string.json_root,R.string.json_user_regist, null);
		LogTM.I("TAG", "注册请求的接口=" + getString(R.string.json_user_regist));
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel jsonModel) {
				// 根据后台返回resultCode
				RoundProcessDialog.dismissRoundProcessDialog();
				// Only resultCode 1000 is handled as success; the data payload is then cast to
				// JSONObject for login_Sessuss.
				if (jsonModel.get_resultCode().intValue() == 1000) {// 请求成功
					MessageShow("注册成功!");
					login_Sessuss((JSONObject)jsonModel.get_data());
				} else {// 请求失败
					MessageShow("注册失败："+jsonModel.get_error());
				}
			}

		});
		// Sends the map as a POST to the URL built above; the outcome comes back through the
		// callback set just before this call.
		netUtil.TransferData_Post_Commit(ctx, maps, jsonDataUrl);
	}
	//成功登录注册
	void login_Sessuss(JSONObject user_json){
        // The success toast from postExec has already been shown by the time this runs.
        if(user_json==null){
        	MessageShow("登录失败");
        }else{
        	User_Info user_Info = User_DataManager.getInstanct().load(user_json);
			// A null load result or an id of 0 or less ends the flow silently, leaving the user on
			// this screen.
			if (user_Info != null && user_Info.getId() > 0) {
				User_DataManager.getInstanct().setToAppDB(user_Info);
				KApplication.initLoginUser();
				MessageShow("登录成功");
				KApplication.loginInfo=user_Info;
				KApplication.password=password;
				UserReg userReg = new UserReg(ctx.getApplicationContext());
				userReg.regServerUser(ctx.getApplicationContext());
				// finish() takes this screen off the back stack so Back from the index screen does
				// not return to the password form.
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				finish();
			}
        }
	}
}
