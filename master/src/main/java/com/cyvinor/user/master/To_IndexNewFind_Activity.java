/*
 * Shows a grid of products for the discovery entry that arrives in the Intent under the key
 * "To_IndexNewFind_Activity". onCreate registers the activity with KApplication and with EventBus,
 * reads the extra, and requests the product list. A successful response is stored in productList,
 * and bindData switches between the grid and the empty view. Pull-to-refresh repeats the request.
 * The overridden finish removes the activity from KApplication's list.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.Jfangbian_HostAdapter;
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
import com.cyvinor.user.master.view.PullToRefreshBase;
import com.cyvinor.user.master.view.PullToRefreshGridViewActivity;
import com.loopj.android.image.CircleSmartImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class To_IndexNewFind_Activity extends BaseActivity {
	private Context ctx;
	private PullToRefreshGridViewActivity gv;
	private GridView mGridView;
	private Button btnEmpty;
	private LinearLayout btnReturn;
	private RelativeLayout btnToCart;
	private RelativeLayout empty;
	private List<Product_Info> productList;
	private Jfangbian_HostAdapter adapter;
	private LinearLayout head;
	private List<Product_Info> mList;
	private Integer totalCount;
	/**
	 * Set only from the Intent extra; initData reads info.getDiscovery_id() without a check, so
	 * the extra has to be present.
	 */
	private IndexNewFind_Info info;
	private TextView txt_title;
	private CircleSmartImageView imgCart;
	/**
	 * True between onResume and onPause; refresh_cart_num plays the cart animation only while it
	 * is set.
	 */
	private boolean isRun;
	private TextView txt_cart_size;

	/**
	 * EventBus calls this by the name registered in onCreate. The count is always refreshed; the
	 * image and animation play only for an add while the screen is resumed.
	 */
	public void refresh_cart_num(Event_Cart_Num event) {
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		if (isRun) {
			if (event.isAdd) {
				ViewEvent.getInstance().showImage(ctx, imgCart, event.imgUrl);
				InsertCartAnimation.startAnimationTop(ctx, imgCart, R.anim.cart_anim);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isRun = true;
		// Re-binds any list already loaded; before the first response, productList is null and
		// this does nothing.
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
		setContentView(R.layout.activity_index_newfind);
		// Balanced by removeFinishActivity in the overridden finish.
		KApplication.addStartActivity(this);
		EventBus.getDefault().register(this, "refresh_cart_num", Event_Cart_Num.class);
		ctx = this;
		initView();
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		gv = (PullToRefreshGridViewActivity)findViewById(R.id.gridview);
		mGridView = gv.getRefreshableView();
		btnReturn = (LinearLayout)findViewById(R.id.layout_seach_return);
		btnToCart = (RelativeLayout)findViewById(R.id.layout_search_tocart);
		empty = (RelativeLayout)findViewById(R.id.empty);
		btnEmpty = (Button)findViewById(R.id.btn_search_empty);
		txt_cart_size =(TextView)findViewById(R.id.txt_cart_size);
		txt_title = (TextView)findViewById(R.id.txt_title);
		imgCart = (CircleSmartImageView)findViewById(R.id.img_cart);
	}

	private void initEvent() {
		// The count is read once here; later changes arrive through refresh_cart_num.
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		Intent intent = getIntent();
		if (intent.hasExtra("To_IndexNewFind_Activity")) {
			info = (IndexNewFind_Info) intent.getSerializableExtra("To_IndexNewFind_Activity");
			txt_title.setText(info.getCategory_name());
		}
	}

	private void initListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnToCart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, Index_Activity.class);
				setFragmentIndex(2);
				startActivity(intent);
			}
		});
		
		// From the empty view, the user goes to Index_Activity with fragment index 0 set first,
		// and this screen closes.
		btnEmpty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setFragmentIndex(0);
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				finish();
			}
		});
		
		gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
	}
	
	/**
	 * Sends discovery_id with the shop and anycode values; both callbacks dismiss the dialog and
	 * end the grid's pull-to-refresh.
	 */
	private void initData() {
		RoundProcessDialog.showRoundProcessDialog(this.ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("discovery_id", info.getDiscovery_id());
		maps.put("flag", 1);
		
		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_index_newdiscovery_detail, maps);
		LogTM.I("TAG",
				"首页分类商品新发现详情的列表接口="
						+ jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				gv.onRefreshComplete();
				// A result code of 1000 replaces productList; any other code shows the server's
				// error text and keeps the old list.
				if (_JsonModel.get_resultCode() == 1000) {
					productList = So_DataManager.getInstanct().get_ProductList(_JsonModel.get_data());
					bindData();
				} else {
					MessageShow("操作失败："	+ _JsonModel.get_error());
				}
			}
		});

		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String exString) {
				RoundProcessDialog.dismissRoundProcessDialog();
				gv.onRefreshComplete();
			}
		});
		
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	/**
	 * A null list means no response yet, so nothing changes. An empty list hides the grid and
	 * shows the empty view. A non-empty list shows the grid, creating the adapter once and after
	 * that either reattaching it or passing it the new list through setDatas.
	 */
	void bindData() {
		if (productList == null) {
			return;
		}
		if (productList.size() > 0) {
			empty.setVisibility(View.GONE);
			gv.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new Jfangbian_HostAdapter(ctx, productList);
				mGridView.setAdapter(adapter);
			} else {
				if (mGridView.getAdapter() == null) {
					mGridView.setAdapter(adapter);
				} else {
					adapter.setDatas(productList);
				}
			}
		} else {
			empty.setVisibility(View.VISIBLE);
			gv.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * The activity is removed from KApplication's list only when it is closed through finish.
	 */
	@Override
	public void finish() {
		super.finish();
		KApplication.removeFinishActivity(this);
	}
}
