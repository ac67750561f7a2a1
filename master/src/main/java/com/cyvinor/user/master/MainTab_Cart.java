/*
 * Cart tab fragment: it shows the shared cart list held in KApplication, keeps a running total and
 * a separate total for the first product group, and switches between an enabled checkout button
 * and a message giving the amount still needed to reach the shop's minimum. Totals are rebuilt
 * from KApplication.specialProducts whenever the tab is shown or resumed, and are adjusted
 * incrementally by Event_CheckMoney events delivered through EventBus. Checkout first requires
 * shop info and a logged-in user, then checks shop opening hours, then each item's hours, and
 * finally requests gift products; the result returns through the handler, which opens the order
 * screen.
 */
package com.cyvinor.user.master;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.Cart_ListItemType_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.SimpleDialog;
import com.cyvinor.user.master.event.Event_CheckMoney;
import com.cyvinor.user.master.icallBack.OnPositiveClickListener;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.ValidTime_Info;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainTab_Cart extends BaseFragment {

	private Button btnBuyNo, btnBuyYes, btnEmpty;
	private RelativeLayout rlTitle;
	private View emptyView;
	private LinearLayout layoutAllCheck, delete, btnReturn;
	private CheckBox allCheck;
	private ListView lv;
	private TextView txtTitle, btnCancel, btnSure;
	private TextView txt_send_rule, txt_free_rule;
	private TextView txtOther, txt_money;
	private List<Product_Info> list;
	/**
	 * Running total of every cart item; updateAllMoney replaces it, while event deltas change it
	 * in place.
	 */
	private double money = 0;
	/**
	 * Total of items in specialProducts group 0 only; this amount, not the full total, is what
	 * checkMoney compares against the send fee.
	 */
	private double commonProductMoney = 0;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	private Cart_ListItemType_Adapter adapter;
	private LinearLayout llDelete;

	private View rootView;
	Context ctx;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_main_cart, container, false);
		// Registers the named method as the handler for Event_CheckMoney; the matching unregister
		// is in onDestroyView.
		EventBus.getDefault().register(this, "updata_now_money",
				Event_CheckMoney.class);
		// ctx must be set before initView, which builds a LayoutInflater from it.
		ctx = view.getContext();
		rootView = view;
		initView();
		initEvent();
		initListener();
		initData();
		return rootView;
	}

	private void initView() {
		lv = (ListView) rootView.findViewById(R.id.list);
		btnBuyNo = (Button) rootView.findViewById(R.id.button_cart_buy_no);
		btnBuyYes = (Button) rootView.findViewById(R.id.button_cart_buy_yes);
		LayoutInflater ll = LayoutInflater.from(ctx);

		emptyView = rootView.findViewById(R.id.empty);
		btnEmpty = (Button) rootView.findViewById(R.id.btn_cart_empty);

		delete = (LinearLayout) ll.inflate(R.layout.layout_alertdialog, null);
		btnCancel = (TextView) delete
				.findViewById(R.id.txt_alertdialog_cancel);
		btnSure = (TextView) delete.findViewById(R.id.txt_alertdialog_sure);

		layoutAllCheck = (LinearLayout) rootView
				.findViewById(R.id.layout_cart_allcheck);
		allCheck = (CheckBox) rootView.findViewById(R.id.image_cart_allcheck);

		rlTitle = (RelativeLayout) rootView
				.findViewById(R.id.layout_include_title_main_common);
		btnReturn = (LinearLayout) rootView
				.findViewById(R.id.layout_return_common);
		txtTitle = (TextView) rootView.findViewById(R.id.txt_title_common);
		txtOther = (TextView) rootView.findViewById(R.id.txt_other_common);
		txt_money = (TextView) rootView.findViewById(R.id.txt_money);
		txt_send_rule = (TextView) rootView.findViewById(R.id.txt_send_rule);
		txt_free_rule = (TextView) rootView.findViewById(R.id.txt_free_rule);
		llDelete = (LinearLayout) rootView
				.findViewById(R.id.layout_other_common);
	}

	/**
	 * Applies a price delta, possibly negative, to the totals instead of recomputing them, then
	 * refreshes the label and the button. When the global cart count reaches zero, list is
	 * replaced by a fresh empty list, so it no longer refers to KApplication.cartList until the
	 * next initData.
	 */
	public void updata_now_money(Event_CheckMoney eventCheckMoney) {
		money += eventCheckMoney.price;
		if (eventCheckMoney.isCommonProduct) {
			commonProductMoney += eventCheckMoney.price;
		}
		checkMoney();
		checkIsSend();

		// The checks above still run against the old list before it is replaced.
		if (KApplication.cartNum == 0) {
			list = new ArrayList<Product_Info>();
			showEmpty();
		}
	}

	private void initEvent() {
		rlTitle.setVisibility(View.VISIBLE);
		btnReturn.setVisibility(View.INVISIBLE);
		txtTitle.setText("购物车");
		txtOther.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	private void initListener() {
		btnBuyYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A shop id of zero is accepted here, but the user id must be strictly positive.
				if (KApplication.shopInfo != null
						&& KApplication.shopInfo.getShop_id() >= 0) {
					if (KApplication.loginInfo != null
							&& KApplication.loginInfo.getUser_id() > 0) {
						checkShopValidTime();
					} else {
						Intent login = new Intent(ctx, User_Login_Activity.class);
						login.putExtra("fromCart", true);
						// After a successful login, onActivityResult resumes the checkout through
						// checkShopValidTime.
						startActivityForResult(login, TO_LOGIN);
					}

				} else {
					MessageShow("没有获取到商户信息,无法正常提交!");
				}
			}
		});
		btnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Assumes the hosting activity is Index_Activity; any other host would throw
				// ClassCastException on this cast.
				Index_Activity MainActivity = (Index_Activity) ctx;
				MainActivity.switchFragment(1);
				MainActivity.set_Second_View();
			}
		});
	}

	private void initData() {
		// Takes a reference to the global cart rather than a copy, so removals made on list also
		// change KApplication.cartList.
		list = KApplication.cartList;
		showEmpty();
		// The adapter is created once and afterwards only receives new data; it is reattached if
		// the ListView has lost it.
		if (adapter == null) {
			adapter = new Cart_ListItemType_Adapter(ctx, list);
			lv.setAdapter(adapter);
		} else {
			if (lv.getAdapter() == null) {
				lv.setAdapter(adapter);
			}
			adapter.setDatas(list);
		}
		updateAllMoney();
		checkIsSend();
	}

	/**
	 * Any item with is_send equal to 1 enables checkout regardless of the minimum amount.
	 * Otherwise the minimum check runs once, when the last index is reached. An empty list runs
	 * neither branch, so the buttons keep their previous state.
	 */
	private void checkIsSend() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIs_send() == 1) {
				showBuyYes();
				break;
			} else if (i == list.size() - 1) {
				checkMoney();
			}
		}
	}

	public void showEmpty() {
		if (list.size() > 0) {
			emptyView.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires specialProducts to hold at least one group whenever shop info is present, because
	 * group 0 is read without a size check.
	 */
	private void checkMoney() {
		txt_money.setText(new DecimalFormat("######0.0").format(money));
		if (KApplication.shopInfo != null
				&& KApplication.shopInfo.getShop_id() >= 0) {
			List<Product_Info> product_Infos = KApplication.specialProducts
					.get(0).getProduct_Infos();
			// With no items in group 0 there is no minimum to enforce, so checkout is enabled
			// immediately.
			if (product_Infos == null || product_Infos.size() == 0) {
				showBuyYes();
				return;
			}
			txt_send_rule.setText("满¥" + KApplication.shopInfo.getSend_fee()
					+ "起送");
			txt_free_rule.setText("满¥" + KApplication.shopInfo.getFree_fee()
					+ "免配送费");
			Double send_fee = KApplication.shopInfo.getSend_fee();
			Double free_fee = KApplication.shopInfo.getFree_fee();
			if (commonProductMoney >= send_fee) {
				showBuyYes();
				return;
			} else if (commonProductMoney < send_fee
					&& commonProductMoney >= 0) {
				// Allows for floating-point error: with send_fee 20 and a group-0 total of 19.995,
				// the difference of -0.005 exceeds -0.01, so checkout is enabled. With a total of
				// 12.5, the button instead reports 7.5 still needed.
				if (commonProductMoney - send_fee > -0.01)
					showBuyYes();
				else {
					btnBuyNo.setVisibility(View.VISIBLE);
					btnBuyYes.setVisibility(View.GONE);
					btnBuyNo.setText("还差¥"
							+ new DecimalFormat("######0.0")
									.format((send_fee - commonProductMoney))
							+ "起送");
					return;
				}
			}
		}
	}

	private void showBuyYes() {
		btnBuyNo.setVisibility(View.GONE);
		btnBuyYes.setVisibility(View.VISIBLE);
		btnBuyYes.setText("选好了");
		btnBuyYes.setTextSize(16);
	}

	/**
	 * Recomputes both totals from scratch across all product groups. Only group 0 adds to the
	 * common total. If specialProducts is null, both fields and the label stay untouched.
	 */
	private void updateAllMoney() {
		double allMoneyTemp = 0;
		double commonMoneyTemp = 0;
		if (KApplication.specialProducts != null) {
			for (int i = 0; i < KApplication.specialProducts.size(); i++) {
				List<Product_Info> product_Infos = KApplication.specialProducts
						.get(i).getProduct_Infos();
				if (product_Infos != null && product_Infos.size() != 0) {
					for (Product_Info info : product_Infos) {
						double price = info.getActive_price();
						// A negative active price means there is no active price, so the shop
						// price is used; for example, a shop price of 3.5 with quantity 2 adds
						// 7.0.
						if (price < 0) {
							price = info.getShop_price();
						}
						int num = info.getQuantity();
						allMoneyTemp += (price * num);

						if (i == 0)
							commonMoneyTemp += (price * num);
					}
				}
			}
			money = allMoneyTemp;
			commonProductMoney = commonMoneyTemp;
			checkMoney();
		}
	}

	/**
	 * Receives the gift-product request result; what equal to 1 means success and passes both
	 * totals to the order screen, and any other value shows a failure message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Intent intent = new Intent(ctx, To_CommitOrder_Activity.class);
				intent.putExtra("TotalPrice", money);
				intent.putExtra("commonProductMoney", commonProductMoney);
				startActivity(intent);
			} else {
				MessageShow("赠品获取失败");
			}
		}
	};

	private void checkShopValidTime() {
		SimpleDialog dialog = SimpleDialog.getInstance();
		boolean validTime = MyUtil.checkValidTime(KApplication.validTimes);
		if (!validTime) {
			StringBuilder text = new StringBuilder();
			text.append("您当前地址的营业时间");
			for (int i = 0; i < KApplication.validTimes.size(); i++) {
				ValidTime_Info time = KApplication.validTimes.get(i);
				String startTime = time.getOpen_start();
				String endTime = time.getOpen_end();
				// Drops the part after the last colon of each time string, for example turning
				// 08:00:00 into 08:00; a time with no colon would make substring throw.
				text.append("\n"
						+ startTime.substring(0, startTime.lastIndexOf(":"))
						+ "至"
						+ endTime.substring(0, endTime.lastIndexOf(":")));
			}
			text.append("\n目前休息中,暂不能下单");
			dialog.showSimpleDialog(ctx, text.toString());
		} else {
			checkProductValidTime(dialog);
		}
	}

	private void checkProductValidTime(SimpleDialog dialog) {
		boolean isValid = true;
		StringBuilder text = new StringBuilder();
		text.append("购物车中");
		for (int i = 0; i < list.size(); i++) {
			Product_Info info = list.get(i);
			// Stores each item's validity on the item itself so the positive-button handler can
			// remove exactly the items flagged here.
			boolean validTime = MyUtil.checkValidTime(info.getOpenTimes());
			info.setValid(validTime);
			if (!validTime) {
				isValid = false;
				text.append(" “" + info.getProduct_name() + "” ");
			}
		}
		text.append("\n不在营业时间内,无法下单");
		if (!isValid) {
			dialog.showChooseDialog(ctx, text.toString(), "稍后再买",
					"清空不营业产品");
			dialog.setPositiveListener(new OnPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					for (int index = 0; index < list.size(); index++) {
						if (!list.get(index).isValid()) {
							// Subtracts the removed item's quantity from the global count. The
							// index is then stepped back so the element shifted into this slot is
							// checked next.
							KApplication.cartNum -= list.remove(index).getQuantity();
							index--;
						}
					}
					adapter.setDatas(list);
					updateAllMoney();
					checkIsSend();
				}
			});
		} else {
			// 获取赠品
			new RequestDataUtil(ctx).getGiftProduct(handler, list);
		}
	}

	/**
	 * Request code that links the login launch in the buy listener to the check in
	 * onActivityResult.
	 */
	private static final int TO_LOGIN = 0x39;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TO_LOGIN && resultCode == Activity.RESULT_OK) {
			checkShopValidTime();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
