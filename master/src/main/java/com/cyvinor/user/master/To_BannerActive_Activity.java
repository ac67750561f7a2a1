/*
 * Shows the products of one banner campaign. The banner info passed in the intent gives the title
 * and cycle id, and initData requests the banner-detail endpoint with that id. On result code 1000
 * it stores the product list and the dataReserve1 JSON, and bindData then builds the adapter and
 * loads the header and footer images from that JSON's "banner" and "footer" keys. Cart changes
 * arrive through EventBus as Event_Cart_Num, and isRun, set in onResume and cleared in onPause,
 * limits the add-to-cart animation to while the screen is in the foreground.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.BannerDetail_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.InsertCartAnimation;
import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.IndexBanner_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.view.XiaoPiu_RTPullToListView;
import com.loopj.android.image.CircleSmartImageView;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class To_BannerActive_Activity extends BaseActivity {

	private LinearLayout llReturn;// 搜索section2---返回
	private RelativeLayout llToCart;// 搜索section2---去购物车

	private TextView txt_cart_size;// 搜索section2---图片标注---购物车数量
	private TextView txt_title;// 标题

	private XiaoPiu_RTPullToListView lv;
	private BannerDetail_Adapter adapter;
	private LinearLayout ll_foot;
	private LinearLayout ll_head;
	private CircleSmartImageView imgCart;
	private SmartImageView img_head;
	private SmartImageView img_foot;

	private Context ctx;
	private List<Product_Info> list;
	private JSONObject dataReserve1;
	private IndexBanner_Info info;
	/**
	 * True only between onResume and onPause; refresh_cart_num checks it before animating.
	 */
	private boolean isRun;

	/**
	 * EventBus handler registered by name in onCreate. It always updates the badge from
	 * KApplication.cartNum, but shows the item image and plays the animation only when isRun and
	 * event.isAdd are both true, so a removal updates the number without animating.
	 */
	public void refresh_cart_num(Event_Cart_Num event) {
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		if (isRun && event.isAdd) {
			ViewEvent.getInstance().showImage(ctx, imgCart, event.imgUrl);
			InsertCartAnimation.startAnimationTop(ctx, imgCart,
					R.anim.cart_anim);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isRun = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRun = true;
		// The badge is re-read on each return to the screen, not only when an event arrives.
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		// This does nothing until a request has stored a list, so the first resume after onCreate
		// has no effect. Later resumes recreate the adapter and images from the last stored
		// result.
		bindData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner_active);
		KApplication.addStartActivity(this);
		// Registration by method name and event class; onDestroy removes it.
		EventBus.getDefault().register(this, "refresh_cart_num",
				Event_Cart_Num.class);
		ctx = this;
		// Order matters: initEvent uses views found by initView, and initData reads info, which
		// initEvent sets only when the intent carries the "To_BannerActive_Activity" extra.
		initView();
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		lv = (XiaoPiu_RTPullToListView) findViewById(R.id.listview_banner_active);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
		llReturn = (LinearLayout) findViewById(R.id.layout_seach_return);
		llToCart = (RelativeLayout) findViewById(R.id.layout_search_tocart);
		imgCart = (CircleSmartImageView) findViewById(R.id.img_cart);

		// Inflated with no parent, so the header and footer images can be found only through
		// ll_head and ll_foot, not through the activity's findViewById.
		ll_foot = (LinearLayout) getLayoutInflater().inflate(
				R.layout.foot_banner_active, null);
		ll_head = (LinearLayout) getLayoutInflater().inflate(
				R.layout.head_banner_active, null);

		img_head = (SmartImageView) ll_head.findViewById(R.id.img_head);
		img_foot = (SmartImageView) ll_foot.findViewById(R.id.img_foot);
	}

	private void initEvent() {
		lv.setFocusable(false);
		// Header and footer are attached here, before bindData first calls setAdapter.
		lv.addFooterView(ll_foot);
		lv.addHeaderView(ll_head);

		Intent intent = getIntent();
		if (intent.hasExtra("To_BannerActive_Activity")) {
			info = (IndexBanner_Info) intent
					.getSerializableExtra("To_BannerActive_Activity");
			txt_title.setText(info.getTitle());
		}
	}

	private void initListener() {
		// 去购物车
		llToCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, Index_Activity.class);
				setFragmentIndex(2);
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
		// 加载
		lv.setonRefreshListener(new XiaoPiu_RTPullToListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh repeats the whole request, and a success replaces the list and
				// images.
				initData();
			}
		});
	}

	private void initData() {
		// Both the success and error callbacks dismiss this dialog.
		RoundProcessDialog.showRoundProcessDialog(ctx);

		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("cycle_id", info.getCycle_id());
		maps.put("flag", 1);
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_index_banner_detail, maps);
		LogTM.I("TAG", "轮转图详情的接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				// Each callback completes the refresh, so the pull header resets whether the
				// request succeeds or fails.
				lv.onRefreshComplete();
				// 1000 is the only success code checked. Any other code shows the server's error
				// and leaves the previous list and images in place.
				if (_JsonModel.get_resultCode() == 1000) {
					list = So_DataManager.getInstanct().get_ProductList(
							_JsonModel.get_data());
					// The cast expects dataReserve1 to hold a JSONObject.
					dataReserve1 = (JSONObject) _JsonModel.get_dataReserve1();
					bindData();
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			@Override
			public void postExec(String _ErrMessage) {
				RoundProcessDialog.dismissRoundProcessDialog();
				lv.onRefreshComplete();
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	void bindData() {
		// list stays null until the first successful response.
		if (list != null) {
			adapter = new BannerDetail_Adapter(ctx, list);
			lv.setAdapter(adapter);

			// A missing key yields the "" default given here.
			String imgBanner = JsonUtil.getInstance().getString(dataReserve1,
					"banner", "");
			String imgFooter = JsonUtil.getInstance().getString(dataReserve1,
					"footer", "");
			ViewEvent.getInstance().showImage(ctx, img_head, imgBanner,
					R.drawable.default_banner_detail);
			ViewEvent.getInstance().showImage(ctx, img_foot, imgFooter,
					R.drawable.default_banner_detail);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the registration made in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Pairs with addStartActivity in onCreate, and runs only through finish(), not when the
		// activity is destroyed some other way.
		KApplication.removeFinishActivity(this);
	}

}
