/*
 * Home tab of the shop app. It fills a banner pager, category grid, feature grid, new-find list
 * and hot-product grid, each from its own GET request, all inside a pull-to-refresh scroll view.
 * Every request builds its parameters from static application state (anycode, shop id, optional
 * type). Its callback binds the parsed list only when the result code is 1000 and shows the server
 * error otherwise. Loading runs on view creation, on pull-to-refresh and on an EventBus refresh
 * event, each time only when a shop with a positive id is set. A background thread posts message 1
 * every six seconds to advance the banner; message 2 ends the refresh animation. The thread and
 * the EventBus registration are released in onDestroyView.
 */
package com.cyvinor.user.master;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.IndexCategory_Adapter;
import com.cyvinor.user.master.adapter.Jfangbian_CharacterAdapter;
import com.cyvinor.user.master.adapter.Jfangbian_HostAdapter;
import com.cyvinor.user.master.adapter.Jfangbian_NewFindAdapter;
import com.cyvinor.user.master.adapter.Jfangbian_ViewPagerAdapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.SimpleDialog;
import com.cyvinor.user.master.data.IndexBanner_DataManager;
import com.cyvinor.user.master.data.IndexCharacteristic_DataManager;
import com.cyvinor.user.master.data.IndexNewFind_DataManager;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.event.Event_Index_Data;
import com.cyvinor.user.master.event.Event_KeyWord;
import com.cyvinor.user.master.model.IndexBanner_Info;
import com.cyvinor.user.master.model.IndexCharacteristic_Info;
import com.cyvinor.user.master.model.IndexNewFind_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.cyvinor.user.master.view.ElasticScrollView;
import com.cyvinor.user.master.view.MyGridView;
import com.cyvinor.user.master.view.MyListView;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banner and hot-product adapters are created once and refreshed in place; the category, feature
 * and new-find adapters are rebuilt on every bind.
 */
public class MainTab_Index extends BaseFragment {
	private RelativeLayout layoutTitle;// 头部布局main_index
	private LinearLayout changeLocation;//更换位置
	private LinearLayout layout_host;//热推
	private MyGridView gvBuy;//购买
	private LinearLayout layout_newfind;//新发现
	private MyListView gvNewFind;
	private MyGridView gvHost;
	/**
	 * Banner image views from the latest load; the handler uses its size to wrap the pager back to
	 * the first page.
	 */
	private List<SmartImageView> list;
	private ViewPager vp;
	private ElasticScrollView main_scrollview;
	private LinearLayout llPoint;
	/**
	 * Index of the highlighted dot, reset to 0 on each banner bind so the page listener clears the
	 * right dot.
	 */
	private int prePosition;// 前一个点
	private Jfangbian_CharacterAdapter characterAdapter;
	private View mainView,rootView;
	private TextView getMore;//更多
	private MyGridView gvCharacter;//特色
	private Jfangbian_NewFindAdapter newFindAdapter;
	private MyGridView gvCate;//分类
	private TextView searchProduct;//搜索栏
	private TextView txt_include_title_inex,txt_month_day1,txt_month_day2,txt_see_all,txt_city;
	/**
	 * Hot products from the latest response, kept so bindProductData can rebind on resume or when
	 * the tab is shown again without a new request.
	 */
	private List<Product_Info> productList;
	/**
	 * Feature items from the latest response, read by the feature grid click handler for its
	 * bounds check.
	 */
	private List<IndexCharacteristic_Info>characteristic_Info;
	Context ctx;
	private IndexCategory_Adapter indexCateAdapter;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	/**
	 * Created in initEvent, started at most once in bindBannerData and interrupted in
	 * onDestroyView.
	 */
	private Thread thread;
	private Jfangbian_ViewPagerAdapter vpAdapter;

	private View line_cate;
	private Jfangbian_HostAdapter hostAdapter;
	private Index_Activity indexActivity;

	private static final String String = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// rootView is the view returned to the framework; mainView holds the content that initView
		// places inside the scroll view.
		rootView = inflater.inflate(R.layout.view_main_index_zgf,null);
		mainView = inflater.inflate(R.layout.view_main_index, null);
		// Both handlers are registered by method name, so renaming refresh_index_dataMainThread or
		// getKeyWord stops their events from arriving.
		EventBus.getDefault().register(this,"refresh_index_data", Event_Index_Data.class);
		EventBus.getDefault().register(this,"getKeyWord", Event_KeyWord.class);
		ctx=getActivity();
		// Order matters: initEvent and initListener use the views found by initView, and initEvent
		// needs ctx for the dialog builder.
		initView();
		initEvent();
		initListener();
		// Every request reads the shop id without a null check, so loading is skipped until a shop
		// with a positive id is known.
		if(KApplication.shopInfo!=null&&KApplication.shopInfo.getShop_id()>0){
			initData();
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be an Index_Activity, or this cast throws ClassCastException.
		indexActivity=(Index_Activity) activity;
	}

	/**
	 * Event handler that reloads all sections and then, if the current time is outside the shop's
	 * opening windows, shows a dialog listing each window.
	 */
	public  void refresh_index_dataMainThread(Event_Index_Data event){
		if(KApplication.shopInfo!=null&&KApplication.shopInfo.getShop_id()>0){
			initData();
		}

		boolean isValid = MyUtil.checkValidTime(KApplication.validTimes);
		if (!isValid) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("您当前地址的营业时间");
			for (int j = 0; j < KApplication.validTimes.size(); j++) {
				ValidTime_Info validTime = KApplication.validTimes.get(j);
				String start=validTime.getOpen_start();
				String end=validTime.getOpen_end();
				// Cuts each time at its last colon, e.g. "08:00:00" to "21:30:00" becomes
				// "08:00至21:30".
				stringBuilder.append("\n"+start.substring(0,start.lastIndexOf(":"))+"至"+end.substring(0,end.lastIndexOf(":")));
			}
			stringBuilder.append("\n目前休息中,暂不能配送");
			SimpleDialog.getInstance().showSimpleDialog(ctx, stringBuilder.toString());
		}
	}
	/**
	 * Puts the keyword from the event into the search box, whose text is later sent as the search
	 * query on click.
	 */
	public void getKeyWord(Event_KeyWord event){
		searchProduct.setText(event.keyword);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the tab becomes visible again, the cached hot-product list is rebound without a new
		// request.
		if(!hidden){
			bindProductData();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the header for the current app type, then rebinds the cached hot products.
		checkAppType();
		bindProductData();
	}
	private void initView() {
		main_scrollview=(ElasticScrollView)  rootView.findViewById(R.id.main_scrollview);
		// The content view is added to the scroll view here; all lookups below search rootView
		// only.
		main_scrollview.addChild(mainView);
		layoutTitle = (RelativeLayout) rootView.findViewById(R.id.layout_include_title_main_index);
		changeLocation=(LinearLayout) rootView.findViewById(R.id.layout_change_location);
		layout_host=(LinearLayout) rootView.findViewById(R.id.layout_host);
		vp = (ViewPager) rootView.findViewById(R.id.viewpager);
		llPoint = (LinearLayout) rootView.findViewById(R.id.viewpager_point);
		layout_newfind=(LinearLayout) rootView.findViewById(R.id.layout_newfind);
		gvBuy = (MyGridView) rootView.findViewById(R.id.gridview_main_buy);
		gvNewFind = (MyListView) rootView.findViewById(R.id.listview_main_newfind);
		gvHost = (MyGridView) rootView.findViewById(R.id.gridview_main_host);
		gvCate = (MyGridView) rootView.findViewById(R.id.gridview_index_cate);
		gvCharacter = (MyGridView) rootView.findViewById(R.id.gridview_index_characteristic);
		searchProduct = (TextView) rootView.findViewById(R.id.edit_index_search);
		getMore = (TextView) rootView.findViewById(R.id.txt_main_getmore);
		txt_month_day1=(TextView) rootView.findViewById(R.id.txt_month_day1);
		txt_month_day2=(TextView) rootView.findViewById(R.id.txt_month_day2);
		txt_include_title_inex = (TextView) rootView.findViewById(R.id.txt_include_title_inex);
		txt_see_all= (TextView) rootView.findViewById(R.id.txt_see_all);
		txt_city= (TextView) rootView.findViewById(R.id.txt_city);
		line_cate= rootView.findViewById(R.id.line_cate);
	}
	
	/**
	 * Sets the title text directly; checkAppType overwrites it on the next resume.
	 */
	public void setLocationAddress(String address){
		txt_include_title_inex.setText(address);

	}

	private void initEvent() {
		// Plain address first; checkAppType below replaces it with the "送至:" form when the app
		// type is 0 and an address is set.
		txt_include_title_inex.setText(KApplication.address);
		layoutTitle.setVisibility(View.VISIBLE);
		builder = new AlertDialog.Builder(ctx);
		dialog = builder.create();
		checkAppType();

		// 每6秒通知一次轮播图翻页，直到视图销毁时被中断
		thread = new Thread() {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(6000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
					handler.sendEmptyMessage(1);
				}
			}
		};
	}

	/**
	 * App type 0 shows the feature grid, sets the title to "送至:address(city)" and sets the city
	 * label, falling back to 北京 when the city is empty. Any other type hides the feature grid and
	 * uses the school info when set. App_nowCity must be non-null for the length check.
	 */
	private void checkAppType(){
		if(KApplication.appType==0){
			gvCharacter.setVisibility(View.VISIBLE);
			if(KApplication.address!=null){
				txt_include_title_inex.setText("送至:"+KApplication.address+"("+KApplication.App_nowCity+")");
			}
			if(KApplication.App_nowCity.length()>0) {
				txt_city.setText(KApplication.App_nowCity);
			}else{
				txt_city.setText("北京");
			}

		}else{
			gvCharacter.setVisibility(View.GONE);
			if(KApplication.schoolType!=null){
				txt_include_title_inex.setText("送至:"+KApplication.schoolType.getSchool()+"("+KApplication.schoolType.getFloor()+")");
				txt_city.setText(KApplication.schoolType.getCity());
			}

		}
	}

	/**
	 * Created with the fragment, so messages from the banner thread and the delayed refresh
	 * message are handled on that thread's looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				int currentItem = vp.getCurrentItem();
				// Moves one page forward and wraps at the end; with 3 banners the pages go 0, 1,
				// 2, then back to 0.
				if (currentItem < list.size() - 1) {
					vp.setCurrentItem(currentItem + 1);
				} else if (currentItem == list.size() - 1) {
					vp.setCurrentItem(0);
				}
			}else if(msg.what==2){
				// Ends the pull-to-refresh animation; posted two seconds after each refresh.
				main_scrollview.onRefreshComplete();
			}
		};
	};

	private void initListener() {
		txt_include_title_inex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ctx,To_SearchLocation_Activity.class);
				ctx.startActivity(intent);
			}
		});

		changeLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the title click, this launch asks the location screen to open its popup.
				Intent intent=new Intent(ctx, To_SearchLocation_Activity.class);
				intent.putExtra("showPopWindow", true);
				ctx.startActivity(intent);
				
			}
		});

		//下拉刷新部分
		main_scrollview.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {
			
            @Override
            public void onRefresh() {
            	// As in onCreateView, data is loaded only once a shop with a positive id is known.
            	if(KApplication.shopInfo!=null&&KApplication.shopInfo.getShop_id()>0){
            		initData();//加载数据
            	}
            	// The refresh animation ends after a fixed two seconds, whether or not the
            	// requests have returned.
            	handler.sendEmptyMessageDelayed(2, 2000);
            }
     
        });
	
		gvNewFind
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Intent intent = new Intent(ctx,
								To_IndexNewFind_Activity.class);
						// The tapped item is taken from the adapter by position and passed under
						// the target activity's name as key.
						IndexNewFind_Info item = (IndexNewFind_Info) newFindAdapter
								.getItem(position);
						intent.putExtra("To_IndexNewFind_Activity", item);
						startActivity(intent);
					};
				});

		gvCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(ctx, To_IndexCategory_Activity.class);
				// Category items are parsed by the same manager as new-find items, hence the
				// IndexNewFind_Info cast.
				IndexNewFind_Info item = (IndexNewFind_Info) indexCateAdapter.getItem(position);
				intent.putExtra("To_IndexCategory_Activity", item);
				startActivity(intent);
			};
		});

		searchProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ctx,To_SearchResult_Activity.class);
				// Sends the box's current text, either the keyword set by getKeyWord or whatever
				// the layout shows, trimmed.
				String key = searchProduct.getText().toString().trim();
				if (key == null) {
					key = "";
				}
				intent.putExtra("To_SearchResult_Activity", key);
				startActivity(intent);
			}
		});


		gvCharacter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Opens the feature screen only if feature data has loaded and the position is in
				// range; otherwise shows "暂未营业".
				if(characteristic_Info!=null&&characteristic_Info.size()>position){
					IndexCharacteristic_Info item = characteristic_Info.get(position);
					Intent intent = new Intent(ctx, To_IndexCharact_Activity.class);
					intent.putExtra("IndexCharacteristic_Info", item);
					startActivity(intent);
					return;
				}
				MessageShow("暂未营业");
			}
		});
		txt_see_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the host activity to switch to fragment 1 and update its second view.
				Index_Activity mainActivity= (Index_Activity) ctx;
				mainActivity.switchFragment(1);
				mainActivity.set_Second_View();

			}
		});
	}
	
	/**
	 * 初始化数据的所有操作
	 */
	private void initData(){
		// Each section is requested independently, so callbacks may complete in any order. The
		// feature request is sent only for app type 0, matching checkAppType, which hides that
		// grid for other types.
		initBannerData(KApplication.getValue());
		initKeywordData(KApplication.getValue());
		if(KApplication.appType==0){
			initCharacterData(KApplication.getValue());
		}
		initCategoryData(KApplication.getValue());
		initNewFindData(KApplication.getValue());
		initHostData(KApplication.getValue());

		initSpecialProduct();


	}

	private void initSpecialProduct(){
		// Special products are requested only when the shared cache is null or empty.
		if(KApplication.specialProducts==null||KApplication.specialProducts.size()==0){
			RequestDataUtil requestDataUtil=new RequestDataUtil(ctx);
			requestDataUtil.getSpecialProduct();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initBannerData(Integer type) {

  		// Caller must ensure shopInfo is non-null, since its shop id is read here unguarded; type
  		// is added only when non-null.
  		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		if(type!=null)  maps.put("type", type);

  		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
  				R.string.json_index_banner, maps);
  		LogTM.I("TAG","首页轮转图的接口=" + jsonDataUrl);
  		netUtil.setCallBack(new INetCallBack() {

  			@Override
  			public void postExec(JsonModel _JsonModel) {
  				// 1000 is the success code checked by every request in this class.
  				if (_JsonModel.get_resultCode() == 1000) {
  					List<IndexBanner_Info> indexBanner_Info = IndexBanner_DataManager.getInstanct()
  							.get_SoList(_JsonModel.get_data());
  					bindBannerData(indexBanner_Info);
  				} else {
  					MessageShow("操作失败：" + _JsonModel.get_error());
  				}
  			}
  		});
  		netUtil.TransferData_Get(this.ctx, jsonDataUrl);
  	}


	/**
	 * Rebuilds one image view per banner, one 20x20 dot with a 10-pixel left margin per banner,
	 * and highlights the first dot. It then reuses or creates the pager adapter. With 3 banners
	 * this gives 3 dots and keeps all 3 pages in memory.
	 */
	void bindBannerData( List<IndexBanner_Info> indexBanner_Info ) {
		
		list = new ArrayList<SmartImageView>();
		SmartImageView imgView = null;
		if ( indexBanner_Info != null && indexBanner_Info.size() > 0){
			
			for (int i = 0; i < indexBanner_Info.size(); i++) {
				imgView = new SmartImageView(ctx);
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);
				imgView.setImageUrl(indexBanner_Info.get(i).getImg_url(), R.drawable.default_newfind2x);
				list.add(imgView);
			}
		 }

		if (list.size() != 0) { 
			vp.setVisibility(View.VISIBLE);
			llPoint.removeAllViews();
			prePosition = 0;
			// 添加点
			for (int i = 0; i < list.size(); i++) {
				ImageView point = new ImageView(ctx);
				point.setBackgroundResource(R.drawable.ico_dian1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
				params.leftMargin = 10;
				point.setLayoutParams(params);
				llPoint.addView(point);
			}
			// 设置第一个点为选中状态
			llPoint.getChildAt(0).setBackgroundResource(R.drawable.ico_dian);
			// Keeps every banner page alive so automatic paging never rebuilds a page.
			vp.setOffscreenPageLimit(list.size());
			if(vpAdapter ==null){
				vpAdapter = new Jfangbian_ViewPagerAdapter(list, ctx ,indexBanner_Info);
				vp.setAdapter(vpAdapter);
			}else {
				// The adapter is reattached if the pager lost it, then given the new views and
				// data.
				if(vp.getAdapter()==null){
					vp.setAdapter(vpAdapter);
				}
				vpAdapter.setDatas(list,indexBanner_Info);
			}

			// The listener is replaced on each load.
			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Clears the old dot and highlights the new one; on a wrap from page 2 to 0,
					// dot 2 is cleared and dot 0 set.
					llPoint.getChildAt(prePosition).setBackgroundResource(
							R.drawable.ico_dian1);	
					llPoint.getChildAt(position).setBackgroundResource(
							R.drawable.ico_dian);
					prePosition = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				
				}
			});
			// A Thread can be started only once; calling start on one that is not NEW throws
			// IllegalThreadStateException.
			if (thread.getState() == Thread.State.NEW) {
				thread.start();
			}
		}else{	//轮播图为空时隐藏
			// Empty or missing banner data hides the pager.
			vp.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化特色栏目的信息
	 */
	private void initCharacterData(Integer type){
  		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		if(type!=null)  maps.put("type", type);

		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_index_characteristic, maps);
		LogTM.I("TAG","首页便利特色的接口="+jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel _JsonModel) {
				if (_JsonModel.get_resultCode() == 1000) {
					characteristic_Info = IndexCharacteristic_DataManager.getInstanct()
							.get_SoList(_JsonModel.get_data());
					bindCharacterData(characteristic_Info);

				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}
	
	/**
	 * A new adapter is built each time over the same list that is stored in characteristic_Info.
	 */
	void bindCharacterData( List<IndexCharacteristic_Info> characteristic_Info){
		characterAdapter = new Jfangbian_CharacterAdapter(ctx, characteristic_Info);
		this.gvCharacter.setAdapter(characterAdapter);
	}
	
	
	private void initCategoryData(Integer type){

		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		if(type!=null) maps.put("type", type);
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_index_category, maps);
		LogTM.I("TAG","首页6大分类的接口="+jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel _JsonModel) {
				if (_JsonModel.get_resultCode() == 1000) {
					List<IndexNewFind_Info> indexNewFind_Info = IndexNewFind_DataManager.getInstanct()
							.get_SoList(_JsonModel.get_data());
					// Sorts the categories in place by IndexNewFind_Info's natural order before
					// binding.
					Collections.sort(indexNewFind_Info);
					bindCateData(indexNewFind_Info);

				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);

	}

	void bindCateData( List<IndexNewFind_Info> list){
		//无数据则隐藏分类
		if(list==null||list.size()==0){
			gvCate.setVisibility(View.GONE);
		}else {
			gvCate.setVisibility(View.VISIBLE);
		}
		// The divider is hidden only when both the category and feature grids are hidden; the
		// feature grid's visibility comes from checkAppType.
		if(gvCate.getVisibility()!=View.VISIBLE&&gvCharacter.getVisibility()!=View.VISIBLE){
			line_cate.setVisibility(View.GONE);
		}else {
			line_cate.setVisibility(View.VISIBLE);
		}

		indexCateAdapter = new IndexCategory_Adapter(ctx,list);
		this.gvCate.setAdapter(indexCateAdapter);
	}


	private void initNewFindData(Integer type) {

		  NetUtil netUtil = new NetUtil();
		  Map<String, Object> maps = new HashMap<String, Object>();
		  maps.put("anycode", KApplication.anycode);
		  maps.put("shop_id", KApplication.shopInfo.getShop_id());
		  if(type!=null)maps.put("type", type);
		  String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
		    R.string.json_index_newdiscovery, maps);
		  LogTM.I("TAG","首页新发现的接口="+jsonDataUrl);
		  netUtil.setCallBack(new INetCallBack() {
		   
		   @Override
		   public void postExec(JsonModel _JsonModel) {
		    if (_JsonModel.get_resultCode() == 1000) {
		     List<IndexNewFind_Info> indexNewFind_Info = IndexNewFind_DataManager.getInstanct()
		       .get_SoList(_JsonModel.get_data());
		     // The new-find section is shown only when at least one item was returned.
		     if(indexNewFind_Info != null && indexNewFind_Info.size() > 0){
			     layout_newfind.setVisibility(View.VISIBLE);
			     bindNewFindData(indexNewFind_Info);
			     }else {
			    	 layout_newfind.setVisibility(View.GONE);
			     }
		    } else {
		     MessageShow("操作失败：" + _JsonModel.get_error());
		    }
		   }
		  });
		  netUtil.TransferData_Get(ctx, jsonDataUrl);

	}
	


	void bindNewFindData( List<IndexNewFind_Info> indexNewFind_Info){
		newFindAdapter = new Jfangbian_NewFindAdapter(ctx, indexNewFind_Info);
		this.gvNewFind.setAdapter(newFindAdapter);		

	}
	
	private void initKeywordData(Integer type) {

		RequestDataUtil requestDataUtil=new RequestDataUtil(ctx);
		// Keyword loading is delegated to RequestDataUtil with the same type value as the other
		// sections.
		requestDataUtil.getKeyWord(type);
	}
	
	private void initHostData(Integer type) {

		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		// Asks the hot-product endpoint for count 6 with flag 1.
		maps.put("count", 6);
		maps.put("flag", 1);
		if(type!=null)maps.put("type", type);
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_index_hotproduct, maps);
		LogTM.I("TAG","首页热推品的接口="+jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			
			@Override
			public void postExec(JsonModel _JsonModel) {
				if (_JsonModel.get_resultCode() == 1000) {
					// Stored in the field before binding, so later resumes can rebind the same
					// list.
					productList = So_DataManager.getInstanct()
							.get_ProductList(_JsonModel.get_data());
					bindProductData();
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}
	
	/**
	 * Hides the hot section when the list is null or empty. Otherwise the adapter is created once,
	 * reattached if the grid lost it, and then given the current list.
	 */
	private void bindProductData(){
		if(productList==null||productList.size()==0){
			//热推商品为空时
			layout_host.setVisibility(View.GONE);


		}else {
			layout_host.setVisibility(View.VISIBLE);
			if(hostAdapter==null){
				hostAdapter = new Jfangbian_HostAdapter(ctx, productList);
				gvHost.setAdapter(hostAdapter);
			}else {
				if(gvHost.getAdapter()==null){
					gvHost.setAdapter(hostAdapter);
				}
				hostAdapter.setDatas(productList);
			}

		}
	}

	/**
	 * Formats the current time as yyyy-MM-dd HH:mm:ss with a 24-hour clock, in the default time
	 * zone.
	 */
	private String getCurrentTimeString(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String format = sdf.format(date);
		return format;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Interrupting makes the banner thread's sleep throw, so its loop returns. A new thread is
		// built by initEvent the next time the view is created.
		EventBus.getDefault().unregister(this);
		thread.interrupt();
	}
}
