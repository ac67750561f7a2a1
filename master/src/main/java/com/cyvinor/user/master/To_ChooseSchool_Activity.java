/*
 * Lets the user pick a campus for the city given by the "city_id" extra. downloadRegionData
 * fetches the city's regions, bindData fills the region list and selects the first, and
 * setSchoolListData shows that region's campuses. Tapping a region swaps the campus list. Tapping
 * a campus, in the campus list or in the search results, records its name in
 * KApplication.schoolType_temp and opens To_UniversityFloor_Activity with its id and name. Typing
 * filters only the currently shown region's campuses (campus_list), by name or by pinyin prefix,
 * and these lists are shared by the listeners, the filter and the adapters.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvinor.sortlist.city.CharacterParser;
import com.cyvinor.user.master.adapter.ChooseSchoolAdapter;
import com.cyvinor.user.master.adapter.ChooseSchool_SubAdapter;
import com.cyvinor.user.master.adapter.SearchCumpusResult_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.CityRegionInfo_DataManager;
import com.cyvinor.user.master.model.Campus_Info;
import com.cyvinor.user.master.model.CityRegion_Info;
import com.cyvinor.user.master.model.JsonModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @说明 <p>
 *     选择学校界面
 *     </p>
 */
public class To_ChooseSchool_Activity extends BaseActivity {
	
	/** 标签: 显示选择校区的listview */
	private ListView listView;
	/** 标签: 显示校区名称的listview */
	private ListView subListView;
	/** 标签: 校区名称列表显示的适配器 */
	private ChooseSchool_SubAdapter subAdapter;	
	/** 记录地域大类信息 */
	private List<CityRegion_Info> cityRegionList = new ArrayList<CityRegion_Info>();
	/** 地域的适配器 */
	private ChooseSchoolAdapter chooseSchool_Adapter;
	/** 记录选择地域的id */
	private Long city_id;
	/** 上下文 */
	private Context ctx;
	/** 存放具体校区的信息 */
	private ArrayList<Campus_Info> campus_list = new ArrayList<Campus_Info>();
	/** 作为输入框，监听输入的字 */
	private TextView txt_Search;
	/** 展示结果的listview */
	private ListView resultList;
	/** 适配器 */
	private SearchCumpusResult_Adapter searchCumpusResult_Adapter;
	/** 获取查询的结果 */
	private ArrayList<Campus_Info> campus_Result = new ArrayList<Campus_Info>();
	/** 支持汉字转换拼音 */
	private CharacterParser characterParser;
	/** 提示无结果 */
	private TextView tv_Noresult;
	
	/**
	 * <p>
	 * activity创建回调函数
	 * </p>
	 * @param savedInstanceState
	 *		activity保存的上次销毁后的信息
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 加载xml布局 */
		setContentView(R.layout.activity_chooseschool);
		// ctx is set before initBase and every later step, since the dialogs, the URL builder and
		// the adapters are all given it.
		ctx = this;
		/** 初始化标题栏 */
		initBase(ctx);
		/** 显示标题栏，并隐藏部分控件 */
		showHead(2);
		// initView must come before initListener and before the download callback, which use the
		// views it looks up. initEvent must come before downloadRegionData because the request
		// reads city_id.
		initView();
		initEvent();
		/** 下载数据 到本地并绑定 */
		downloadRegionData();
		/** 设置监听 */
		initListener();
	}
	
	/**
	 * <p>
	 * 控件的初始化
	 * </p>
	 * @return void
	 */
	private void initView() {
		listView = (ListView)this.findViewById(R.id.lv_choosearea);
		subListView = (ListView)this.findViewById(R.id.lv_chooseschool);
		resultList = (ListView)this.findViewById(R.id.search_result);
		txt_Search = (TextView)this.findViewById(R.id.txt_search);
		tv_Noresult = (TextView)this.findViewById(R.id.tv_noresult);
	}
	
	/**
	 * <p>
	 * 基本控件功能的初始化事件
	 * </p>
	 * @return void
	 */
	private void initEvent() {
		/** 设置当前activity的标题 */
		SetTitle("选择校园");
		Intent intent = getIntent();
		/** 下载地域列表的时候需要 city_id */
		if (intent.hasExtra("city_id")) {
			// The -1 default is not returned here because the extra is known to exist. Without the
			// extra, city_id stays null and is put into the request map as null.
			city_id = intent.getLongExtra("city_id", -1);
		}		
	}
	
	/**
	 * <p>
	 * 控件监听
	 * </p>
	 * @return void
	 */
	private void initListener() {
		/** 标题栏返回按钮监听 */
		setCallBack_Return(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// 返回上个页面
				finish();
			}
		});
		/** 地域列表控件点击事件监听 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the region that is already selected does nothing, so the campus list and
				// the recorded region only reload on a real change.
				if (chooseSchool_Adapter.getSelectedPosition() != position) {
					/** 设置选择到的位置 */
					chooseSchool_Adapter.setSelectedPosition(position);
					/** 刷新校区列表，并记录全局选择地域的名称 */
					setSchoolListData(position);	
					KApplication.schoolType_temp.setRegion(cityRegionList.get(position).getRegion_name());
				}
			}
		});
		/** 校区名称列表控件点击事件监听 */
		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {				
				// Positions index campus_list, the same list the campus adapter was given in
				// setSchoolListData.
				KApplication.schoolType_temp.setSchool(campus_list.get(position).getCampus_name());
				Intent intent = new Intent();
				intent.setClass(ctx, To_UniversityFloor_Activity.class);
				Long campus_id = campus_list.get(position).getCampus_id();
				String campus_name = campus_list.get(position).getCampus_name();
				intent.putExtra("campus_id",campus_id);
				intent.putExtra("campus_name",campus_name);
				startActivity(intent);
			}
		});
		/** 搜索结果列表点击事件监听 */
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {				
				// Positions index campus_Result, the list that filterData last handed to the
				// search result adapter.
				KApplication.schoolType_temp.setSchool(campus_Result.get(position).getCampus_name());
				Intent intent = new Intent();
				intent.setClass(ctx, To_UniversityFloor_Activity.class);
				Long campus_id = campus_Result.get(position).getCampus_id();
				String campus_name = campus_Result.get(position).getCampus_name();
				intent.putExtra("campus_id",campus_id);
				intent.putExtra("campus_name",campus_name);
				startActivity(intent);
			}
		});
		/** 输入框监听 */
		txt_Search.addTextChangedListener(new TextWatcher() {			
			/** 有输入时显示过滤结果，输入为空时恢复地域和校区列表 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The fresh empty list set below is what remains when filterData returns early
				// because campus_list is null, so that case falls into the no-result branch and
				// shows tv_Noresult.
				if ((s.toString() != null)&&(!"".equals(s.toString()))) {
					campus_Result = new ArrayList<Campus_Info>();
					filterData(s.toString());
					listView.setVisibility(View.GONE);
					subListView.setVisibility(View.GONE);
					if (campus_Result.size() <= 0) {
						tv_Noresult.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
					}
					else {
						tv_Noresult.setVisibility(View.GONE);
						resultList.setVisibility(View.VISIBLE);
						// By this point filterData has either created the result adapter or given
						// it the new list, so it exists whenever there are results.
						searchCumpusResult_Adapter.notifyDataSetChanged();
					}
				}
				else {
					listView.setVisibility(View.VISIBLE);
					subListView.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
					tv_Noresult.setVisibility(View.GONE);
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
	}
	
	/**
	 * <p>
	 * 下载所选城市的地域及校区列表
	 * </p>
	 * @return void
	 */
	private void downloadRegionData() {
		/** 需要网络交互的时候开启等待框 */
		RoundProcessDialog.showRoundProcessDialog(ctx);	
		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		// The request carries the application's anycode and the chosen city_id, passed to spellUrl
		// together with the json_root and json_region_list string resources.
		maps.put("anycode", KApplication.anycode);
		maps.put("city_id", city_id);
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_region_list, maps);
		LogTM.I("TAG", "选择校园的接口" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				/** 网络交互结束关掉等待框 */
				RoundProcessDialog.dismissRoundProcessDialog();
				// 请求成功
				if (_JsonModel.get_resultCode() == 1000) {
					// A result code of 1000 is the only one treated as success. The parsed list
					// replaces cityRegionList, and bindData runs only for a non-empty list, so a
					// city with no regions leaves both lists blank.
					cityRegionList = CityRegionInfo_DataManager.getInstanct()
							.get_CityRegionList(
									_JsonModel.get_data());					
					if (cityRegionList!=null && cityRegionList.size()>0) {
						bindData();
					}
				} else {
					// 请求失败
					MessageShow("操作失败" + _JsonModel.get_error());
				}
			}
		});
		// On a transport error only the waiting dialog is closed; no message is shown and the
		// lists stay as they were.
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
				/** 网络交互结束关掉等待框 */
				RoundProcessDialog.dismissRoundProcessDialog();
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}
	
	/** 绑定列表数据 */
	void bindData(){		
		// A new region adapter is built on every call, so each successful download replaces the
		// previous one.
		chooseSchool_Adapter = new ChooseSchoolAdapter(this,cityRegionList);
		listView.setAdapter(chooseSchool_Adapter);
		if (cityRegionList!=null && cityRegionList.size()>0) {
			chooseSchool_Adapter.setSelectedPosition(0);
		}				
		// The first region is recorded in KApplication.schoolType_temp and its campuses are
		// loaded, the same effect a tap on position 0 would have.
		KApplication.schoolType_temp.setRegion(cityRegionList.get(0).getRegion_name());
		setSchoolListData(0);
	}
	
	/** 设置相应地域的校区存放至列表之中 */
	private void setSchoolListData(int position) {
		/** 校区列表适配器只创建一次 */ 
		if (subAdapter == null) {
			// The campus adapter is created once and afterwards only given new data.
			subAdapter = new ChooseSchool_SubAdapter(ctx);			
		}
		// The region's own campus list is used directly, cast to ArrayList, so the sorting in
		// filledData reorders that region's list.
		campus_list = (ArrayList<Campus_Info>) cityRegionList.get(position)
				.getCampus_list();
		subAdapter.setDatas(campus_list);
		subListView.setAdapter(subAdapter);		
		// filledData sorts campus_list in place and returns it, so campus_Result and campus_list
		// refer to the same list until the next search.
		campus_Result = filledData(campus_list);
	}
	
	/**
	 * <p>
	 * 为ListView填充数据
	 * </p>
	 * @param date
	 * @return
	 */
	private ArrayList<Campus_Info> filledData(ArrayList<Campus_Info> date) {
		/**填充根据首字母拼音排列的数据*/
		for(int i=0;i<date.size();i++){
			Campus_Info campus_Info_temp = date.get(i);
			/**汉字转换成拼音*/
			if (characterParser==null) {
				// characterParser is created here, so it exists once a region with campuses has
				// been shown. filterData only reaches its pinyin test when campus_list has items,
				// and campus_list only gets items through this path.
				characterParser = CharacterParser.getInstance();
			}
			String selling = characterParser.getSelling(campus_Info_temp.getCampus_name());
			// The first character of the pinyin string, upper-cased, becomes the sort letter when
			// it is A to Z. Anything else, such as a leading digit, gives "#".
			String sortString = selling.substring(0, 1).toUpperCase();
			if(sortString.matches("[A-Z]")){
				campus_Info_temp.setSortLetters(sortString.toUpperCase());
			}else{
				campus_Info_temp.setSortLetters("#");
			}
		}
		/**根据a-z进行排序源数据*/
		Collections.sort(date);
		return date;
		
	}
	
	/**
	 * <p>
	 * 根据输入框中的值来过滤数据并更新ListView
	 * </p>
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		if(TextUtils.isEmpty(filterStr)){
			// An empty filter makes the result the whole current campus list.
			campus_Result = campus_list;
		}else{
			if (campus_list!=null) {
				campus_Result = new ArrayList<Campus_Info>();
			} else {
				return ;
			}
			for(Campus_Info campus_Info:campus_list){		  
				String name = campus_Info.getCampus_name();
				LogTM.I("name====", name);
				// A campus matches when its name contains the text, or when its pinyin string
				// starts with it. A typed name fragment matches by the first test and leading
				// pinyin letters match by the second; the case of the text is not changed.
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					campus_Result.add(campus_Info);
				}
			}		   
			// The result adapter is created on the first search and reused afterwards through
			// setDatas.
			if (searchCumpusResult_Adapter == null) {
				searchCumpusResult_Adapter = new SearchCumpusResult_Adapter(this,
						campus_Result);
				resultList.setAdapter(searchCumpusResult_Adapter);
				return ;
			} else {
				searchCumpusResult_Adapter.setDatas(campus_Result);
				return ;
			}
						
		}		
		return ;
	}
}
