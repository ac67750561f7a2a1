/*
 * Shows a banner's detail as a vertical stack of images inside an elastic pull-to-refresh scroll
 * view. onCreate inflates the scroll container, inserts the content layout into it, and sets it as
 * the content view. It then reads the banner from the intent to set the title and requests the
 * banner-picture endpoint with its cycle id. On result code 1000 the parsed picture list replaces
 * the stored one, and bindData rebuilds the container with one image view per entry.
 * Pull-to-refresh repeats the request.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.data.BannerDetailPicture_DataManager;
import com.cyvinor.user.master.model.BannerDetailPicture_Info;
import com.cyvinor.user.master.model.IndexBanner_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.view.ElasticScrollView;
import com.loopj.android.image.SmartImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class To_BannerPicture_Activity extends BaseActivity {

	/** 轮循图详情----图片容器 */
	private LinearLayout ll_container;
	private ElasticScrollView banner_picture_scrollview;// 伸缩的布局

	private Context ctx;
	private List<BannerDetailPicture_Info> list;
	private View rootView;
	private View mainView;
	private IndexBanner_Info info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView has to run first because it creates rootView, which setContentView then uses.
		initView();
		setContentView(rootView);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		rootView = getLayoutInflater().inflate(
				R.layout.activity_banner_picture_scrollview, null);
		banner_picture_scrollview = (ElasticScrollView) rootView
				.findViewById(R.id.banner_picture_scrollview);
		mainView = getLayoutInflater().inflate(
				R.layout.activity_banner_picture, null);
		banner_picture_scrollview.addChild(mainView);
		ll_container = (LinearLayout) rootView.findViewById(R.id.ll_container);
	}

	private void initEvent() {
		Intent intent = getIntent();
		// This reads the same extra key as To_BannerActive_Activity, and initData depends on the
		// info set here.
		if (intent.hasExtra("To_BannerActive_Activity")) {
			info = (IndexBanner_Info) intent
					.getSerializableExtra("To_BannerActive_Activity");
			SetTitle(info.getTitle());
		}
	}

	// 为事件设置监听器
	private void initListener() {
		banner_picture_scrollview.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				initData();
			}
		});
		// The header's other button opens Index_Activity with fragment index 2 and also finishes
		// this screen.
		setCallBack_Other(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ctx, Index_Activity.class);
				setFragmentIndex(2);
				startActivity(intent);
				finish();
			}
		});
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 后台获取数据并绑定数据
	private void initData() {
		RoundProcessDialog.showRoundProcessDialog(ctx);

		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("cycle_id", info.getCycle_id());
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_index_banner_picture, maps);
		LogTM.I("TAG", "轮转图详情图片的接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				// Both callbacks reset the scroll view's refresh state and dismiss the dialog, so
				// neither is left showing after a failure.
				banner_picture_scrollview.onRefreshComplete();
				RoundProcessDialog.dismissRoundProcessDialog();
				// Any code other than 1000 shows the server's error and leaves the images already
				// in the container.
				if (_JsonModel.get_resultCode() == 1000) {
					list = BannerDetailPicture_DataManager.getInstanct()
							.get_SoList(_JsonModel.get_data());
					bindData();
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});
		
		netUtil.setCallBack_Error(new INetCallBack_Error() {
			
			@Override
			public void postExec(String exString) {
				banner_picture_scrollview.onRefreshComplete();
				RoundProcessDialog.dismissRoundProcessDialog();
			}
		});
		
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	void bindData() {
		// 清除上次加载的图片，避免刷新后重复显示
		ll_container.removeAllViews();
		// 图片列表的绑定
		if (list != null && list.size() > 0) {
			// Each entry gets one full-width image with wrap-content height. adjustViewBounds lets
			// the height follow the picture's aspect ratio. A null or empty list leaves the
			// container empty.
			for (int i = 0; i < list.size(); i++) {
				SmartImageView img = new SmartImageView(ctx);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				img.setLayoutParams(lp);
				img.setAdjustViewBounds(true);
				ll_container.addView(img);
				ViewEvent.getInstance().showImage(ctx, img,
						list.get(i).getImage_url(),
						R.drawable.default_banner_detail);
			}
		}
	}

	/**
	 * 销毁当前活动时调用
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.gc() only asks the VM to collect; it does not force it.
		System.gc();
	}

}
