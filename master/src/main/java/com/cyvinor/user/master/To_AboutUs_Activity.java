/*
 * Shows the app's version name and the current shop id under an About heading, and links to the
 * feedback screen. The back button closes the activity.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.AppLocal;

public class To_AboutUs_Activity extends BaseActivity {

	private Context ctx;
	private TextView txt_version;
    private TextView shop_id;
	private LinearLayout ll_about_advice,ll_about_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initListener();
	}

	private void initView() {
		ll_about_advice = (LinearLayout) findViewById(R.id.ll_about_advice);
		ll_about_version = (LinearLayout) findViewById(R.id.ll_about_version);
		txt_version = (TextView) findViewById(R.id.txt_version);
        shop_id= (TextView) findViewById(R.id.txt_shop_id);
	}

	private void initEvent() {
		SetTitle("关于我们");
		// The installed package's version name, displayed with a leading v.
		String v = AppLocal.getVersionInfo(ctx).versionName;
		txt_version.setText("v"+v);
        // Read from the app-wide shop info, so KApplication.shopInfo must be set before this
        // screen opens.
        shop_id.setText(String.valueOf(KApplication.shopInfo.getShop_id()));
	}

	private void initListener() {
		//返回事件
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//意见反馈
		ll_about_advice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the feedback form; this screen stays beneath it on the back stack.
				Intent intent = new Intent(ctx,To_Advice_Activity.class);
                startActivity(intent);
			}
		});

	}

}
