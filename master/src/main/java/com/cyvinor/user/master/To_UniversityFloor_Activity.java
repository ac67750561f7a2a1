/*
 * Lists the buildings, fetched as shops, of one campus so the user can choose an order address.
 * campus_id and campus_name come from the intent; the name sets the title and the id is sent with
 * anycode to the refshop_list endpoint. A result code of 1000 parses the shop list and binds it.
 * Picking a row writes the shop and school settings into KApplication's static fields and caches
 * the school type. It then refreshes the shop info through RequestDataUtil, opens Index_Activity
 * and closes this screen.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvinor.user.master.adapter.ChooseSchoolAdapter;
import com.cyvinor.user.master.adapter.University_SubAdapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.SchoolTypeInfo_DataManager;
import com.cyvinor.user.master.data.ShopDataManager;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Shop_Info;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：选择某个高校后，该高校下的各个楼层
 * 
 * 下单地址
 */
public class To_UniversityFloor_Activity extends BaseActivity {
	private Context ctx;

	/** 具体楼层列表 */
	private ListView subListView;
	/** 商铺集合 */
	private List<Shop_Info> list;

	private University_SubAdapter subAdapter;

	private ChooseSchoolAdapter chooseSchool_Adapter;

	private LinearLayout llReturn;
	/**
	 * Stays null if the extra is absent, and the null is then put into the request map. The value
	 * -1L is only returned when the key exists but holds no long.
	 */
	private Long campus_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_university);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initListener();
		// initEvent runs before initData so that campus_id is set before the request is built.
		initData();
	}

	private void initView() {
		subListView = (ListView) findViewById(R.id.lv_chooseschool);
	}

	private void initEvent() {
		Intent intent = getIntent();
		if (intent.hasExtra("campus_id")) {
			campus_id = intent.getLongExtra("campus_id", -1L);
		}
		if (intent.hasExtra("campus_name")) {
			String campus_name = intent.getStringExtra("campus_name");
			SetTitle(campus_name);
		}
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Shop_Info shop_Info = list.get(position);
				// Sets the school-type flag to 1 on the chosen shop before it becomes the app-wide
				// shopInfo.
				shop_Info.setIs_school_type(1);//设置此判断条件为真
				KApplication.shopInfo=shop_Info;

				KApplication.validTimes = shop_Info.getShop_hours();
				// The floor is set to the shop name on schoolType_temp, and that same object is
				// then assigned to schoolType, so later changes to schoolType_temp also show
				// through schoolType.
				KApplication.schoolType_temp.setFloor(shop_Info.getName());
				KApplication.schoolType = KApplication.schoolType_temp;

				KApplication.appType = 1;

				// 校园本地缓存
				SchoolTypeInfo_DataManager.getInstanct().setToAppDB(
						KApplication.schoolType);

				// 重新获取一下商铺信息
				new RequestDataUtil(ctx).resetShopInfo(shop_Info);
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				// Finishing after the start removes this screen from the back stack.
				finish();
			}
		});

	}

	private void initData() {
		downloadRefshopData();
	}
	
	
	/**
	 * 根据校园id显示校园楼列表，refshop_list接口
	 */
	private void downloadRefshopData() {
		RoundProcessDialog.showRoundProcessDialog(ctx);
		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("campus_id", campus_id);
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_refshop_list, maps);
		LogTM.I("TAG", "校园楼层的接口" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				// The dialog is dismissed in both the success and the error callbacks, so it
				// closes whichever way the request ends.
				RoundProcessDialog.dismissRoundProcessDialog();
				if (_JsonModel.get_resultCode() == 1000) {
					list = ShopDataManager.getInstanct().get_Shop_List(
							_JsonModel.get_data());
					// An empty or null list leaves the list view without an adapter, and no
					// message is shown.
					if (list != null && list.size() > 0) {
						bindData();
					}
				} else {
					MessageShow("操作失败" + _JsonModel.get_error());
				}
			}

		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
				// Network errors only close the dialog.
				RoundProcessDialog.dismissRoundProcessDialog();
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	/** 绑定校园楼层的数据适配器 */
	private void bindData() {
		// A new adapter is built on every bind, and it wraps the current list field.
		subAdapter = new University_SubAdapter(ctx, list);
		subListView.setAdapter(subAdapter);
	}	
}
