/*
 * Shows the shop's category signs in one list and the products of the selected sign in a
 * pull-to-refresh list, caching both in local app stores for an hour. onCreateView binds cached
 * signs or requests them through RequestDataUtil, whose result comes back through the handler.
 * bindData then selects the first sign, and initProductData either reuses fresh cached products or
 * calls downloadProductData. Both paths end in bindProductData. The fields list, label_id and
 * productList are shared by these steps. EventBus events clear the caches and reload, or fill the
 * search box.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.Category_ListItemAdapter;
import com.cyvinor.user.master.adapter.Category_Sign_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.Category_DataManager;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.data.ValidTime_DataManager;
import com.cyvinor.user.master.event.Event_Index_Data;
import com.cyvinor.user.master.event.Event_KeyWord;
import com.cyvinor.user.master.model.CategorySign_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.cyvinor.user.master.view.RTPullListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTab_Category extends BaseFragment {

	View rootView;
	private Button btnEmpty;
	private List<CategorySign_Info> list;
	private Category_Sign_Adapter adapter;
	private List<Product_Info> productList;
	private Category_ListItemAdapter adapterProduct;
	private ListView lvType;
	private RTPullListView lvProduct;
	/**
	 * Sign id of the selected category, set by bindData or by a sign click; it is the product
	 * cache key and the label_id request parameter.
	 */
	private Long label_id;

	/**
	 * Taken from the reserve field of the last successful product response; the footer click
	 * derives the page count from it.
	 */
	private Integer totalCount;
	/**
	 * Counts footer clicks from 0 and is compared against the page count.
	 */
	private int pageNum = 0;

	private RelativeLayout footerView;
	private ProgressBar moreProgressBar;
	private ImageView imgXl;
	private TextView txt_search;

	Context ctx;

	private View empty;

	/**
	 * Reached through EventBus; shop info that is missing or has a non-positive id ignores the
	 * event. Both caches are cleared first, so initData and the later initProductData cannot reuse
	 * old rows.
	 */
	public void refresh_index_data(Event_Index_Data event) {
		if (KApplication.shopInfo == null)
			return;
		if (KApplication.shopInfo.getShop_id() <= 0)
			return;

		LogTM.I("TAG", "分类页数据刷新");
		Category_DataManager.getInstanct().cleanToAppDBSign();
		So_DataManager.getInstanct().cleanProductDB();
		initData();
	}

	/**
	 * Puts the broadcast keyword in the search box, whose click passes that text to the search
	 * screen.
	 */
	public void getKeyWord(Event_KeyWord event) {
		txt_search.setText(event.keyword);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_main_category_test, container,
				false);

		// The handler is looked up by the method name given here, so renaming refresh_index_data
		// or getKeyWord without updating these strings stops delivery.
		EventBus.getDefault().register(this, "refresh_index_data",
				Event_Index_Data.class);

		EventBus.getDefault().register(this, "getKeyWord", Event_KeyWord.class);
		ctx = this.getActivity();
		initView();
		initEvent();
		initListener();

		list = Category_DataManager.getInstanct().getSignListFromAppDB();
		// An empty cache goes straight to the network and returns, because the age check below
		// reads element 0.
		if (list == null || list.size() == 0) {

			initData();
			return rootView;
		}

		// cached categories older than one hour are reloaded
		Date update_at = list.get(0).getUpdate_at();
		// The limit is 3,600,000 ms; a first sign stamped 61 minutes ago gives a difference of
		// 3,660,000 and reloads, while one stamped 59 minutes ago is bound as is.
		if ((System.currentTimeMillis() - update_at.getTime()) > 1000 * 60 * 60) {
			initData();
		} else {
			
			bindData();
		}

		return rootView;

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again redraws the current productList without any network request.
		if (!hidden) {
			bindProductData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		bindProductData();
	}

	private void initView() {
		txt_search = (TextView) rootView.findViewById(R.id.txt_search);
		lvType = (ListView) rootView.findViewById(R.id.listview_category_type);
		lvProduct = (RTPullListView) rootView.findViewById(R.id.list);
		empty = rootView.findViewById(R.id.empty);

		btnEmpty = (Button) empty.findViewById(R.id.btn_cart_empty);

		View view = LayoutInflater.from(ctx).inflate(
				R.layout.pulllist_footview, null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		imgXl = (ImageView) view.findViewById(R.id.img_xl);

	}

	private void initEvent() {
		empty.setVisibility(View.GONE);

	}

	private void initListener() {
		lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes list directly because the sign adapter is built from that same
				// list.
				label_id = list.get(position).getSign_id();

				long indexID = adapter.getIndexID();
				// Tapping the already selected sign does nothing; any other sign is highlighted,
				// the old products are cleared and its products load from the cache or the
				// network.
				if (indexID != label_id) {

					adapter.setIndexID(label_id);
					adapter.notifyDataSetChanged();
					productList.clear();
					initProductData();
				}

			}
		});

		txt_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ctx, To_SearchResult_Activity.class);
				String trim = txt_search.getText().toString().trim();
				if (trim == null) {
					trim = "";
				}
				intent.putExtra("To_SearchResult_Activity", trim);
				startActivity(intent);
			}
		});

		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				moreProgressBar.setVisibility(View.VISIBLE);
				imgXl.setVisibility(View.GONE);
				pageNum++;
				// Ceiling division by a page size of 10: totalCount 23 gives 2 + 1 = 3 pages, so
				// the fourth click shows the message and hides the footer.
				int pageCount = totalCount / 10
						+ (totalCount % 10 > 0 ? 1 : 0);

				if (pageNum > pageCount) {
					MessageShow("亲,目前只有这么多种类哦!");
					footerView.setVisibility(View.GONE);
					moreProgressBar.setVisibility(View.GONE);
					imgXl.setVisibility(View.VISIBLE);
					return;
				} else {
					downloadProductData();
				}
			}
		});

		btnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Casts the host activity, so this button only works when the fragment sits in
				// Index_Activity; it switches to fragment 0.
				Index_Activity in_ac = ((Index_Activity) ctx);
				in_ac.switchFragment(0);
				in_ac.set_First_View();
			}
		});

		lvProduct.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				downloadProductData();

			}
		});

	}

	private void downloadProductData() {
		// Stops the pull-to-refresh spinner before returning, so the list does not stay in its
		// refreshing state when no shop is set.
		if (KApplication.shopInfo == null || KApplication.shopInfo.getShop_id() < 0) {
			lvProduct.onRefreshComplete();
			return;
		}

		RoundProcessDialog.showRoundProcessDialog(ctx);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("anycode", KApplication.anycode);
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("label_id", label_id);
		String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
				R.string.json_label_product, maps);

		LogTM.I("TAG", "分类商品的列表接口=" + jsonDataUrl);

		// The callbacks go on the shared netUtil and must be set before TransferData_Get at the
		// end, which reports through them.
		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				lvProduct.onRefreshComplete();
				// Code 1000 is the success case. Each product is stamped with label_id and the
				// current time so that initProductData can later find it by sign and judge its
				// age, and each open time is stored under its product id.
				if (_JsonModel.get_resultCode() == 1000) {

					productList = So_DataManager.getInstanct().get_ProductList(
							_JsonModel.get_data());

					long currentTimeMillis = System.currentTimeMillis();
					Date date = new Date(currentTimeMillis);
					for (int i = 0; i < productList.size(); i++) {

						Product_Info product_Info = productList.get(i);
						product_Info.setCategory2_id(label_id);
						product_Info.setUpdate_at(date);

						So_DataManager.getInstanct().setProductToAppDB(
								product_Info, label_id);
						List<ValidTime_Info> openTimes = product_Info
								.getOpenTimes();
						if (openTimes == null || openTimes.size() == 0) {
							continue;
						}

						for (int j = 0; j < openTimes.size(); j++) {
							ValidTime_Info validTime_Info = openTimes.get(j);
							validTime_Info.setProduct_id(product_Info
									.getProduct_id());
							ValidTime_DataManager.getInstanct().setToAppDB(
									validTime_Info);
						}
					}
					// Cast from the untyped reserve field; the footer's page arithmetic depends on
					// this value.
					totalCount = (Integer) _JsonModel.get_dataReserve1();

					bindProductData();
				} else {
					MessageShow("操作失败：" + _JsonModel.get_error());
				}

			}
		});
		netUtil.setCallBack_Error(new INetCallBack_Error() {

			@Override
			public void postExec(String exString) {
				// On a transport error only the dialog and the refresh state are reset;
				// productList and the lists keep their old contents.
				RoundProcessDialog.dismissRoundProcessDialog();
				lvProduct.onRefreshComplete();
			}
		});

		netUtil.TransferData_Get(ctx, jsonDataUrl);
	}

	private void initData() {
		RequestDataUtil rd = new RequestDataUtil(ctx);
		rd.categorySign(handler);

	}

	/**
	 * Only what == 1 with a non-empty list replaces list; any other message leaves the current
	 * signs on screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				List<CategorySign_Info> newList = (List<CategorySign_Info>) msg.obj;
				if (newList != null && newList.size() != 0) {
					list = newList;
					LogTM.I(list.size() + "---" + list.get(0).toString());
					bindData();
				}
			}
		};
	};

	/**
	 * The adapter is created once and later only gets new data. Every bind selects the first sign,
	 * so the product list resets to that sign.
	 */
	void bindData() {

		if (adapter == null) {
			adapter = new Category_Sign_Adapter(ctx, list);
			lvType.setAdapter(adapter);
		} else {
			if (lvType.getAdapter() == null)
				lvType.setAdapter(adapter);
			adapter.setDatas(list);
		}

		if (list != null && list.size() > 0) {
			label_id = list.get(0).getSign_id();
			adapter.setIndexID(label_id);
			adapter.notifyDataSetChanged();
			initProductData();
		}
	}

	/**
	 * Fresh cached products get their open times from the ValidTime store. A missing list becomes
	 * empty, so the adapter always receives a list.
	 */
	private void initProductData() {

		productList = So_DataManager.getInstanct()
				.getProductListFromAppDB(label_id);

		if (productList == null || productList.size() == 0) {
			downloadProductData();
			return;
		}

		// cached products older than one hour are downloaded again
		Date update_at = productList.get(0).getUpdate_at();
		if ((System.currentTimeMillis() - update_at.getTime()) > 1000 * 60 * 60) {
			downloadProductData();
		} else {
			for (int i = 0; i < productList.size(); i++) {
				Product_Info product_Info = productList.get(i);
				List<ValidTime_Info> openTimes = ValidTime_DataManager
						.getInstanct().getListFromAppDB(
								product_Info.getProduct_id());
				if (openTimes == null) {
					openTimes = new ArrayList<ValidTime_Info>();
				}
				product_Info.setOpenTimes(openTimes);
			}

			bindProductData();

		}

	}

	void bindProductData() {

		// A non-empty list hides the empty view and scrolls to the top; otherwise the empty view
		// with its button replaces the product list.
		if (productList != null && productList.size() > 0) {

			empty.setVisibility(View.GONE);
			lvProduct.setVisibility(View.VISIBLE);

			if (adapterProduct == null) {
				adapterProduct = new Category_ListItemAdapter(ctx, productList);
				lvProduct.setAdapter(adapterProduct);
			} else {
				if (lvProduct.getAdapter() == null)
					lvProduct.setAdapter(adapterProduct);
				adapterProduct.setDatas(productList);
			}
			lvProduct.setSelection(0);
		} else {
			empty.setVisibility(View.VISIBLE);
			lvProduct.setVisibility(View.GONE);

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registrations in onCreateView, so events no longer reach this fragment after
		// its views are gone.
		EventBus.getDefault().unregister(this);

	}

}
