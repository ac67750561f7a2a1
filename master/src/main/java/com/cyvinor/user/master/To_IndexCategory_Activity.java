/*
 * Shows the products of the home-page category passed in the "To_IndexCategory_Activity" extra,
 * with an empty view offering a way back when there are none. initData requests the list for the
 * category's level, its callback stores productList, and bindData shows it; pull-to-refresh
 * repeats the request and onResume repeats the binding. The activity subscribes to Event_Cart_Num
 * through EventBus to refresh the cart badge and, only while resumed, to animate the added item's
 * image onto the cart icon. It registers itself with KApplication on creation, removes itself in
 * finish and unregisters from EventBus in onDestroy.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.SearchResult_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.InsertCartAnimation;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.IndexNewFind_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.view.XiaoPiu_RTPullToListView;
import com.loopj.android.image.CircleSmartImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class To_IndexCategory_Activity extends BaseActivity {

	/**
	 * 是否运行标识
	 */
	private boolean isRun;
	/**
	 * 标题
	 */
	private TextView txt_title;
	/**
	 * 返回按钮
	 */
	private LinearLayout btnReturn;
	/**
	 * 下拉底部，加载更多
	 */
	private LinearLayout footerView;							
	/**
	 * 记录下拉底部状态的进度条
	 */
	private ProgressBar moreProgressBar;	
	/**
	 * 跳转到购物车
	 */
	private RelativeLayout btnToCart;							
	/**
	 * 空View时，跳转
	 */
	private Button btnEmpty;							
	/**
	 * 下拉刷新控件
	 */
	private XiaoPiu_RTPullToListView lvProduct;			
	/**
	 * 适配器
	 */
	private SearchResult_Adapter adapter;					
	/**
	 * 购物车数量
	 */
	private TextView txt_cart_size;						
	/***
	 * 购物车添加图片
	 */
	private CircleSmartImageView imgCart;				
	/**
	 * 上下文
	 */
	private Context ctx;								
	/**
	 * 为空时，显示界面
	 */
	private RelativeLayout empty;
	/**
	 * 首页分类对象
	 */
	private IndexNewFind_Info info;
	/**
	 * 查询出该分类下的商品列表
	 */
	private List<Product_Info> productList;
	
	/**
	 * Called by EventBus for Event_Cart_Num because onCreate registers this method by name, so the
	 * string there must keep matching it. The badge always shows KApplication.cartNum, while the
	 * animation runs only for an addition with the activity in the foreground.
	 */
	public void refresh_cart_num(Event_Cart_Num event) {
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		if (isRun && event.isAdd) {
			ViewEvent.getInstance().showImage(ctx, imgCart, event.imgUrl);
			InsertCartAnimation.startAnimationTop(ctx, imgCart, R.anim.cart_anim);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isRun = true;
		// On the first resume productList is still null, so bindData returns at once. On later
		// resumes it redraws the last downloaded list.
		bindData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isRun = false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_category);
		KApplication.addStartActivity(this);
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this, "refresh_cart_num", Event_Cart_Num.class);
		ctx = this;
		// initView must come before initEvent, which writes to txt_cart_size and txt_title.
		// initEvent must come before initData, which reads info for the category level.
		initView();
		initEvent();
		initListener();
		initData();
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		lvProduct = (XiaoPiu_RTPullToListView) findViewById(R.id.pull_listview);
		btnReturn = (LinearLayout) findViewById(R.id.layout_seach_return);
		btnToCart = (RelativeLayout) findViewById(R.id.layout_search_tocart);
		empty = (RelativeLayout) findViewById(R.id.empty);
		btnEmpty = (Button) findViewById(R.id.btn_search_empty);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
		txt_title = (TextView) findViewById(R.id.txt_title);
		imgCart = (CircleSmartImageView) findViewById(R.id.img_cart);
		
		View view = LayoutInflater.from(ctx).inflate(R.layout.refresh_listview_footer, null);
		footerView = (LinearLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progres);
	}
	
	/**
	 * 初始化基本参数
	 */
	private void initEvent() {
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		Intent intent = getIntent();
		if (intent.hasExtra("To_IndexCategory_Activity")) {
			// initData reads info on every request, so whoever starts this activity must supply
			// this extra.
			info = (IndexNewFind_Info) intent.getSerializableExtra("To_IndexCategory_Activity");
			txt_title.setText(info.getCategory_name());
		}
	}
	
	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public	void onClick(View v) {
				finish();
			}
		});
		/** 跳转到购物车 */
		btnToCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toCart = new Intent(ctx, Index_Activity.class);
				setFragmentIndex(2);
				startActivity(toCart);
			}
		});
		/** 空view时，去首页点击事件，监听器 */
		btnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFragmentIndex(0);
				finish();
			}
		});
		/** 下拉刷新监听 */
		lvProduct.setonRefreshListener(new XiaoPiu_RTPullToListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
	}

	/**
	 * 加载该分类下的商品数据
	 */
	private void initData() {
		/** 需要网络交互的时候开启等待框 */
		RoundProcessDialog.showRoundProcessDialog(ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		// 上架商品
		maps.put("flag", 1);
		// The category's level picks the parameter name, so a level 2 category with id 7 is
		// requested with category2_id mapped to 7. A level other than 1 to 3 sends no category
		// filter.
		if (info.getLevel() == 1) {
			maps.put("category1_id", info.getCategory_id());
		} else if (info.getLevel() == 2) {
			maps.put("category2_id", info.getCategory_id());
		} else if (info.getLevel() == 3) {
			maps.put("category3_id", info.getCategory_id());
		}
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_index_product, maps);
		LogTM.I("TAG", "首页分类商品的列表接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				/** 网络交互结束关掉等待框 */
				RoundProcessDialog.dismissRoundProcessDialog();
				// Both callbacks end the refresh state, so a pull refresh finishes whether the
				// request succeeds or fails.
				lvProduct.onRefreshComplete();
				// 请求成功
				if (_JsonModel.get_resultCode() == 1000) {
					// Only result code 1000 updates productList. A failure keeps the previous list
					// on screen and shows the error.
					productList = So_DataManager.getInstanct().get_ProductList(
							_JsonModel.get_data());
					bindData();
				} else {
					// 请求失败，提示信息
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});

		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
				/** 网络交互结束关掉等待框 */
				RoundProcessDialog.dismissRoundProcessDialog();
				lvProduct.onRefreshComplete();
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}


	/** 绑定数据 */
	void bindData() {
		// Null means no download has finished yet, and the screen is left unchanged.
		if (productList == null) {
			return;
		}
		if (productList.size() > 0) {
			empty.setVisibility(View.GONE);
			lvProduct.setVisibility(View.VISIBLE);
			// The adapter is created once. Later calls reattach it if the list view has no
			// adapter, and otherwise hand it the new list.
			if (adapter == null) {
				adapter = new SearchResult_Adapter(ctx, productList);
				lvProduct.setAdapter(adapter);
			} else {
				if (lvProduct.getAdapter()==null) {
					lvProduct.setAdapter(adapter);
				} else {
					adapter.setDatas(productList);
				}
			}
		} else {
			// An empty list shows the empty view, with its button back to the home page, in place
			// of the product list.
			empty.setVisibility(View.VISIBLE);
			lvProduct.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Removes the entry that KApplication.addStartActivity added in onCreate.
		KApplication.removeFinishActivity(this);
	}
}
