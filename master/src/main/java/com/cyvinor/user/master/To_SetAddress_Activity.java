/*
 * Lets the user pick a delivery address by keyword search over AMap points of interest. Every text
 * change calls startSearch. It builds a Query from the trimmed input, an empty type and the
 * current city (or "北京" when that is empty), asks for 20 items on page 0, and starts an
 * asynchronous search with this activity as the listener. onPoiSearched accepts a result only when
 * rCode is 0 and its query equals the latest stored query, and then replaces the adapter. Tapping
 * a row puts the chosen PoiItem on the launching intent and returns it with result code 1.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyvinor.user.master.adapter.SetAddress_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.LogTM;

import java.util.List;

/**
 * 设置收货地址
 */
public class To_SetAddress_Activity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

	private Context ctx;
	/** 输入 */
	private EditText editInput;
	/** 列表 */
	private ListView lv;
	/** 适配器 */
	private SetAddress_Adapter adapter;
	/** 搜索条件 */
	private PoiSearch.Query query;
	/** 搜索类 */
	private PoiSearch poiSearch;
	/** 搜索结果 */
	private PoiResult poiResult;

	/** 列表集合 */
	private List<PoiItem> poiItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_address);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		editInput = (EditText) findViewById(R.id.et_input);
		lv = (ListView) findViewById(R.id.listview);
	}

	private void initEvent() {
		SetTitle("收货地址");
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		editInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on each character change, so typing sends one search per keystroke. The
				// query check in onPoiSearched sorts out results that arrive out of order.
				startSearch();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 将选中的poiItem返回给前一个界面
				PoiItem poiItem = (PoiItem) adapter.getItem(position);
				Intent intent = getIntent();
				intent.putExtra("PoiItem", poiItem);
				// Result code 1 is returned with the launching intent itself, so the caller gets
				// its original extras plus the PoiItem.
				setResult(1, intent);
				finish();
			}
		});
	}

	private void initData() {

	}

	/**
	 * 输入完字母之后,直接进行查询
	 */
	public void startSearch() {
		String address = editInput.getText().toString().trim();
		// Always the first page, so at most 20 items are shown.
		int currentPage = 0;
		if (KApplication.App_nowCity.length() > 0) {
			query = new PoiSearch.Query(address, "", KApplication.App_nowCity);
		} else {
			query = new PoiSearch.Query(address, "", "北京");
		}

		/**
		 * keyWord表示搜索字符串，
		 * 第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码，码表可以参考下方（而非文字）
		 * cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
		 */
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页
		// A new PoiSearch is made for each call. Each one reports back to this activity's
		// onPoiSearched.
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) {// 返回成功
			if (result != null && result.getQuery() != null) {
				// For example, typing "ab" sends searches for "a" and then "ab". A late result for
				// "a" no longer equals the stored query and falls through without changing the
				// list.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
					LogTM.I("poiItems.size=" + poiItems.size());
					LogTM.I("suggestionCities.size=" + suggestionCities.size());
					// An empty result keeps the previous adapter and rows on screen.
					if (poiItems.size() > 0) {
						adapter = new SetAddress_Adapter(ctx, poiItems);
						lv.setAdapter(adapter);
						// The loop only logs each item's names, coordinates and direction.
						for (int i = 0; i < poiItems.size(); i++) {
							PoiItem info = poiItems.get(i);
							LatLonPoint latLonPoint = info.getLatLonPoint();
							LogTM.I("集合长度=" + poiItems.size());
							LogTM.I("info.getAdName" + info.getAdName() + "----info.getCityName=" + info.getCityName() + "--info.getProvinceName="
									+ info.getProvinceName() + "----info.getTitle+" + info.getTitle());
							LogTM.I("经度=" + latLonPoint.getLongitude() + "-----纬度=" + latLonPoint.getLatitude());
							String direction = info.getDirection();
							LogTM.I("direction=" + direction);
						}
					}

					return;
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
}
