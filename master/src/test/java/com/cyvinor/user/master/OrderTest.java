/*
 * Robolectric UI tests that drive the shop app's cart, checkout, coupon, order-list, order-detail
 * and gift-card screens against the in-process ShopServer state. freshProcess clears the app's
 * static login and cart fields and deep-copies the server entries the tests change, plus the
 * user's balance; cleanUp writes those copies back and tears down every activity the test built.
 * Each test taps views, then calls open to take the next started intent and build that screen, so
 * clicks and opens must alternate in the order the app starts screens. waitFor idles the main
 * looper until the server's answers have reached the views, and results travel back through back.
 */
package com.cyvinor.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.FragmentAdapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.AppLocal;
import com.cyvinor.user.master.model.ValidTime_Info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** M12, M30-M36: cart, checkout, payment, coupons, orders and gift card, shop 1, user 13800138000. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderTest extends KeptApart {

	/**
	 * Server state entries that tests add to or edit; masterUsers is not listed, so only the
	 * user's balance is saved and restored separately.
	 */
	private static final String[] KEYS = {"masterOrders", "masterCoupons", "masterCards", "masterCardHistory", "masterProducts"};
	/**
	 * Deep copies of the KEYS entries taken before the test, keyed in KEYS order.
	 */
	private final Map<String, Object> seed = new LinkedHashMap<>();
	/**
	 * Controllers of every activity open built, newest first, so cleanUp can tear them down.
	 */
	private final List<ActivityController<?>> built = new ArrayList<>();
	private ActivityController<Index_Activity> index;
	/**
	 * The intent most recently taken by open, kept so a test can hand it to back as the request.
	 */
	private Intent last;
	private Object balance;

	@Before
	public void freshProcess() {
		// The app keeps login, cart and activity list in static fields, so without this reset one
		// test's cart or login would carry into the next.
		KApplication.activityList = null;
		KApplication.loginInfo = null;
		KApplication.cartList.clear();
		KApplication.cartNum = 0;
		// The snapshot is taken while holding the state map's lock, the same lock the tests take
		// when they change it.
		synchronized (ShopServer.state()) {
			for (String k : KEYS) {
				// Deep copy, so later edits to the live lists and maps do not reach the snapshot.
				seed.put(k, copy(ShopServer.state().get(k)));
			}
			balance = user().get("balance");
		}
	}

	@Override
	protected void cleanUp() {
		System.clearProperty("amap.location");
		synchronized (ShopServer.state()) {
			for (String k : KEYS) {
				// A fresh copy goes back, so the saved seed itself is never shared with the live
				// state.
				ShopServer.state().put(k, copy(seed.get(k)));
			}
			user().put("balance", balance);
		}
		for (ActivityController<?> c : built) {
			// Each controller walks through pause, stop and destroy; built is newest first, so the
			// last-opened screen goes first.
			c.pause().stop().destroy();
		}
	}

	@Test
	public void cartTabTotalsAndCheckoutStart() throws Exception {
		synchronized (ShopServer.state()) {
			// Gives the first product a gift flag; the checkout screen later lists 红富士苹果 among
			// giftProducts.
			list("masterProducts").get(0).put("have_gift", 1L);
		}
		Activity index = index();
		add(index, 0, "红富士苹果", "海南香蕉");
		index.findViewById(R.id.layout_main_cart).performClick();
		View cart = tab(index, R.id.button_cart_buy_no);
		// Minimum order is 20.0 and the cart holds apple plus banana for 16.4, so 20 − 16.4 leaves
		// 3.6 to go.
		assertTrue(waitFor(() -> "还差¥3.6起送".equals(text(cart, R.id.button_cart_buy_no))));
		assertTrue(Screens.texts(cart).matches("(?s).*王府井便利店\n满¥20.0起送,满¥49.0免配送费\n红富士苹果.*海南香蕉.*16.4.*"));
		tap(cart, "红富士苹果", R.id.listview_cart_add);
		assertTrue(waitFor(() -> cart.findViewById(R.id.button_cart_buy_yes).isShown()));
		// One more apple lifts 16.4 to 26.3, so an apple costs 9.9 and the banana 6.5.
		assertEquals("26.3", text(cart, R.id.txt_money));
		cart.findViewById(R.id.button_cart_buy_yes).performClick();
		// Not logged in, so checkout starts the login screen with fromCart set instead of the
		// order screen.
		Activity login = open(User_Login_Activity.class);
		Intent toLogin = last;
		assertTrue(toLogin.getBooleanExtra("fromCart", false));
		// The banana is given opening hours outside the current time before login, so the check
		// that follows login refuses it.
		KApplication.cartList.get(1).setOpenTimes(Collections.singletonList(closed()));
		logIn(login);
		// The login result goes back to Index, whose cart then shows the closed-shop dialog.
		back(login, index, toLogin);
		assertEquals("购物车中 “海南香蕉” \n不在营业时间内,无法下单", text(dialog(), R.id.txt_title));
		dialog().findViewById(R.id.txt_alertdialog_sure).performClick();
		// Confirming drops the banana: two apples make 19.8, and 20 − 19.8 leaves 0.2.
		assertTrue(waitFor(() -> "还差¥0.2起送".equals(text(cart, R.id.button_cart_buy_no))));
		assertEquals(2, KApplication.cartNum);
		// A third apple brings the cart to 29.7, over the minimum, so checkout proceeds to the
		// order screen.
		tap(cart, "红富士苹果", R.id.listview_cart_add);
		cart.findViewById(R.id.button_cart_buy_yes).performClick();
		open(To_CommitOrder_Activity.class);
		assertEquals("红富士苹果", KApplication.giftProducts.get(0).getProduct_name());
	}

	@Test
	public void submitOrderWithFreightCouponAndCard() throws Exception {
		Activity index = loggedIn();
		add(index, 0, "红富士苹果", "红富士苹果", "红富士苹果");
		add(index, 2, "特仑苏牛奶");
		index.findViewById(R.id.layout_main_cart).performClick();
		tab(index, R.id.button_cart_buy_yes).findViewById(R.id.button_cart_buy_yes).performClick();
		Activity commit = open(To_CommitOrder_Activity.class);
		assertTrue(waitFor(() -> commit.findViewById(R.id.ll_mycard_check).isShown()));
		commit.findViewById(R.id.txt_choose_coupon).performClick();
		open(My_Coupon_Activity.class);
		// Android recreates the chooser, e.g. on rotation; it keeps offering the coupons to choose
		View chooser = built.get(0).recreate().get().getWindow().getDecorView();
		assertTrue(waitFor(() -> Screens.texts(chooser).contains("满20减5")
				&& chooser.findViewById(R.id.layout_coupon_check).getVisibility() == View.VISIBLE));
		// Two freight amounts that add up to the 13.0 stored on the order below.
		assertEquals("5.0+8.0", text(commit, R.id.txt_so_freight));
		// Goods 94.7 plus freight 13.0 make 107.7.
		assertEquals("¥107.7", text(commit, R.id.txt_order_foot_allnum2));
		set(commit, R.id.edit_commitorder_code, "CP2001");
		commit.findViewById(R.id.button_check_code).performClick();
		assertTrue(waitFor(() -> dialog("绑定成功!")));
		commit.findViewById(R.id.ll_mycard_check).performClick();
		// After the bound coupon takes 3.0 and the card balance 25.5, 107.7 − 3.0 − 25.5 leaves
		// 79.2.
		assertEquals("¥79.2", text(commit, R.id.txt_order_foot_allnum2));
		set(commit, R.id.edit_commitorder_remark, "少放冰");
		commit.findViewById(R.id.button_order_confirm).performClick();
		// Confirming without an address only shows a toast; no order is created until one is
		// chosen.
		assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());
		commit.findViewById(R.id.img_commitorder_address).performClick();
		Activity choose = open(To_ChooseAddress_Activity.class);
		Intent toChoose = last;
		assertTrue(waitFor(() -> choose.findViewById(R.id.layout_default).isShown()));
		choose.findViewById(R.id.listview_chooseadd_llcheck).performClick();
		// The chosen address travels back to the order screen as the address screen's result.
		back(choose, commit, toChoose);
		assertEquals("李雷", text(commit, R.id.txt_order_name));
		commit.findViewById(R.id.button_order_confirm).performClick();
		Activity detail = open(To_OrderDetail_WaitPay_Activity.class);
		// The new order is the last one appended to the server's list.
		Map<String, Object> o = orders().get(orders().size() - 1);
		assertEquals(o.get("so_number"), text(detail, R.id.txt_order_id_value));
		assertEquals("[2, 94.7, 13.0, 3.0, 25.5, 79.2, 少放冰, 李雷, 2]", String.valueOf(values(o, "status", "total_price", "freight",
				"coupon_amount", "balance_amount", "balance_price", "so_note", "receiver", "separate_no")));
		// The whole 25.5 card balance went into the order.
		assertEquals(0.0, user().get("balance"));
		// Coupon 3 is CP2001, bound above; it is now marked used.
		assertEquals(1L, list("masterCoupons").get(3).get("is_used"));
		assertEquals(0, KApplication.cartNum);
	}

	@Test
	public void payingAnUnpaidOrderLeavesItUnpaid() throws Exception {
		// button_my_exit serves only to locate the My tab's root, where the waiting-payment entry
		// is.
		tab(loggedIn(), R.id.button_my_exit).findViewById(R.id.layout_my_waitpay).performClick();
		View list = page(open(My_Order_Activity.class), 1);
		assertTrue(waitFor(() -> rows(list) == 1));
		tap(list, "待支付", R.id.listview_myorder_btn_rihgt_paynow);
		// Without a WeChat client payment stops at a toast, and the order stays at status 2.
		assertTrue(waitFor(() -> "未检测到微信客户端!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2L, orders().get(0).get("status"));
	}

	@Test
	public void myCouponsByStatusAndBindByCode() throws Exception {
		tab(loggedIn(), R.id.button_my_exit).findViewById(R.id.ll_my_cheap).performClick();
		Activity coupons = open(To_MyCoupon_Activity.class);
		View list = coupons.findViewById(R.id.listview_my_coupon);
		assertTrue(waitFor(() -> Screens.texts(list).matches("(?s)(?=.*CP1001.*)(?=.*CP1002.*).*已失效优惠券.*CP1003.*")));
		set(coupons, R.id.edit_coupon, " ");
		coupons.findViewById(R.id.button_coupon_bind).performClick();
		assertEquals("请输入优惠券码!", ShadowToast.getTextOfLatestToast());
		set(coupons, R.id.edit_coupon, "CP2001");
		coupons.findViewById(R.id.button_coupon_bind).performClick();
		assertTrue(waitFor(() -> Screens.texts(list).contains("CP2001")));
		assertTrue(dialog("绑定成功!"));
		assertEquals(1L, list("masterCoupons").get(3).get("user_id"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void myOrdersTabsPagingAndCancelledList() throws Exception {
		synchronized (ShopServer.state()) {
			// Six copies of order 1 get ids 20 to 25; the first five take status 5 and the last
			// −1.
			for (long i = 0; i < 6; i++) {
				Map<String, Object> o = (Map<String, Object>) copy(orders().get(1));
				o.put("id", 20 + i);
				o.put("status", i < 5 ? 5L : -1L);
				o.put("cancel_reason", "不想要了");
				orders().add(o);
			}
		}
		Activity index = loggedIn();
		tab(index, R.id.button_my_exit).findViewById(R.id.ll_my_order).performClick();
		Activity orders = open(My_Order_Activity.class);
		View all = page(orders, 0);
		// The first page holds ten rows; tapping the footer loads the eleventh.
		assertTrue(waitFor(() -> rows(all) == 10));
		all.findViewById(R.id.list_footview).performClick();
		assertTrue(waitFor(() -> rows(all) == 11));
		// Tab 4 shows the five added orders plus the one already finished, 6 in all.
		assertTrue(waitFor(() -> rows(page(orders, 4)) == 6 && rows(page(orders, 3)) == 1 && rows(page(orders, 2)) == 2));
		tab(index, R.id.button_my_exit).findViewById(R.id.layout_my_cancel).performClick();
		Activity cancelled = open(To_CancelOrder_Activity.class);
		assertTrue(waitFor(() -> Screens.texts(cancelled.findViewById(R.id.list)).contains("已取消\n")));
		assertTrue(Screens.texts(cancelled.findViewById(R.id.list)).contains("不想要了"));
	}

	@Test
	public void orderDetailCancelWithReasonAndConfirmReceipt() throws Exception {
		tab(loggedIn(), R.id.button_my_exit).findViewById(R.id.ll_my_order).performClick();
		Activity orders = open(My_Order_Activity.class);
		assertTrue(waitFor(() -> rows(page(orders, 1)) == 1 && rows(page(orders, 3)) == 1));
		tap(page(orders, 1), "待支付", 0);
		Activity pay = open(To_OrderDetail_WaitPay_Activity.class);
		assertTrue(Screens.texts(pay.getWindow().getDecorView()).matches("(?s).*李雷.*北京市南池子花园小区3号楼201.*共计3件商品.*SO201603010001.*"));
		pay.findViewById(R.id.button_order_cancel).performClick();
		// The cancel button opens a popup window of reasons rather than a dialog.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.rb_other_reason).performClick();
		set(pop, R.id.edit_reason, "地址填错");
		pop.findViewById(R.id.txt_pop_finish).performClick();
		assertTrue(waitFor(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast())));
		// Cancelling with a typed reason stores status −1 and that text on the first order.
		assertEquals("[-1, 地址填错]", String.valueOf(values(orders().get(0), "status", "cancel_reason")));
		tap(page(orders, 3), "送货中", 0);
		Activity deliver = open(To_OrderDetail_Deliver_Activity.class);
		assertEquals("配送人:王师傅", text(deliver, R.id.deliver_name));
		deliver.findViewById(R.id.button_order_confirm).performClick();
		assertEquals("是否确认收货?", text(dialog(), R.id.txt_title));
		dialog().findViewById(R.id.txt_alertdialog_sure).performClick();
		// Order 3 is the one being delivered; confirming receipt moves it to status 5.
		assertTrue(waitFor(() -> Long.valueOf(5).equals(orders().get(3).get("status"))));
	}

	@Test
	public void splitOrderListsItsChildOrders() throws Exception {
		tab(loggedIn(), R.id.button_my_exit).findViewById(R.id.layout_my_finish).performClick();
		View finished = page(open(My_Order_Activity.class), 4);
		assertTrue(waitFor(() -> rows(finished) == 1));
		assertTrue(Screens.texts(finished).contains("分2单配送"));
		tap(finished, "已完成", 0);
		Activity split = open(To_SeprateOrder_Activity.class);
		assertEquals("订单编号:SO201603050005", text(split, R.id.txt_so_number));
		ListView lv = (ListView) split.findViewById(R.id.lv);
		assertTrue(waitFor(() -> Screens.texts(lv).matches("(?s).*已完成.*¥34.7.*已完成.*¥73.0.*")));
		// Row 1 is the second child order, whose detail shows the suffix -2.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals("SO201603050005-2", text(open(To_OrderDetail_Finish_Activity.class), R.id.txt_order_id_value));
	}

	@Test
	public void giftCardBalanceBindAndHistory() throws Exception {
		tab(loggedIn(), R.id.button_my_exit).findViewById(R.id.ll_my_card).performClick();
		Activity card = open(To_MyCard_Activity.class);
		assertTrue(waitFor(() -> "25.5".equals(text(card, R.id.txt_money))));
		card.findViewById(R.id.button_recharge_sure).performClick();
		assertEquals("请输入礼金卡卡号!", ShadowToast.getTextOfLatestToast());
		set(card, R.id.edit_recharge_account, "8800001");
		set(card, R.id.edit_recharge_password, "123456");
		card.findViewById(R.id.button_recharge_sure).performClick();
		// Binding card 8800001 raises the balance from 25.5 to 75.5, so the card carries 50.0.
		assertTrue(waitFor(() -> "75.5".equals(text(card, R.id.txt_money))));
		assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(75.5, user().get("balance"));
		card.findViewById(R.id.layout_other_common).performClick();
		View history = open(To_RechargeHistory_Activity.class).findViewById(R.id.lv);
		assertTrue(waitFor(() -> Screens.texts(history).matches("(?s).*新春礼金卡\\(8800001\\).*会员礼金卡\\(8800002\\).*")));
	}

	// ---- the app's start and screens

	/** A later run at shop 1's place: Loading -> Index. */
	private Activity index() throws Exception {
		// A fixed location string the app reads in place of a real fix, put at shop 1's place.
		System.setProperty("amap.location", "39.9087,116.3975,北京市,北京市,东城区,");
		Context app = RuntimeEnvironment.getApplication();
		// Marks the app as already launched at the installed version code, so the loading screen
		// goes straight on to Index.
		app.getSharedPreferences("Loading_Activity", Context.MODE_PRIVATE).edit().putInt("isFirst", 1)
				.putInt("versionCode", AppLocal.getVersionInfo(app).versionCode).commit();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The loading screen is built here but not kept in built; open picks up the Index it
		// starts.
		Robolectric.buildActivity(Loading_Activity.class).setup();
		return open(Index_Activity.class);
	}

	/** Logged in on the login screen My's 登录 opens, back on Index. */
	private Activity loggedIn() throws Exception {
		Activity index = index();
		index.findViewById(R.id.layout_main_my).performClick();
		index.findViewById(R.id.btn_my_login).performClick();
		logIn(open(User_Login_Activity.class));
		return open(Index_Activity.class);
	}

	private void logIn(Activity login) throws Exception {
		set(login, R.id.edit_login_phone, "13800138000");
		set(login, R.id.edit_login_code, String.valueOf(user().get("password")));
		login.findViewById(R.id.button_login_sure).performClick();
		assertTrue(waitFor(() -> KApplication.loginInfo != null));
	}

	/** Category tab: the label, then + on each product named. */
	private void add(Activity index, int label, String... names) throws Exception {
		index.findViewById(R.id.layout_main_category).performClick();
		AdapterView<?> labels = (AdapterView<?>) index.findViewById(R.id.listview_category_type);
		// The category labels load from the server; the test waits until all three are shown.
		assertTrue(waitFor(() -> labels.isShown() && labels.getChildCount() == 3));
		labels.performItemClick(labels.getChildAt(label), label, label);
		// Starts from the label list so tab climbs to the category tab's own root before looking
		// up the shared list id.
		View list = tab(index, R.id.listview_category_type).findViewById(R.id.list);
		for (String name : names) {
			assertTrue(waitFor(() -> Screens.texts(list).contains(name)));
			tap(list, name, R.id.listview_category_add);
		}
	}

	/** Builds the started screen; Index_Activity is singleTask, so a running one comes back. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Class<T> screen) throws Exception {
		// Waits for the app to start a screen, then takes that intent off the queue so the next
		// open sees the following one.
		assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails if the app started a different screen than the test expects.
		assertEquals(screen.getName(), last.getComponent().getClassName());
		if (screen == Index_Activity.class && index != null) {
			// A running Index gets the intent through newIntent instead of a second instance being
			// built.
			return (T) index.pause().stop().newIntent(last).restart().resume().get();
		}
		ActivityController<T> c = Robolectric.buildActivity(screen, last).setup();
		// Inserted at the front, so built.get(0) is always the newest screen.
		built.add(0, c);
		if (screen == Index_Activity.class) {
			index = (ActivityController<Index_Activity>) c;
		}
		return c.get();
	}

	/** The screen's result goes back to the one that asked for it. */
	private static void back(Activity from, Activity to, Intent request) {
		// Feeds from's result code and intent into to's result callback, matched to the request
		// intent.
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** My_Order_Activity's tab page. */
	private static View page(Activity orders, int tab) {
		// Gets the pager's fragment for the tab index and returns its view; tab 0 is all orders, 1
		// waiting payment, 4 finished.
		return ((FragmentAdapter) ((ViewPager) orders.findViewById(R.id.viewpager_myorder)).getAdapter()).getItem(tab).getView();
	}

	private static int rows(View page) {
		ListView lv = (ListView) page.findViewById(R.id.list);
		// Counts the data rows only, leaving out header and footer views such as the load-more
		// footer; no adapter yet counts as 0.
		return lv.getAdapter() == null ? 0 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** A tab's own view in Index (tabs share some ids). */
	private static View tab(Activity index, int id) {
		View v = index.findViewById(id);
		// Climbs parents until the next one up is the fragment container, so lookups stay inside
		// one tab.
		while (((View) v.getParent()).getId() != R.id.fragment_container) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Taps the view with the id (0: the row itself) in the innermost list row showing the name. */
	private static void tap(View root, String name, int id) {
		assertTrue(name, tapIn(root, name, id));
	}

	private static boolean tapIn(View v, String name, int id) {
		// Children are tried first, so the deepest matching row wins over an outer row that also
		// contains the name.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tapIn(((ViewGroup) v).getChildAt(i), name, id)) {
				return true;
			}
		}
		// A match must be a direct child of an AdapterView, show the name, and hold the id unless
		// id is 0.
		if (!(v.getParent() instanceof AdapterView) || !Screens.texts(v).contains(name) || id != 0 && v.findViewById(id) == null) {
			return false;
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		if (id == 0) {
			// Id 0 clicks the row itself, with the row's position in its list.
			list.performItemClick(v, list.getPositionForView(v), 0);
		} else {
			v.findViewById(id).performClick();
		}
		return true;
	}

	private static boolean dialog(String text) {
		// Checks every shown dialog, not only the latest, for the text.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> Screens.texts(d.getWindow().getDecorView()).contains(text));
	}

	private static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static ValidTime_Info closed() {
		ValidTime_Info t = new ValidTime_Info();
		// A time two hours from now, 7200000 ms, used as both start and end of the opening hours.
		String at = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 7200000));
		t.setOpen_start(at);
		t.setOpen_end(at);
		return t;
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		return Screens.waitFor(condition);
	}

	private static TextView view(Object screen, int id) {
		// Accepts either an activity, searched from its window's root, or a view.
		return (TextView) (screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen).findViewById(id);
	}

	private static void set(Object screen, int id, String text) {
		view(screen, id).setText(text);
	}

	private static String text(Object screen, int id) {
		return view(screen, id).getText().toString();
	}

	// ---- the server's state

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) ShopServer.state().get(key);
	}

	private static List<Map<String, Object>> orders() {
		return list("masterOrders");
	}

	private static Map<String, Object> user() {
		// The first user in the server state is the one the tests log in as.
		return list("masterUsers").get(0);
	}

	private static List<Object> values(Map<String, Object> m, String... keys) {
		List<Object> l = new ArrayList<>();
		for (String k : keys) {
			l.add(m.get(k));
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	private static Object copy(Object o) {
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			((Map<String, Object>) o).forEach((k, v) -> m.put(k, copy(v)));
			return m;
		}
		if (o instanceof List) {
			List<Object> l = new ArrayList<>();
			((List<?>) o).forEach(v -> l.add(copy(v)));
			return l;
		}
		return o;
	}
}
