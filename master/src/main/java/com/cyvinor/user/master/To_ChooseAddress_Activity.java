/*
 * Lets the user pick one of their saved addresses and returns it to the caller with result code 1
 * under the extra "UserAddress_Info". onCreate registers with EventBus and calls initData, which
 * requests the address list. A delivered Event_GetAddress_List goes to bindData. bindData moves
 * the default address (is_default == 1) out of the list into a separate header row and hands the
 * rest to ChooseAddress_Content_Adapter. A refresh event repeats the request, and onActivityResult
 * forwards an address picked on the "新增" screen straight to the caller.
 */
package com.cyvinor.user.master;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.ChooseAddress_Content_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.event.Event_GetAddress_List;
import com.cyvinor.user.master.event.Event_RefreshAddress_List;
import com.cyvinor.user.master.model.UserAddress_Info;

import de.greenrobot.event.EventBus;

import java.util.List;

public class To_ChooseAddress_Activity extends BaseActivity {

	private Context ctx;
	/**
	 * The launching intent, reused to carry the chosen address back through setResult.
	 */
	private Intent intent;
	private ListView lv;
	private LinearLayout ll_container,listview_chooseadd_info,listview_chooseadd_llcheck;
	private TextView default_myaddress_name, default_myaddress_phone, default_myaddress_address;
	private TextView default_chooseadd_distance;
	private CheckBox imgcheck;
	private LinearLayout ll_default_address, ll_other_address, layout_default;
	private RelativeLayout empty;
	private ChooseAddress_Content_Adapter adapter;

	/**
	 * The default found by the last bindData, or null when the list has none; both click handlers
	 * on the header row read it.
	 */
	private UserAddress_Info defaultAddress;

	/**
	 * 刷新地址列表
	 * */
	public void refresh_address_list(Event_RefreshAddress_List event) {
		initData();
	}

	/**
	 * 获取地址列表
	 * */
	public void get_address_listMainThread(Event_GetAddress_List event) {
		// A null list is ignored, and whatever is currently shown stays on screen.
		if (event.list != null) {
			bindData(event.list);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_address);
		ctx = this;
		// Handlers are matched by the name strings passed here, so the public handler methods must
		// keep their names; onDestroy undoes this registration.
		EventBus.getDefault().register(this, "refresh_address_list", Event_RefreshAddress_List.class);
		EventBus.getDefault().register(this, "get_address_list", Event_GetAddress_List.class);
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.listview_myaddress);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		ll_default_address = (LinearLayout) findViewById(R.id.ll_default_address);
		ll_other_address = (LinearLayout) findViewById(R.id.ll_other_address);
		default_myaddress_name = (TextView) findViewById(R.id.default_myaddress_name);
		default_myaddress_phone = (TextView) findViewById(R.id.default_myaddress_phone);
		default_myaddress_address = (TextView) findViewById(R.id.default_myaddress_address);
		default_chooseadd_distance = (TextView) findViewById(R.id.default_chooseadd_distance);
		layout_default = (LinearLayout) findViewById(R.id.layout_default);
		listview_chooseadd_info = (LinearLayout) findViewById(R.id.listview_chooseadd_info);
		listview_chooseadd_llcheck = (LinearLayout) findViewById(R.id.listview_chooseadd_llcheck);
		empty = (RelativeLayout) findViewById(R.id.empty);
		imgcheck = (CheckBox) findViewById(R.id.listview_chooseadd_imgcheck);
	}

	private void initEvent() {
		SetTitle("选择收货地址");
		showOther("新增");
		intent = getIntent();
	}

	private void initListener() {

		listview_chooseadd_llcheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// canChoose decides whether the default may be picked; when it refuses, nothing is
				// returned and the screen stays open.
				if(defaultAddress.canChoose(ctx)){
					imgcheck.setChecked(true);
					intent.putExtra("UserAddress_Info",defaultAddress);
					setResult(1,intent);
					finish();
				}
			}
		});
		listview_chooseadd_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, To_Add_Address_Activity.class);
				// Opens the editor with plain startActivity, so nothing comes back through
				// onActivityResult from this path.
				intent.putExtra("toEditAddress", defaultAddress);
				intent.putExtra("fromChooseAddress", true);
				startActivity(intent);
			}
		});
		setCallBack_Other(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ctx, To_Add_Address_Activity.class);
				intent.putExtra("fromChooseAddress", true);
				// Request code 1 is what onActivityResult checks before forwarding the new
				// address.
				startActivityForResult(intent, 1);

			}
		});
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void initData() {
		new RequestDataUtil(ctx).requestAddressList(true);
	}

	@TargetApi(11)
	void bindData(List<UserAddress_Info> address_List) {

		// The empty view is chosen from the size before the default is removed. So a list holding
		// only the default shows the list view, not the empty view, and ll_other_address ends up
		// hidden.
		if (address_List != null) {
			if (address_List.size() == 0) {
				empty.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			} else {
				lv.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
			}

			// Reset before the scan so that a list with no default leaves the header hidden and
			// defaultAddress null.
			defaultAddress = null;
			ll_default_address.setVisibility(View.GONE);
			layout_default.setVisibility(View.GONE);
			for (int i = 0; i < address_List.size(); i++) {
				if (address_List.get(i).getIs_default() == 1) {
					ll_default_address.setVisibility(View.VISIBLE);
					layout_default.setVisibility(View.VISIBLE);
					defaultAddress = address_List.get(i);
					default_myaddress_name.setText(defaultAddress.getReceiver());
					default_myaddress_phone.setText(defaultAddress.getReceiver_phone());
					default_myaddress_address.setText(defaultAddress.getAddress_name() + defaultAddress.getAddress_detail());
					default_chooseadd_distance.setText("距当前地址" + defaultAddress.getDistance() + "米");

					layout_default.setBackgroundColor(getResources().getColor(R.color.bj_white));
					// Only for appType 0 is the distance shown, and an address with outoffsend 1
					// is dimmed to 30% with its checkbox hidden. Other app types always show the
					// default as selectable.
					if (KApplication.appType == 0) {
						default_chooseadd_distance.setVisibility(View.VISIBLE);
						if (defaultAddress.getOutoffsend() != null && defaultAddress.getOutoffsend() == 1) {
							imgcheck.setVisibility(View.GONE);
							ll_container.setAlpha(0.3f);
						} else {
							ll_container.setAlpha(1.0f);
							imgcheck.setVisibility(View.VISIBLE);
						}
					} else {
						default_chooseadd_distance.setVisibility(View.GONE);
						ll_container.setAlpha(1.0f);
						imgcheck.setVisibility(View.VISIBLE);
					}

					// Removes the default from the delivered list itself, so the adapter gets only
					// the others. For example, three addresses with the default at index 1 leave
					// two rows. The break stops at the first default.
					address_List.remove(i);
					break;
				} else if (i == address_List.size() - 1) {
					ll_default_address.setVisibility(View.GONE);
					layout_default.setVisibility(View.GONE);
				}
			}

			if (address_List.size() == 0) {
				ll_other_address.setVisibility(View.GONE);
			} else {
				ll_other_address.setVisibility(View.VISIBLE);
			}
			adapter = new ChooseAddress_Content_Adapter(ctx, address_List);
			lv.setAdapter(adapter);
		}
	}

	/**
	 * 处理返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 with result 1 and an address extra is passed on; any other return leaves
		// this screen open.
		if (requestCode == 1 && resultCode == 1) {
			if (data.hasExtra("UserAddress_Info")) {
				setResult(1, data);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
