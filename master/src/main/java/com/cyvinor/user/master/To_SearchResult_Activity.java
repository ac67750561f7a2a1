/*
 * Shows product search results and lets the user run new keyword searches. A keyword passed in the
 * intent is only placed in the search box with the cursor at the end. Nothing is searched until
 * the keyboard's search action fires searchProduct. That method sends a GET request, and a result
 * code of 1000 stores productList and totalCount and calls bindData, which switches between the
 * list and the empty view. Cart count changes arrive through EventBus from the registration in
 * onCreate until onDestroy. The isRun flag, set in onResume and cleared in onPause, limits the
 * cart animation to while the screen is in the foreground.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.SearchResult_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.InsertCartAnimation;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.loopj.android.image.CircleSmartImageView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果界面
 */
public class To_SearchResult_Activity extends BaseActivity {
	/**
	 * Shown in place of the list when a search returns a non-null but empty product list. Before
	 * the first search it keeps its layout state.
	 */
	private RelativeLayout empty; // 当搜索没有结果时显示
	private Button btnEmpty;
	/** 返回当前界面 */
	private LinearLayout btnReturn;

	/** 点击转到购物车的按钮 */
	private RelativeLayout btnToCart;

	/** 购物车商品数量边框 */
	private TextView txt_cart_size;
	/** 购物车图标 */
	private CircleSmartImageView imgCart;

	/** 搜索框 */
	private EditText search;

	/**
	 * Refers to this activity and is set in onCreate before initView, so the listeners and network
	 * callbacks can use it as their Context.
	 */
	private Context ctx;

	/** 列表数据 */
	private List<Product_Info> productList;

	private List<Product_Info> mList;

	/** 列表控件 */
	private ListView lv;
	/** 列表适配器 */
	private SearchResult_Adapter adapter;

	/** 当前是否在运行状态 */
	private boolean isRun;

	/**
	 * Cast from get_dataReserve1 of a successful response, so that reserve value must be an
	 * Integer or null, or the cast throws.
	 */
	private Integer totalCount;

	/**
	 * This method is only reached through the EventBus registration by name in onCreate. The count
	 * text is always refreshed, but the image and animation play only when the screen is running
	 * and event.isAdd is true.
	 */
	@SuppressWarnings("unused")
	public void refresh_cart_num(Event_Cart_Num event) {
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		if (isRun && event.isAdd) {
			ViewEvent.getInstance().showImage(ctx, imgCart, event.imgUrl);
			InsertCartAnimation.startAnimationTop(ctx, imgCart,
					R.anim.cart_anim);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.isRun = true;
		// Re-applies the existing results when the screen comes back into view. It does nothing
		// while productList is still null.
		bindData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.isRun = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult);
		KApplication.addStartActivity(this);
		// The subscriber is bound by the method name string, so renaming refresh_cart_num silently
		// stops delivery. It is paired with unregister in onDestroy.
		EventBus.getDefault().register(this, "refresh_cart_num",
				Event_Cart_Num.class);
		ctx = this;

		// Views must be looked up first because initEvent and initListener use them straight away.
		initView();
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.list);
		btnReturn = (LinearLayout) findViewById(R.id.layout_seach_return);
		btnToCart = (RelativeLayout) findViewById(R.id.layout_search_tocart);
		empty = (RelativeLayout) findViewById(R.id.empty);
		btnEmpty = (Button) findViewById(R.id.btn_search_empty);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
		search = (EditText) findViewById(R.id.edit_search);
		imgCart = (CircleSmartImageView) findViewById(R.id.img_cart);
	}

	private void initEvent() {
		txt_cart_size.setText(String.valueOf(KApplication.cartNum));
		Intent intent = getIntent();
		// The extra key is the class name. The keyword only prefills the box and does not start a
		// search.
		if (intent.hasExtra("To_SearchResult_Activity")) {
			String keyword = intent.getStringExtra("To_SearchResult_Activity");
			if (keyword != null && keyword.length() != 0) {
				search.setText(keyword);
				setEditTextCursor(search);
			}
		}
	}

	/** 设置光标位置 */
	private void setEditTextCursor(EditText et) {
		CharSequence text = et.getText();
		// Selection can only be placed on Spannable text, so other CharSequence types are left
		// alone.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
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
				// Fragment index 2 is recorded before starting Index_Activity. This screen then
				// finishes so Back does not return to it.
				setFragmentIndex(2);
				startActivity(intent);
				finish();
			}
		});

		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search action is handled. Returning false for other actions lets the
				// default editor handling proceed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) search
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// The keyword is trimmed, so input of only spaces counts as empty and shows
					// the prompt instead of a request.
					String keyword = search.getText().toString().trim();
					if (keyword == null || keyword.length() == 0) {
						MessageShow("请输入商品名称!");
						return true;
					}
					searchProduct(keyword);
					return true;
				}

				return false;
			}
		});

		btnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFragmentIndex(0);
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void initData() {

	}

	void searchProduct(String keyword) {
		// The dialog shown here is dismissed at the start of postExec.
		RoundProcessDialog.showRoundProcessDialog(ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());

		maps.put("flag", 1);
		try {
			// The keyword is URL-encoded as UTF-8 before spellUrl joins the parameters; for
			// example, a space becomes "+". If encoding throws, the map has no keyword entry.
			maps.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		NetUtil netUtil = new NetUtil();
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_product_search, maps);

		LogTM.I("TAG", "商品查询的接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				// 1000 is the success code. Any other code shows the server's error text and
				// leaves the current results on screen.
				if (_JsonModel.get_resultCode() == 1000) {
					productList = So_DataManager.getInstanct().get_ProductList(
							_JsonModel.get_data());
					totalCount = (Integer) _JsonModel.get_dataReserve1();
					bindData();
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}
			}
		});
		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	void bindData() {
		// A null productList means no search has finished yet, so the views are left unchanged.
		if (productList != null) {
			if (productList.size() > 0) {
				empty.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				// The adapter is created once. A later search only calls setDatas, and the middle
				// branch reattaches the existing adapter if the list view has none.
				if (adapter == null) {
					adapter = new SearchResult_Adapter(ctx, productList);
					lv.setAdapter(adapter);
				} else if (lv.getAdapter() == null) {
					lv.setAdapter(adapter);
				} else {
					adapter.setDatas(productList);
				}
			} else {
				empty.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}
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
		// Removes the activity after super.finish, pairing with addStartActivity in onCreate.
		KApplication.removeFinishActivity(this);
	}
}
