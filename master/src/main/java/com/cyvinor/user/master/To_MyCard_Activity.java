/*
 * Gift-card screen that shows the balance and binds a new card from a card number and password.
 * Both requests go through RequestDataUtil. bind_cash_card, registered on EventBus in onCreate,
 * handles Event_Bind_CashCard events: it clears the inputs and shows the amount they carry. The
 * progress dialog opened in initData is dismissed only in that handler.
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

import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.event.Event_Bind_CashCard;

import de.greenrobot.event.EventBus;

public class To_MyCard_Activity extends BaseActivity {
	private Context ctx;
	private EditText etAccount;
	private EditText etPassword;
	private Button btnBind;
	private TextView txt_money;

	/**
	 * Dismisses the dialog, empties both fields and shows event.money only when it is non-null and
	 * non-empty; otherwise the old amount stays on screen.
	 */
	public void bind_cash_card(Event_Bind_CashCard event) {
		RoundProcessDialog.dismissRoundProcessDialog();
		etAccount.setText("");
		etPassword.setText("");
		if (!(event.money == null || "".equals(event.money))) {
			txt_money.setText(String.valueOf(event.money));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycard);
		// The method name string must match bind_cash_card or events are not delivered;
		// unregistered in onDestroy.
		EventBus.getDefault().register(this, "bind_cash_card", Event_Bind_CashCard.class);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initListener();
		initData();
	} 

	private void initView() {
		etAccount = (EditText)findViewById(R.id.edit_recharge_account);
		etPassword = (EditText)findViewById(R.id.edit_recharge_password);
		btnBind = (Button)findViewById(R.id.button_recharge_sure);
		txt_money = (TextView)findViewById(R.id.txt_money);
	}

	private void initEvent() {
		showOther("充值记录");
		SetTitle("我的礼金卡");
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setCallBack_Other(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, To_RechargeHistory_Activity.class);
				startActivity(intent);
			}
		});
		
		btnBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed, so a field holding only spaces counts as empty and the request
				// is not sent.
				String account = etAccount.getText().toString().trim();
				String password = etPassword.getText().toString().trim();
				if (account == null || "".equals(account)) {
					MessageShow("请输入礼金卡卡号!");
				} else if (password == null || "".equals(password)) {
					MessageShow("请输入礼金卡密码!");
				} else {
					// Reached only when both fields are non-empty; the outcome comes back through
					// bind_cash_card.
					new RequestDataUtil(ctx).bindCashCard(account, password);
				}
			}
		});
	}

	private void initData() {
		RoundProcessDialog.showRoundProcessDialog(ctx);
		new RequestDataUtil(ctx).getBalance();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(etAccount.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate so events stop reaching the destroyed activity.
		EventBus.getDefault().unregister(To_MyCard_Activity.this);
	}
}
