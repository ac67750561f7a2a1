/*
 * Shows one characteristic entry passed in through the Intent: its title and description, a header
 * image downloaded on a worker thread, and a list of items fetched from the server by its
 * characteristic_id. onCreate builds the views, registers for cart-count events, reads the extra
 * and starts both loads. A successful response replaces `list`, and bindData creates or refreshes
 * the adapter from it. Pull-to-refresh repeats the request. onResume re-binds the list and
 * refreshes the cart count. The isRun flag, true only between onResume and onPause, limits the
 * add-to-cart animation to when the screen is in front.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.CharacterDetail_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.ImageTools;
import com.cyvinor.user.master.commom.InsertCartAnimation;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.data.IndexCharacteristic_DataManager;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.IndexCharacteristic_Info;
import com.cyvinor.user.master.model.IndexCharacteristic_ItemInfo;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.view.ElasticScrollView;
import com.cyvinor.user.master.view.MyListView;
import com.loopj.android.image.CircleSmartImageView;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class To_IndexCharact_Activity extends BaseActivity {
	private Context ctx;
	private IndexCharacteristic_Info info;
	/**
	 * Stays null until initEvent finds the Intent extra; while null, initData sends no request.
	 */
	private Long characteristic_id;
	private ElasticScrollView action_scrollview;
	private MyListView lv;
	private View rootView;
	private View mainView;
	private SmartImageView imgTitle;
	private TextView txt_description;
	private Handler handler = new Handler();
	/**
	 * Decoded on the worker thread in initEvent, handed to the UI thread through handler, and
	 * passed to ImageTools.recycleBitmap in onDestroy.
	 */
	private Bitmap bitmap;
	/**
	 * Replaced by each successful response; while null or empty, bindData does nothing.
	 */
	private List<IndexCharacteristic_ItemInfo> list;
	private CharacterDetail_Adapter adapter;
	private LinearLayout llReturn;
	private TextView txt_title;
	private RelativeLayout llToCart;
	private CircleSmartImageView imgCart;
	private TextView txt_cart_size;
	private boolean isRun;
	
	/**
	 * EventBus calls this by the name given in onCreate, so renaming it stops delivery. The count
	 * text is always updated, but the product image and animation play only when the screen is
	 * resumed and event.isAdd is set.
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
	protected void onPause() {
		super.onPause();
		isRun = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rootView is inflated in initView, so initView has to run before setContentView installs
		// it.
		initView();
		setContentView(rootView);
		EventBus.getDefault().register(this, "refresh_cart_num", Event_Cart_Num.class);
		ctx = this;
		initBase(ctx);
		// initEvent sets characteristic_id, so it must run before initData or the first request is
		// skipped.
		initEvent();
		initListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRun = true;
		// The count may have changed while another screen was in front, so it is re-read from
		// KApplication here.
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		bindData();
	}
	
	private void initView() {
		// The scroll view is the root, and activity_action is added into it as a child; the
		// lookups below go through rootView, so they rely on addChild having placed mainView in
		// its tree.
		rootView = getLayoutInflater().inflate(
				R.layout.activity_action_scrollview, null);
		action_scrollview = (ElasticScrollView) rootView
				.findViewById(R.id.action_scrollview);
		mainView = getLayoutInflater().inflate(R.layout.activity_action, null);
		action_scrollview.addChild(mainView);
		
		lv = (MyListView) rootView.findViewById(R.id.listview_action);
		imgTitle = (SmartImageView) rootView.findViewById(R.id.img_title);
		txt_description = (TextView) rootView
				.findViewById(R.id.txt_description);
		llReturn = (LinearLayout)rootView.findViewById(R.id.layout_seach_return);
		txt_title = (TextView)rootView.findViewById(R.id.txt_title);
		txt_cart_size = (TextView)rootView.findViewById(R.id.txt_cart_size);
		llToCart = (RelativeLayout)rootView.findViewById(R.id.layout_search_tocart);
		imgCart = (CircleSmartImageView)rootView.findViewById(R.id.img_cart);
	}

	private void initEvent() {
		 lv.setFocusable(false);
		 lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
		 // setDividerHeight takes pixels, so rows are separated by 20 transparent pixels.
		 lv.setDividerHeight(20);

		Intent intent = getIntent();
		// Without this extra, info and characteristic_id stay null and neither the image nor the
		// list is loaded.
		if (intent.hasExtra("IndexCharacteristic_Info")) {
			info = (IndexCharacteristic_Info)intent.getSerializableExtra("IndexCharacteristic_Info");
			txt_title.setText(info.getTitle());
			txt_description.setText(info.getContent());
			characteristic_id = info.getCharacteristic_id();
			
			// Load the header image off the main thread, falling back to the default picture on failure
			new Thread() {
				public void run() {
					URL url;
					InputStream is = null;
					try {
						url = new URL(info.getImage_url());
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.setDoInput(true);
						is = conn.getInputStream();
						bitmap = BitmapFactory.decodeStream(is);
						// handler was created on the main thread with the activity, so posting
						// through it is how the worker thread updates imgTitle.
						handler.post(new Runnable() {
							@Override
							public void run() {
								imgTitle.setImageBitmap(bitmap);
							}
						});
					} catch (MalformedURLException e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							@Override
							public void run() {
								imgTitle.setImageResource(R.drawable.default_character);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							@Override
							public void run() {
								imgTitle.setImageResource(R.drawable.default_character);
							}
						});
					} finally {
						// The stream is closed in finally so it is released after both a
						// successful decode and a failure.
						if (null != is) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}.start();
		}
	}

	private void initListener() {

		action_scrollview
				.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Pull-to-refresh repeats the same request; both callbacks in initData end
						// the refresh.
						initData();
					}
				});
		
		llReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		llToCart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, Index_Activity.class);
				setFragmentIndex(2);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		if (characteristic_id != null) {
			// Both callbacks below dismiss this dialog and end the pull-to-refresh, so neither
			// spinner is left running, whichever way the request ends.
			RoundProcessDialog.showRoundProcessDialog(ctx);

			NetUtil netUtil = new NetUtil();
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("anycode", KApplication.anycode);
			maps.put("shop_id", KApplication.shopInfo.getShop_id());
			maps.put("characteristic_id", characteristic_id);
			maps.put("flag", 1);

			String jsonDataUrl = netUtil.spellUrl(ctx,
					R.string.json_root,
					R.string.json_index_characteristic_detail, maps);
			LogTM.I("TAG",
					"首页便利特色详情的接口=" + jsonDataUrl);
			netUtil.setCallBack(new INetCallBack() {
				@Override
				public void postExec(JsonModel _JsonModel) {
					action_scrollview.onRefreshComplete();
					RoundProcessDialog.dismissRoundProcessDialog();
					// A result code of 1000 is treated as success; any other code shows the
					// server's error text and leaves `list` unchanged.
					if (_JsonModel.get_resultCode() == 1000) {
						list = IndexCharacteristic_DataManager.getInstanct().get_CharacteristicsList(_JsonModel.get_data());
						bindData();
					} else {
						MessageShow("操作失败：" + _JsonModel.get_error());
					}
				}
			});
			netUtil.setCallBack_Error(new INetCallBack_Error() {
				@Override
				public void postExec(String _ErrMessage) {
					action_scrollview.onRefreshComplete();
					RoundProcessDialog.dismissRoundProcessDialog();
				}
			});
			netUtil.TransferData_Get(ctx, jsonDataUrl);
		}
	}

	private void bindData() {
		// An empty result never reaches the adapter, so the rows it showed last stay visible; for
		// example, five rows followed by a response with zero items still shows five.
		if (list == null || list.size() == 0) {
			return;
		}
		// The first non-empty result creates the adapter. Later results reuse it through setData,
		// and it is reattached if the list view has none.
		if (adapter == null) {
			adapter = new CharacterDetail_Adapter(ctx, list);
			lv.setAdapter(adapter);
		} else {
			if (lv.getAdapter() == null) {
				lv.setAdapter(adapter);
			}
			adapter.setData(list);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate so the bus drops this activity once it is
		// destroyed.
		EventBus.getDefault().unregister(this);
		ImageTools.recycleBitmap(bitmap);
	}
}
