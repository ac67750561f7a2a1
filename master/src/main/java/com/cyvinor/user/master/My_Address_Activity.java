/*
 * Shows the user's delivery addresses, with the default address in its own panel at the top and
 * the rest in a list. onCreate registers for two bus events and asks RequestDataUtil for the list.
 * The list comes back through get_address_listMainThread, and bindData splits it into the top
 * panel and the list adapter. Adding, editing and deleting go through To_Add_Address_Activity or
 * RequestDataUtil. A Event_RefreshAddress_List event starts a fresh request.
 */
package com.cyvinor.user.master;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.MyAddress_Content_Adapter;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.event.Event_GetAddress_List;
import com.cyvinor.user.master.event.Event_RefreshAddress_List;
import com.cyvinor.user.master.model.UserAddress_Info;

import de.greenrobot.event.EventBus;

import java.util.List;

public class My_Address_Activity extends BaseActivity {

	private Context ctx;
	private ListView lv;
	private TextView txt_default_address;
	private TextView txt_other_address;
	private MyAddress_Content_Adapter adapter;
	private TextView default_myaddress_name;
	private TextView default_myaddress_phone;
	private TextView default_myaddress_address;
	private RelativeLayout default_myaddress_bj;
	private RelativeLayout default_myaddress_sc;
	private RelativeLayout empty;
	private LinearLayout layout_default;
	private Dialog dialog;
	/**
	 * The entry flagged as default in the last bound list. The top panel's edit and delete buttons
	 * act on it. It keeps its old value when a later list has no default, but the panel is hidden
	 * then.
	 */
	private UserAddress_Info defaultAddress;

	/**
	 * Any refresh event discards nothing locally; it just asks for the whole list again.
	 */
	public void refresh_address_list(Event_RefreshAddress_List event) {
		initData();
	}

	/**
	 * A null list is ignored, so the screen keeps whatever it last showed.
	 */
	public void get_address_listMainThread(Event_GetAddress_List event) {
		if (event.list != null) {
			bindData(event.list);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaddress);
		ctx = this;
		// The name given to register picks the handler method, and the MainThread suffix on
		// get_address_listMainThread asks for delivery on the UI thread. This matters because
		// bindData touches views.
		EventBus.getDefault().register(this, "refresh_address_list",
				Event_RefreshAddress_List.class);
		EventBus.getDefault().register(this, "get_address_list",
				Event_GetAddress_List.class);
		initBase(ctx);

		showHead(2);
		initView();
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.listview_myaddress);
		txt_default_address = (TextView) findViewById(R.id.txt_default_address);
		txt_other_address = (TextView) findViewById(R.id.txt_other_address);
		default_myaddress_name = (TextView) findViewById(R.id.default_myaddress_name);
		default_myaddress_phone = (TextView) findViewById(R.id.default_myaddress_phone);
		default_myaddress_address = (TextView) findViewById(R.id.default_myaddress_address);
		default_myaddress_bj = (RelativeLayout) findViewById(R.id.default_myaddress_bj);
		default_myaddress_sc = (RelativeLayout) findViewById(R.id.default_myaddress_sc);
		empty = (RelativeLayout) findViewById(R.id.empty);
		layout_default = (LinearLayout) findViewById(R.id.layout_default);
	}

	private void initEvent() {
		SetTitle("我的收货地址");
		showOther("新增");
	}

	/**
	 * No list is returned here. bindData only runs when an Event_GetAddress_List carrying a list
	 * reaches get_address_listMainThread.
	 */
	void initData() {
		new RequestDataUtil(ctx).requestAddressList(false);
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				My_Address_Activity.this.finish();
			}
		});
		setCallBack_Other(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, To_Add_Address_Activity.class);
				startActivity(intent);
			}
		});
		default_myaddress_bj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, To_Add_Address_Activity.class);
				// An address passed under "toEditAddress" opens the add screen in edit mode. The
				// "新增" button sends none, so that screen starts blank.
				intent.putExtra("toEditAddress", defaultAddress);
				startActivity(intent);
			}
		});
		default_myaddress_sc
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showAlertDialog(defaultAddress);
					}
				});
	}

	/**
	 * Builds the delete confirmation for one address. The request is sent only from the confirm
	 * button.
	 */
	private void showAlertDialog(final UserAddress_Info info) {
		LinearLayout delete = (LinearLayout) getLayoutInflater().inflate(
				R.layout.layout_alertdialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The custom layout is set after show(), because AlertDialog installs its own content when
		// it is first shown and would replace anything set earlier.
		dialog.setContentView(delete);
		// The dialog is sized as 320 by 140 dp, converted to pixels for this device's density.
		int width = dip2px(ctx, 320);
		int height = dip2px(ctx, 140);
		dialog.getWindow().setLayout(width, height);// 通过window.setLayout设置弹出框的长、宽
		TextView btnCancel = (TextView) delete
				.findViewById(R.id.txt_alertdialog_cancel);
		TextView btnSure = (TextView) delete
				.findViewById(R.id.txt_alertdialog_sure);
		TextView txt_title = (TextView) delete.findViewById(R.id.txt_title);
		txt_title.setText("确认删除该地址?");
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is dismissed before the request goes out, so it cannot be confirmed
				// twice.
				new RequestDataUtil(ctx).deleteAddress(info.getUser_address_id());
			}
		});
	}

	/**
	 * Takes the default entry out of the list. For example, [A, B(default), C] shows B in the top
	 * panel and A, C in the list with the "other" header. If the list is only [B], the list ends
	 * up empty and the "other" header is hidden.
	 */
	void bindData(List<UserAddress_Info> address_List) {
		if (address_List != null) {
			if (address_List.size() == 0) {
				empty.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
				txt_default_address.setVisibility(View.GONE);
				layout_default.setVisibility(View.GONE);
			} else {
				lv.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
			}
			// The default address is shown separately and taken out of the list
			for (int i = 0; i < address_List.size(); i++) {
				// getIs_default() is compared with a boxed 1. Only the first match is used,
				// because of the break.
				if (address_List.get(i).getIs_default().equals(1)) {
					txt_default_address.setVisibility(View.VISIBLE);
					layout_default.setVisibility(View.VISIBLE);
					defaultAddress = address_List.get(i);
					default_myaddress_name.setText(defaultAddress
							.getReceiver());
					default_myaddress_phone.setText(defaultAddress
							.getReceiver_phone());
					default_myaddress_address.setText(defaultAddress
							.getAddress_name()
							+ defaultAddress.getAddress_detail());
					// Removing the entry changes the list carried by the event itself, not a copy.
					address_List.remove(i);
					break;
				} else {
					// Reached on the last index only when no default was found, so the top panel
					// is hidden.
					if (i == address_List.size() - 1) {
						txt_default_address.setVisibility(View.GONE);
						layout_default.setVisibility(View.GONE);
					}
				}
			}
			if (address_List.size() == 0) {
				txt_other_address.setVisibility(View.GONE);
			} else {
				txt_other_address.setVisibility(View.VISIBLE);
			}
			adapter = new MyAddress_Content_Adapter(ctx, address_List);
			lv.setAdapter(adapter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops events from reaching this activity after it is gone.
		EventBus.getDefault().unregister(this);
	}
}
