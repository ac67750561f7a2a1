/*
 * Robolectric tests of the my tab and of the screens its tiles open, run as user 1 against the
 * shop server. my() builds a fresh MainActivity for merchant 1 and area 110101, optionally
 * registering a token for PHONE in the server state first, and switches to the my tab. Expected
 * values and server-side effects are read from the server state through rows() and get(), which
 * copy user 1's rows under the state's lock. Screens opened by taps are reached through
 * Screens.follow or the started-intent queue, and list contents are read through their adapters.
 */
package com.calvatro.cyvinor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvatro.cyvinor.app.Login.ForgetPassword.ForgetPasswordActivity;
import com.calvatro.cyvinor.app.Login.LoginActivity;
import com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay.ChoosePayWayActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.my.about.AboutActivity;
import com.calvatro.cyvinor.app.my.card.GoldCardActivity;
import com.calvatro.cyvinor.app.my.coupon.CouponActivity;
import com.calvatro.cyvinor.app.my.fragment.MyFragment;
import com.calvatro.cyvinor.app.my.orderlist.OrderListActivity;
import com.calvatro.cyvinor.app.my.orderlist.OrderListBean;
import com.calvatro.cyvinor.app.my.orderlistinfo.OrderListInfoActivity;
import com.calvatro.cyvinor.app.my.setting.SettingActivity;
import com.calvatro.cyvinor.app.my.shippingaddress.ShippingAddressActivity;
import com.calvatro.util.OdyUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** A20-A26: the my tab and what it opens (settings, addresses, coupons, gift cards, orders), as user 1. */
@RunWith(RobolectricTestRunner.class)
public class MyTest extends KeptApart {

	/**
	 * Mapped to the test token in the server and shown on the my tab once logged in.
	 */
	static final String PHONE = "13900000001";
	/**
	 * Replaced on every my() call; tile() calls my(true) each time, so each tile opens from a new
	 * main frame.
	 */
	private ActivityController<MainActivity> main;

	/** The main frame of the app started in area 110101, on its my tab; logged in as PHONE or not. */
	@SuppressWarnings("unchecked")
	private View my(boolean in) {
		// The token my-ut is registered for PHONE under the state's lock, then stored in the app
		// with the phone and login flag so its requests are made as that user.
		if (in) {
			Map<String, Object> st = ShopServer.state();
			synchronized (st) {
				((Map<String, Object>) st.get("appTokens")).put("my-ut", PHONE);
			}
			OdyApplication.putValueByKey("token", "my-ut");
			OdyApplication.putValueByKey("mobile_phone", PHONE);
			OdyApplication.putValueByKey("login_state", true);
		}
		OdyApplication.putValueByKey("merchantId", "1");
		OdyApplication.putValueByKey("areaCode", "110101");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Tapping the my button switches tabs; the fragment is then found by its class name as
		// tag.
		main.get().findViewById(R.id.my).performClick();
		return main.get().getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
	}

	/** Taps the view and returns the screen it opens. */
	private static Activity open(Activity from, View tap) throws Exception {
		tap.performClick();
		return Screens.follow(from, 300);
	}

	private Activity tile(int id) throws Exception {
		View tile = my(true).findViewById(id);
		return open(main.get(), tile);
	}

	/** User 1's rows of the state's list whose field holds value (field null: all of them). */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(String key, String field, Object value) {
		// Matching rows are copied into new maps while the lock is held, so callers may read and
		// change them afterwards without it.
		List<Map<String, Object>> l = new java.util.ArrayList<>();
		Map<String, Object> st = ShopServer.state();
		synchronized (st) {
			for (Map<String, Object> m : (List<Map<String, Object>>) st.get(key)) {
				// Values are compared as strings, so the Integer 1 a test passes matches a stored
				// 1L; userId must be the Long 1.
				if (Long.valueOf(1).equals(m.get("userId")) && (field == null || String.valueOf(value).equals(String.valueOf(m.get(field))))) {
					l.add(new LinkedHashMap<>(m));
				}
			}
		}
		return l;
	}

	private static Object get(String key, String field, Object value, String wanted) {
		List<Map<String, Object>> l = rows(key, field, value);
		// The wanted field of the first matching row, or null when no row matches.
		return l.isEmpty() ? null : l.get(0).get(wanted);
	}

	private static boolean toast(String text) throws InterruptedException {
		// Waits until the latest toast has this text; returns whether it did, for the caller to
		// assert.
		return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next intent off the application's queue and returns the whole intent, so callers
	 * can read int as well as string extras.
	 */
	private static Intent nextStarted(Class<?> screen) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The list of a pull-to-refresh view (its pull indicator is row 0). */
	private static ListView list(Activity a, int id) {
		// The pull-to-refresh view's child 0 is taken to be its ListView; the cast fails if it is
		// not.
		return (ListView) ((ViewGroup) a.findViewById(id)).getChildAt(0);
	}

	/** The texts of the list's rows. */
	private static String texts(AdapterView<?> lv) {
		StringBuilder b = new StringBuilder();
		// Each row is built fresh from the adapter with no view to reuse, so rows outside the
		// laid-out area are read too.
		for (int i = 0; i < lv.getCount(); i++) {
			b.append(Screens.texts(lv.getAdapter().getView(i, null, lv)));
		}
		return b.toString();
	}

	private static boolean shows(AdapterView<?> lv, String text) throws InterruptedException {
		return Screens.waitFor(() -> texts(lv).contains(text));
	}

	@Test
	public void myPageShowsLoginStateAndItsTilesOpenTheirScreens() throws Exception {
		View my = my(false);
		assertEquals(View.VISIBLE, my.findViewById(R.id.layoutLoginRegister).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.tvMobilePhone).getVisibility());
		// Logged out, the address tile starts the login screen instead.
		my.findViewById(R.id.layoutMyAddress).performClick();
		nextStarted(LoginActivity.class);

		Activity login = open(main.get(), my.findViewById(R.id.tv_login));
		type(login, R.id.et_phone, PHONE);
		// The password is read from the server's appUsers row for PHONE.
		type(login, R.id.et_input_login_psd, (String) get("appUsers", "mobile", PHONE, "password"));
		login.findViewById(R.id.tv_login).performClick();
		assertTrue(Screens.waitFor(login::isFinishing));
		// Pausing and resuming main makes the my tab show the new login state.
		main.pause().resume();
		assertEquals(View.GONE, my.findViewById(R.id.layoutLoginRegister).getVisibility());
		assertEquals(PHONE, ((TextView) my.findViewById(R.id.tvMobilePhone)).getText().toString());

		// Tiles and screens pair by index; the "type" extra is 1 for the second tile, 5 for the
		// third and 0 for the rest, 0 also being the default when it is absent.
		int[] tiles = {R.id.layoutMyOrderForm, R.id.layoutObligation, R.id.layoutCancel, R.id.layoutMyAddress,
				R.id.layoutMyDiscountCoupon, R.id.layoutMyGiftCardsGold, R.id.layoutMySetting};
		Class<?>[] screens = {OrderListActivity.class, OrderListActivity.class, OrderListActivity.class,
				ShippingAddressActivity.class, CouponActivity.class, GoldCardActivity.class, SettingActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			my.findViewById(tiles[i]).performClick();
			assertEquals(i == 1 ? 1 : i == 2 ? 5 : 0, nextStarted(screens[i]).getIntExtra("type", 0));
		}
		my.findViewById(R.id.layoutMyShare).performClick();
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsClearCacheAboutAndLogOut() throws Exception {
		Activity settings = tile(R.id.layoutMySetting);
		settings.findViewById(R.id.layoutClearCache).performClick();
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
		Activity about = open(settings, settings.findViewById(R.id.layoutAbout));
		assertTrue(about instanceof AboutActivity);
		// Version name and merchant id joined with a space.
		assertEquals("2.6.3 1", text(about, R.id.version_name) + " " + text(about, R.id.merchant_id));
		settings.findViewById(R.id.updatePassWord).performClick();
		assertEquals(PHONE, nextStarted(ForgetPasswordActivity.class).getStringExtra("phone"));

		// Logging out finishes settings; a new SettingActivity, built while logged out, then
		// toasts and starts login on a password change.
		settings.findViewById(R.id.tvExitLogin).performClick();
		assertTrue(settings.isFinishing());
		main.pause().resume();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.layoutLoginRegister).getVisibility());
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.updatePassWord).performClick();
		assertEquals("您还未登录!", ShadowToast.getTextOfLatestToast());
		nextStarted(LoginActivity.class);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void addressesEditAddWithPoiPickAndSwipeDelete() throws Exception {
		// n counts user 1's addresses before the test adds one.
		int n = rows("appAddresses", null, null).size();
		Map<String, Object> st = ShopServer.state();
		// rows() takes this same lock again, which Java monitors allow; the copied address 1 gets
		// id 90, is not default and is appended, so the list shows n+1 rows with it at position n.
		synchronized (st) {
			Map<String, Object> a = rows("appAddresses", "id", 1).get(0);
			a.put("id", 90L);
			a.put("defaultIs", 0L);
			((List<Object>) st.get("appAddresses")).add(a);
		}
		Activity addresses = tile(R.id.layoutMyAddress);
		AdapterView<?> lv = (AdapterView<?>) addresses.findViewById(R.id.lvShippingAddress);
		assertTrue(Screens.waitFor(() -> lv.getCount() == n + 1));
		// Opens the editor by tapping the content part of row n, built from the adapter.
		lv.getAdapter().getView(n, null, lv).findViewById(R.id.layoutContent).performClick();
		Activity edit = Screens.follow(addresses, 300);
		assertEquals("修改地址 小王", text(edit, R.id.tvTitle) + " " + text(edit, R.id.etName));
		type(edit, R.id.road, "9号楼909");
		edit.findViewById(R.id.btnAddAddress).performClick();
		assertTrue(Screens.waitFor(edit::isFinishing));
		assertEquals("9号楼909", get("appAddresses", "id", 90, "detailAddress"));

		Activity add = open(addresses, addresses.findViewById(R.id.ivAddShippingAddress));
		assertEquals("新增地址", text(add, R.id.tvTitle));
		// An empty form is checked name first, then phone, each failing check showing its own
		// toast.
		add.findViewById(R.id.btnAddAddress).performClick();
		assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.etName, "小李");
		add.findViewById(R.id.btnAddAddress).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.etPhone, "13900000009");
		Activity select = open(add, add.findViewById(R.id.poi));
		type(select, R.id.address, "常营");
		AdapterView<?> pois = (AdapterView<?>) select.findViewById(R.id.poi_lv);
		assertTrue(Screens.waitFor(() -> pois.getCount() == 2));
		// Picks the second POI; its result is handed to the add screen by hand.
		pois.performItemClick(null, 1, 1);
		shadowOf(add).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("朝阳创意大厦", text(add, R.id.poi));
		type(add, R.id.road, "5层502");
		add.findViewById(R.id.btnAddAddress).performClick();
		assertTrue(Screens.waitFor(add::isFinishing));
		// The new row is found by its detail address.
		assertEquals("小李", get("appAddresses", "detailAddress", "5层502", "userName"));

		// the list again: swipe-delete row n twice (the edited row, then the added one)
		addresses = tile(R.id.layoutMyAddress);
		AdapterView<?> again = (AdapterView<?>) addresses.findViewById(R.id.lvShippingAddress);
		assertTrue(Screens.waitFor(() -> again.getCount() == n + 2));
		// left is n+1 and then n; after the first delete the added address moves up to row n, so
		// both passes delete row n, for example count 4 to 3 to 2 when n is 2.
		for (int i = 1; i >= 0; i--) {
			int left = n + i;
			swipeDelete(again, n);
			assertTrue(Screens.waitFor(() -> again.getCount() == left));
		}
		// The server holds n rows again and neither test row remains.
		assertEquals(n, rows("appAddresses", null, null).size());
		assertTrue(rows("appAddresses", "id", 90).isEmpty() && rows("appAddresses", "detailAddress", "5层502").isEmpty());
	}

	/** Swipes the list's row left and taps the 删除 its menu shows. */
	private static void swipeDelete(AdapterView<?> lv, int row) {
		// Measuring and laying out the list at 480x800 creates its row views with positions; child
		// row is taken as position row, which holds while the list shows its first row at the top.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		ViewGroup r = (ViewGroup) lv.getChildAt(row);
		int y = r.getTop() + r.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		// A DOWN at x=400, six MOVEs left to x=100 and an UP there make a 300 px left swipe at the
		// row's middle.
		for (int x = 400; x >= 100; x -= 50) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, x == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
		// The row's second child holds its menu, whose first item is the delete button.
		View delete = ((ViewGroup) r.getChildAt(1)).getChildAt(0);
		assertEquals("删除\n", Screens.texts(delete));
		delete.performClick();
	}

	@Test
	public void couponsByTabAndBindByCode() throws Exception {
		Activity coupons = tile(R.id.layoutMyDiscountCoupon);
		ListView lv = list(coupons, R.id.lvYhj);
		// The default tab lists both coupons; the third tab shows 饮料券 and 水果专享券 but not 新人满减券.
		assertTrue(shows(lv, "新人满减券") && texts(lv).contains("水果专享券"));
		coupons.findViewById(R.id.layoutThree).performClick();
		assertTrue(Screens.waitFor(() -> texts(lv).contains("饮料券") && texts(lv).contains("水果专享券")
				&& !texts(lv).contains("新人满减券")));
		coupons.findViewById(R.id.btnBinding).performClick();
		assertEquals("优惠券不能为空", ShadowToast.getTextOfLatestToast());
		// Binding YH0004 clears the field and gives that coupon user 1 on the server.
		type(coupons, R.id.etCoupon, "YH0004");
		coupons.findViewById(R.id.btnBinding).performClick();
		assertTrue(toast("绑定成功"));
		assertEquals("", text(coupons, R.id.etCoupon));
		assertEquals(1L, get("appCoupons", "couponCode", "YH0004", "userId"));
		coupons.findViewById(R.id.layoutTwo).performClick();
		assertTrue(Screens.waitFor(() -> texts(lv).contains("零食满减券") && !texts(lv).contains("饮料券")));
	}

	private static String balance(double more) {
		// Sums user 1's card balances plus more and formats the sum with OdyUtil.getDouble, so it
		// compares with the shown text.
		double sum = more;
		for (Map<String, Object> c : rows("appGiftCards", null, null)) {
			sum += (Double) c.get("cardBalance");
		}
		return OdyUtil.getDouble(sum);
	}

	@Test
	public void giftCardsBalanceBindAndRecords() throws Exception {
		Activity cards = tile(R.id.layoutMyGiftCardsGold);
		String before = balance(0);
		assertTrue(Screens.waitFor(() -> before.equals(text(cards, R.id.tvBalance))));
		assertTrue(shows(list(cards, R.id.my_list), "新春礼金卡"));
		Activity records = open(cards, cards.findViewById(R.id.tvCzRecords));
		AdapterView<?> lv = (AdapterView<?>) records.findViewById(R.id.ivCzRecords);
		assertTrue(shows(lv, "新春礼金卡\n绑定时间:2016.03.01"));
		assertEquals(View.VISIBLE, records.findViewById(R.id.gift_lin_card).getVisibility());
		records.findViewById(R.id.btnGoldCartbangding).performClick();
		assertEquals("卡号或密码格式不正确", ShadowToast.getTextOfLatestToast());
		// A wrong password 222223 is refused; 222222 binds GC0002, and the records list then
		// starts with 会员礼金卡.
		type(records, R.id.etGoldCartNum, "GC0002");
		type(records, R.id.etGoldCartPassWord, "222223");
		records.findViewById(R.id.btnGoldCartbangding).performClick();
		assertTrue(toast("卡号或密码错误"));
		type(records, R.id.etGoldCartPassWord, "222222");
		records.findViewById(R.id.btnGoldCartbangding).performClick();
		assertTrue(toast("绑定成功"));
		assertTrue(Screens.waitFor(() -> texts(lv).startsWith("会员礼金卡\n")));
		// A new gift card screen is opened so the balance is read again.
		Activity again = tile(R.id.layoutMyGiftCardsGold);
		String after = balance(0);
		assertTrue(after, Screens.waitFor(() -> after.equals(text(again, R.id.tvBalance))));
		// Read after binding, the sum less 50 equals the balance before, so the bound card brought
		// 50.
		assertEquals(balance(-50), before);
	}

	/** The order's position in the list (its pull indicator being position 0), or -1. */
	private static int position(ListView lv, String orderCode) {
		// Starts at 1 to skip the pull indicator; -1 when the order is not listed.
		for (int i = 1; i < lv.getCount(); i++) {
			if (((OrderListBean.Order) lv.getItemAtPosition(i)).getOrderCode().equals(orderCode)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void orderListTabsPagingPayAndConfirmReceipt() throws Exception {
		Activity orders = tile(R.id.layoutMyOrderForm);
		int all = rows("appOrders", null, null).size();
		ListView lv = list(orders, R.id.pullToRefreshListView);
		// The first page holds at most 5 orders plus the indicator: with 7 orders the count is 6.
		assertTrue(Screens.waitFor(() -> lv.getCount() == 1 + Math.min(5, all)));
		// With the last row visible, the upward drag below loads the second page: 1 + min(10, all)
		// rows.
		lv.setSelection(lv.getCount() - 1);
		assertTrue(Screens.waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1));
		ViewGroup pull = (ViewGroup) orders.findViewById(R.id.pullToRefreshListView);
		long t = SystemClock.uptimeMillis();
		for (int y = 600; y >= 100; y -= 50) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 600 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		assertTrue(Screens.waitFor(() -> lv.getCount() == 1 + Math.min(10, all)));

		String[] names = {"全部", "待付款", "待配送", "送货中", "已完成", "已取消"};
		int[] status = {0, 1, 2, 3, 8, 10};
		ViewGroup tabs = (ViewGroup) orders.findViewById(R.id.layoutTextView);
		// Tabs go from 已取消 down to 待付款; each should list min(5, orders of its status) rows, and
		// the tab's name followed by a line break splits the text into n+1 parts when it occurs
		// once per row and the text does not end with it.
		for (int i = 5; i >= 1; i--) {
			tabs.getChildAt(i).performClick();
			int n = Math.min(5, rows("appOrders", "orderStatus", status[i]).size());
			String name = names[i] + "\n";
			assertTrue(name, Screens.waitFor(() -> lv.getCount() == n + 1 && texts(lv).split(name).length == n + 1));
		}
		// The last tab shown is 待付款, where order 20160305001's button starts payment with the
		// order attached.
		lv.getAdapter().getView(position(lv, "20160305001"), null, lv).findViewById(R.id.btnOrderOk).performClick();
		assertTrue(nextStarted(ChoosePayWayActivity.class).hasExtra("order"));

		tabs.getChildAt(3).performClick();
		assertTrue(shows(lv, "2016-03-02 12:00:00\n送货中"));
		// Order 20160302001 is on 送货中 and its button reads 确认收货; confirming removes it from the
		// tab and sets status 8, the status of 已完成.
		TextView ok = (TextView) lv.getAdapter().getView(position(lv, "20160302001"), null, lv).findViewById(R.id.btnOrderOk);
		assertEquals("确认收货", ok.getText().toString());
		ok.performClick();
		assertTrue(Screens.waitFor(() -> position(lv, "20160302001") == -1));
		assertEquals(8L, get("appOrders", "orderCode", "20160302001", "orderStatus"));
	}

	@Test
	public void orderDetailByStatusCancelAndConfirmReceipt() throws Exception {
		Activity orders = tile(R.id.layoutMyOrderForm);
		ListView lv = list(orders, R.id.pullToRefreshListView);
		// Waits until the order is listed, position 0 being the indicator.
		assertTrue(Screens.waitFor(() -> position(lv, "20160303001") > 0));
		lv.performItemClick(null, position(lv, "20160303001"), 0);
		Activity detail = Screens.follow(orders, 300);
		assertTrue(detail instanceof OrderListInfoActivity);
		assertTrue(shows((AdapterView<?>) detail.findViewById(R.id.orderInfoListView), "纯牛奶\n1\n¥48.00"));
		// Order code, 配送码 and amount joined with spaces.
		assertEquals("20160303001 5821 ¥53.00", text(detail, R.id.tvOrderCode) + " " + text(detail, R.id.tvPeisongma) + " " + text(detail, R.id.tvOrderAmout));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutConfimrOrder).getVisibility());
		detail.findViewById(R.id.tvConfirmOrder).performClick();
		assertTrue(toast("收货成功"));
		assertEquals(8L, get("appOrders", "orderCode", "20160303001", "orderStatus"));

		// Order 20160306001 is unpaid: online payment, no 配送码 row and a go-pay bar.
		lv.performItemClick(null, position(lv, "20160306001"), 0);
		Activity unpaid = Screens.follow(orders, 300);
		assertTrue(Screens.waitFor(() -> "在线支付".equals(text(unpaid, R.id.tvPaymentType))));
		assertEquals(View.GONE, unpaid.findViewById(R.id.lin_peisongma).getVisibility());
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.layoutGoPay).getVisibility());
		unpaid.findViewById(R.id.cancelOrder).performClick();
		// Cancelling asks in a dialog; confirming hides cancel and go-pay and sets status 10, the
		// status of 已取消.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_canle_orderinfo).performClick();
		assertTrue(Screens.waitFor(() -> unpaid.findViewById(R.id.cancelOrder).getVisibility() == View.GONE));
		assertEquals(View.GONE, unpaid.findViewById(R.id.layoutGoPay).getVisibility());
		assertEquals(10L, get("appOrders", "orderCode", "20160306001", "orderStatus"));
	}
}
