/*
 * Lets the user search for an address, pick it, and then asks for a shop at that place. Each edit
 * of the search box starts an AMap POI keyword search in the city held by nowCity, and
 * onPoiSearched fills the result list. Tapping a search result or a saved history entry sends its
 * coordinates, title, city and snippet to RequestDataUtil.requestShop. The city popup rewrites
 * nowCity, which every later search reads. A successful Event_RequestShop from EventBus closes the
 * screen, and each close goes through the overridden finish, which leaves only when a shop is set
 * and otherwise asks for a second press to quit the app.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyvinor.user.master.adapter.HistoryLocation_Adapter;
import com.cyvinor.user.master.adapter.SetAddress_Adapter;
import com.cyvinor.user.master.adapter.To_SearchLocation_CityName_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.LbsLocationUtil;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.SimpleDialog;
import com.cyvinor.user.master.data.HistoryAddress_DataManager;
import com.cyvinor.user.master.event.Event_RequestShop;
import com.cyvinor.user.master.model.HistoryAddress_Info;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 搜索具体的位置地址
 * 
 * 
 */
public class To_SearchLocation_Activity extends BaseActivity implements
		PoiSearch.OnPoiSearchListener {
	private Context ctx;
	// 定位
	private LbsLocationUtil util;
	private TextView txt_lbs;

	private EditText searchLocation;

	private ListView lvSearch, lvHistory;
	private SetAddress_Adapter searchAdapter;
	private HistoryLocation_Adapter historyAdapter;

	// poi 搜索
	private String nowCity;
	private PoiSearch.Query query;// Poi查询条件类
	private PoiResult poiResult; // poi返回的结果

	String[] citynames = { "北京", "上海", "广州", "深圳" };

	// 接口调用者
	private RequestDataUtil interfaceUtil;

	// 选择学校的
	private ImageView ivSchool_Ad;

	// 提示布局
	private RelativeLayout layout_seach_empty;
	private LinearLayout layout_history;

	/**
	 * LbsLocationUtil gets this handler when txt_lbs is tapped; a message with what 11 makes that
	 * same util reverse-geocode, so it relies on util having been created by that tap.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				util.regeocodeAddress();
				break;
			default:
				break;
			}

		}
	};

	private LinearLayout llReturn;
	private TextView txt_title;
	private PopupWindow popWindow;
	private ListView lv_cityname;
	private To_SearchLocation_CityName_Adapter cityName_Adapter;

	private boolean isShowPopWindow;

	// 城市列表中选中的位置
	int selectedPosition = -1;

	/**
	 * 请求店接口
	 * 
	 * @param event
	 */
	public void close_activityMainThread(Event_RequestShop event) {

		// Only successful events act: if other activities remain in KApplication.activityList this
		// screen just closes, otherwise Index_Activity is opened first; both paths go through the
		// overridden finish below.
		if (event.isSuccess == true) {

			if (KApplication.activityList != null
					&& KApplication.activityList.size() > 0) {
				finish();
			} else {
				toIndexActivity();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The registration below uses the name "close_activity" with Event_RequestShop, which ties
		// it to close_activityMainThread, called by EventBus on the main thread.
		setContentView(R.layout.activity_search_location);
		// 注册EventBus：
		EventBus.getDefault().register(this, "close_activity",
				Event_RequestShop.class);
		ctx = this;
		initView();
		initEvent();
		initListener();
	}

	private void initView() {
		searchLocation = (EditText) findViewById(R.id.edit_search_location);
		txt_lbs = (TextView) findViewById(R.id.txt_lbs);
		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		layout_seach_empty = (RelativeLayout) findViewById(R.id.layout_search_empty);
		lvSearch = (ListView) findViewById(R.id.listview);
		lvHistory = (ListView) findViewById(R.id.listview_history);
		ivSchool_Ad = (ImageView) findViewById(R.id.iv_schoolad);
		txt_title = (TextView) findViewById(R.id.txt_title);
		llReturn = (LinearLayout) findViewById(R.id.layout_seach_return);
	}

	private void initEvent() {

		// nowCity starts from the app-wide city and is later changed only by the city popup; an
		// empty value makes startSearch fall back to 北京.
		nowCity = KApplication.App_nowCity;
		// 初始化城市popWindow
		initPopWindow();
		// 定位的城市 如果已选择 就去定位的城市，否则就是北京
		if (KApplication.App_nowCity.length() > 0) {
			txt_title.setText(KApplication.App_nowCity);
		} else {
			txt_title.setText("北京");
		}

		// 接口调用者
		interfaceUtil = new RequestDataUtil(ctx);
		// 从定位那边过来
		Intent intent = getIntent();
		// The loading screen sets fromLoading when automatic locating failed, so the user is told
		// to search by hand.
		if (intent.getBooleanExtra("fromLoading", false) == true) {
			SimpleDialog.getInstance().showSimpleDialog(ctx,
					"定位失败,请手动搜索您的地址!");
		}
		// The popup cannot be shown yet because the title view is not attached to a window, so the
		// request is stored and acted on in onWindowFocusChanged.
		isShowPopWindow = intent.getBooleanExtra("showPopWindow", false);

		// 初始化历史记录
		history = HistoryAddress_DataManager.getInstanct()
				.getListFromAppDB();
		// The history list is read once here; entries saved later do not appear until the activity
		// is created again.
		if (history != null && history.size() > 0) {
			// 显示历史记录
			layout_history.setVisibility(View.VISIBLE);

			historyAdapter = new HistoryLocation_Adapter(ctx, history);
			lvHistory.setAdapter(historyAdapter);
		} else {// 隐藏历史记录
			layout_history.setVisibility(View.GONE);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag is cleared before showing so later focus changes, such as returning from
		// another screen, do not open the popup again.
		if (hasFocus && isShowPopWindow) {
			// 让popWindow不再自动弹出
			isShowPopWindow = false;
			prepareShowPopWin();
		}
	}

	/** 准备来展示popWindow */
	private void prepareShowPopWin() {
		txt_title.setSelected(true);
		showPopWindow(txt_title);

	}

	private List<HistoryAddress_Info> history;

	private void initListener() {
		 searchLocation.addTextChangedListener(new TextWatcher() {

		 @Override
		 public void onTextChanged(CharSequence s, int start, int before,
		 int count) {
			 // Every keystroke starts a new search; results of older keystrokes are dropped in
			 // onPoiSearched because query now holds the newest request.
			 if(NetUtil.isNetworkConnected(ctx)){
			 startSearch();
			 }else{
			 Toast.makeText(ctx, "搜索失败，请检查您的网络", 0).show();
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
		lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// searchAdapter is set in onPoiSearched, so this list only has items after a
				// search returned at least one POI.
				PoiItem info = (PoiItem) searchAdapter.getItem(position);
				LatLonPoint point = info.getLatLonPoint();
				double latitude = point.getLatitude();
				double longitude = point.getLongitude();
				LogTM.I("TAG", "地址搜索----经度=" + longitude + "---纬度=" + latitude);

				// 启动请求店
				RoundProcessDialog.showRoundProcessDialog(ctx);

				interfaceUtil.requestShop(latitude, longitude, info.getTitle(),
						info.getCityName(), info.getSnippet());

			}
		});
		lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				HistoryAddress_Info info = (HistoryAddress_Info) historyAdapter
						.getItem(position);
				RoundProcessDialog.showRoundProcessDialog(ctx);
				LogTM.I("历史存储城市=" + info.getCity_name());
				interfaceUtil.requestShop(info.getLatitude(),
						info.getLongitude(), info.getWord(),
						info.getCity_name(), info.getSnippet());

			}
		});

		txt_lbs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new LbsLocationUtil is built on each tap and kept in util, which the handler
				// and onActivityResult use later.
				util = new LbsLocationUtil(To_SearchLocation_Activity.this,
						handler);
				if (util.checkLocation() == true) {
					RoundProcessDialog.showRoundProcessDialog(ctx);
					util.initLbs();
				}
			}

		});

		// 校园版
		ivSchool_Ad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx,
						To_ChooseCampus_InCity_Activity.class);
				startActivity(intent);
			}
		});
		// 返回
		llReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 切换城市
		txt_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prepareShowPopWin();
			}
		});

	}

	/**
	 * 展示popWindow
	 * 
	 * @param txt_title
	 */
	private void showPopWindow(TextView txt_title) {
		popWindow.showAsDropDown(txt_title);
	}

	/**
	 * 初始化popWindow
	 */
	private void initPopWindow() {
		// 加载popWindow
		View vPopWindow = getLayoutInflater().inflate(
				R.layout.popwindow_cityname, null);
		// 阴影布局
		View pop_View = vPopWindow.findViewById(R.id.view);
		// 生成popWindow
		popWindow = new PopupWindow(vPopWindow,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// With the focusable constructor, outside touches plus the background drawable set below
		// let a tap outside the popup dismiss it.
		popWindow.setOutsideTouchable(true);
		popWindow.setContentView(vPopWindow);
		ColorDrawable color = new ColorDrawable(0x7DC0C0C0);// 设置背景色
		popWindow.setBackgroundDrawable(color);

		// 设置阴影背景点击
		pop_View.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popWindow.dismiss();// 关掉菜单

			}
		});
		// 设置销毁监听事件
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Clearing the selected state here covers every way the popup closes: shadow tap,
				// outside tap, or picking a city.
				txt_title.setSelected(false);
			}
		});

		// 给listView设值
		cityName_Adapter = new To_SearchLocation_CityName_Adapter(ctx,
				citynames, selectedPosition);
		lv_cityname = (ListView) vPopWindow.findViewById(R.id.lv_cityname);
		lv_cityname.setAdapter(cityName_Adapter);
		// 监听事件
		lv_cityname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The adapter is rebuilt with the new position so the chosen row is drawn as
				// selected; e.g. tapping position 2 sets the title and nowCity to 广州, and the next
				// search runs there.
				selectedPosition = position;
				cityName_Adapter = new To_SearchLocation_CityName_Adapter(ctx,
						citynames, selectedPosition);
				lv_cityname.setAdapter(cityName_Adapter);
				txt_title.setText(citynames[position]);
				// 保存设置好的城市名
				nowCity = citynames[position];
				popWindow.dismiss();// 关掉菜单

			}

		});
	}

	/**
	 * Builds a first-page query of up to 20 POIs with no type filter in nowCity; the result
	 * arrives later in onPoiSearched.
	 */
	public void startSearch() {
		int currentPage = 0;// 第一页
		String address = searchLocation.getText().toString().trim();

		if (nowCity != null && nowCity.length() > 0) {
			query = new PoiSearch.Query(address, "", nowCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
			// ，第三个参数表示poi搜索区域（空字符串代表全国）
		} else {
			query = new PoiSearch.Query(address, "", "北京");
		}
		// 设置每页最多返回多少条poiitem

		query.setPageSize(20);
		// 设置查第一页
		query.setPageNum(currentPage);

		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}





	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// rCode 0 means success; 27 and 32 are only logged, so on any error the lists stay as they
		// were.
		if (rCode == 0) {// 正确返回
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Stale answers are discarded: typing "a" then "ab" sends two queries, and if the
				// "a" answer arrives last it no longer equals query and is ignored.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
					if (poiItems != null) {
						// 有poi数据
						List<SuggestionCity> suggestionCities = poiResult
								.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的城市信息
						LogTM.I("poiItems.size=" + poiItems.size());
						LogTM.I("suggestionCities.size="
								+ suggestionCities.size());
						// 搜索的时候，隐藏历史记录
						layout_history.setVisibility(View.GONE);
						// 显示搜索结果
						if (poiItems.size() > 0) {
							// 隐藏底部的定位
							txt_lbs.setVisibility(View.GONE);
							// 隐藏提示
							layout_seach_empty.setVisibility(View.GONE);
							// A non-empty result replaces the list and hides the locate option and
							// empty tip; an empty one shows both instead, while lvSearch keeps its
							// previous adapter.
							searchAdapter = new SetAddress_Adapter(ctx,
									poiItems);
							lvSearch.setAdapter(searchAdapter);

							// The loop only logs each POI's names, coordinates and direction; it
							// does not change the list.
							for (int i = 0; i < poiItems.size(); i++) {
								PoiItem info = poiItems.get(i);
								LatLonPoint latLonPoint = info.getLatLonPoint();
								LogTM.I("集合长度=" + poiItems.size());
								LogTM.I("info.getAdName" + info.getAdName()
										+ "----info.getCityName="
										+ info.getCityName()
										+ "--info.getProvinceName="
										+ info.getProvinceName()
										+ "----info.getTitle+" + info.getTitle());
								LogTM.I("经度="
										+ latLonPoint.getLongitude()
										+ "-----纬度="
										+ latLonPoint
												.getLatitude());
								String direction = info.getDirection();
								LogTM.I("direction=" + direction);

							}
						} else {
							// 显示底部的定位
							txt_lbs.setVisibility(View.VISIBLE);
							// 显示提示
							layout_seach_empty.setVisibility(View.VISIBLE);
						}

						// Suggested cities are only logged and not offered to the user.
						if (suggestionCities.size() > 0) {
							for (int i = 0; i < suggestionCities.size(); i++) {
								SuggestionCity info = suggestionCities.get(i);
								LogTM.I("info.getAdCode="
										+ info.getAdCode()
										+ "----info.getAdCode="
										+ info.getAdCode()
										+ "----info.getCityName="
										+ info.getCityName()
										+ "------info.getSuggestionNum="
										+ info.getSuggestionNum());

							}
						}

					}
				}
			}
		} else if (rCode == 27) {
			LogTM.I("网络错误");
		} else if (rCode == 32) {
			LogTM.I("key错误");
		} else {
			LogTM.I("rCode=" + rCode);
		}

	}

	@Override
	protected void onDestroy() {
		// Unregistering balances the registration in onCreate, so EventBus no longer holds this
		// destroyed activity.
		super.onDestroy();
		// 注销EventBus：
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void finish() {
		// Every close path, including the return button, the back key, the event handler and
		// toIndexActivity, ends here, so the screen can only be left once a shop with a positive
		// id is stored.
		if (KApplication.shopInfo != null && KApplication.shopInfo.getShop_id() > 0) {
			super.finish();
		} else {
			exit();
		}
	}

	/**
	 * isExit is true for the 2000 ms after the first exit request; mHandler's delayed message sets
	 * it back to false.
	 */
	boolean isExit;
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;

		switch (keyCode) {
		// Back is routed through finish so it obeys the same shop-set rule instead of the default
		// back handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void exit() {
		// The first call shows a hint and arms the flag; a second call within 2 seconds goes to
		// the home screen and ends the process, e.g. presses at 0 s and 1.5 s quit, while presses
		// at 0 s and 2.5 s only show the hint twice.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
					.show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}

	private void toIndexActivity() {
		// The finish after starting Index_Activity still goes through the overridden finish, so
		// without a shop it triggers the exit prompt rather than closing.
		Intent intent = new Intent(ctx, Index_Activity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 刷新
		util.initLbs();

	}
}
