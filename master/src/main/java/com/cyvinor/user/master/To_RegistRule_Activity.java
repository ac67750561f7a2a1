/*
 * Shows the registration agreement screen: it sets up the shared base header, puts the title in
 * it, and makes the header's return button close the activity.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 注册协议
 * 
 * 
 */
public class To_RegistRule_Activity extends BaseActivity {

	private Context ctx;

	private WebView wb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_regist_rule);
		ctx=this;
		initBase(ctx);
		showHead(2);

		initView();
		initEvent();
		initListener();
	}

	private void initView() {
		
	}

	private void initEvent() {
		SetTitle("注册协议");
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
