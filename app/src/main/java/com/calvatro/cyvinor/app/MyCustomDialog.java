/*
 * Centered dialog whose content layout the caller picks with a layout resource id. Each
 * constructor sets the layout first, runs init to size the window, then looks up views found only
 * in certain layouts and wires them to the caller's listener. A layout id that matches no branch
 * gets no listener at all. The second constructor does the same for a delivery-time list backed by
 * a SimpleAdapter.
 */
package com.calvatro.cyvinor.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

public class MyCustomDialog extends Dialog {

	public String screenheight ;
	public String screenwidth;

	@SuppressLint("NewApi")
	public MyCustomDialog(Context context, View.OnClickListener onClickListener ,
						  int res) {
		// One click listener is attached to every button of the chosen layout, so the caller tells
		// the buttons apart by view id, for example dialog_pay_true versus dialog_pay_cancel.
		super(context, R.style.massage_dialog);
		setContentView(res);
		init();
		// findViewById has to follow setContentView, and each branch looks up only ids that belong
		// to its own layout, since an id missing from the current layout returns null.
		if (res== R.layout.dialog_hint_address){
			TextView dialog_hint_address_new = (TextView)findViewById(R.id.dialog_hint_address_new);
			dialog_hint_address_new.setOnClickListener(onClickListener);
		}else if (res == R.layout.dialog_address_beyond) {//超出范围
			TextView dialog_address_beyond_moaddress = (TextView) findViewById(R.id.dialog_address_beyond_moaddress);
			TextView dialog_address_beyond_choosepay = (TextView) findViewById(R.id.dialog_address_beyond_choosepay);

			dialog_address_beyond_moaddress.setOnClickListener(onClickListener);
			dialog_address_beyond_choosepay.setOnClickListener(onClickListener);
		}else if(res==R.layout.dialog_pay_layout){//支付确认
			TextView dialog_pay_true = (TextView)findViewById(R.id.dialog_pay_true);
			TextView dialog_pay_cancel = (TextView)findViewById(R.id.dialog_pay_cancel);
			dialog_pay_true.setOnClickListener(onClickListener);
			dialog_pay_cancel.setOnClickListener(onClickListener);
		}else if(res==R.layout.dialog_settle_lijinak_false){
			TextView dialog_settle_lijinka_false = (TextView)findViewById(R.id.dialog_settle_lijinka_false);
			dialog_settle_lijinka_false.setOnClickListener(onClickListener);
		}else if(res==R.layout.dialog_shopcard_time){
			TextView dialog_shopcard_time_confirm= (TextView)findViewById(R.id.dialog_shopcard_time_confirm);
			dialog_shopcard_time_confirm.setOnClickListener(onClickListener);
		}else if(res==R.layout.layoutdialog_orderinfo_cancle){//取消订单确认
			TextView cancle_canle_orderinfo = (TextView)findViewById(R.id.cancle_canle_orderinfo);
			TextView confirm_canle_orderinfo = (TextView)findViewById(R.id.confirm_canle_orderinfo);
			confirm_canle_orderinfo.setOnClickListener(onClickListener);
			cancle_canle_orderinfo.setOnClickListener(onClickListener);
		}
	}

	public MyCustomDialog(Context context, AdapterView.OnItemClickListener onItemClickListener,
						  int res, SimpleAdapter nad) {
		super(context, R.style.massage_dialog);
		setContentView(res);
		init();
		if (res == R.layout.dialog_layout_delivery_time) {
			ListView list = (ListView) findViewById(R.id.dailog_delibery_time);
			list.setAdapter(nad);
			list.setOnItemClickListener(onItemClickListener);
		}

	}

	private void init() {
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager m = dialogWindow.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		// Screen height and width are also kept as decimal strings in public fields for callers.
		screenheight =d.getHeight()+"";
		screenwidth =d.getWidth()+"";
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The ratio cancels out, so the dialog width follows the screen width: a 1080-pixel screen
		// gives rote 2.25 and a width of 480 * 2.25 = 1080.
		double rote = d.getWidth() / (double) 480;
		p.width = (int) (480 * rote);
		dialogWindow.setAttributes(p);
	}

}
