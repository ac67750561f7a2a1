/*
 * Drives the cart, checkout and payment screens under Robolectric, logged in as AccountTest.PHONE,
 * against the ShopServer state. Each test seeds the server-side cart with fill, which picks the
 * user's cart or the session's by whether a token is saved, then taps through the screens, waiting
 * with Screens.waitFor for replies, and reads back what the server holds through held. Screens
 * that return a result are wired back to the checkout with back. cleanUp empties the carts and
 * drops the added coupon; tests that change shop hours or orders undo that themselves in finally
 * blocks.
 */
package com.calvatro.cyvinor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calvatro.cyvinor.app.Login.LoginActivity;
import com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay.ChoosePayWayActivity;
import com.calvatro.cyvinor.app.SettleAccounts.SettleAccountsActivity;
import com.calvatro.cyvinor.app.SettleAccounts.SettleAccountsResult.SettleAccountsResultActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.main.fragment.shoppingCart.ShoppingCartFragment;
import com.calvatro.cyvinor.app.my.orderlistinfo.OrderListInfoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

/** A12, A13, A18, A19: cart, going to checkout, checkout, submitting and paying, as user 1 logged in through the app. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends KeptApart {

	@Override
	protected void cleanUp() {
		// Every cart is cleared and the coupon copy with id 5 removed; equals(5L) matches only a
		// Long id.
		synchronized (ShopServer.state()) {
			carts().clear();
			coupons().removeIf(k -> k.get("couponId").equals(5L));
		}
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> coupons() {
		return (List<Map<String, Object>>) ShopServer.state().get("appCoupons");
	}

	/**
	 * Logs in with PHONE and its current stored password, then waits for the login screen to
	 * finish.
	 */
	static void logIn(Activity login) throws Exception {
		AccountTest.type(login, R.id.et_phone, AccountTest.PHONE);
		AccountTest.type(login, R.id.et_input_login_psd, AccountTest.password(AccountTest.PHONE));
		login.findViewById(R.id.tv_login).performClick();
		assertTrue(Screens.waitFor(login::isFinishing));
	}

	/** The main frame for the merchant after logging in from the my tab, the cart then holding (mpId, num) pairs. */
	static MainActivity login(String merchant, long... cart) throws Exception {
		// Stored before the frame is built.
		OdyApplication.putValueByKey("merchantId", merchant);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.my).performClick();
		main.findViewById(R.id.tv_login).performClick();
		logIn(Screens.follow(main, 300));
		// Filled after login, so the token exists and the lines land under USER_CART.
		fill(cart);
		return main;
	}

	/** The cart, as (mpId, num) pairs, of the logged-in user, else of the session. */
	static void fill(long... cart) {
		synchronized (ShopServer.state()) {
			// A missing token reads as "", so the cart goes under the session id; any token sends
			// it to USER_CART.
			carts().put(OdyApplication.getValueByKey("token", "").isEmpty() ? OdyApplication.getValueByKey("sessionId", "") : USER_CART, lines(cart));
		}
	}

	static List<Object> lines(long... cart) {
		List<Object> lines = new ArrayList<>();
		// Reads the arguments as (mpId, num) pairs and needs an even count: 1001, 2, 1004, 1 gives
		// two lines.
		for (int i = 0; i < cart.length; i += 2) {
			Map<String, Object> line = new LinkedHashMap<>();
			line.put("mpId", cart[i]);
			line.put("num", cart[i + 1]);
			lines.add(line);
		}
		return lines;
	}

	/** The server keeps a logged-in user's cart under this key. */
	static final String USER_CART = "user " + AccountTest.PHONE;

	@SuppressWarnings("unchecked")
	static Map<String, Object> carts() {
		return (Map<String, Object>) ShopServer.state().get("appCarts");
	}

	/** What the server holds: the user's cart as "mpId:num" lines, or the key's value of the user's checkout. */
	@SuppressWarnings("unchecked")
	static String held(String checkoutKey) {
		Map<String, Object> st = ShopServer.state();
		synchronized (st) {
			if (checkoutKey != null) {
				// String.valueOf turns an absent key into "null", which the checkout test expects
				// before an address is chosen.
				return String.valueOf(((Map<String, Map<String, Object>>) st.get("appCheckouts")).get("1").get(checkoutKey));
			}
			List<String> l = new ArrayList<>();
			for (Map<String, Object> line : (List<Map<String, Object>>) carts().get(USER_CART)) {
				l.add(line.get("mpId") + ":" + line.get("num"));
			}
			// Lines joined in cart order, e.g. "1001:2,1004:2", or "" for an empty cart.
			return String.join(",", l);
		}
	}

	static Intent started() throws InterruptedException {
		Intent[] next = new Intent[1];
		// The array carries the intent out of the lambda, which is true once an activity start is
		// queued.
		assertTrue(Screens.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		return next[0];
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The cart's line showing the text, as the cart's swipe list shows it. */
	static ViewGroup line(View cart, String text) throws InterruptedException {
		ViewGroup[] row = new ViewGroup[1];
		assertTrue(text, Screens.waitFor(() -> {
			// Looked up inside the wait because the list may not exist yet; the last matching
			// visible row wins.
			ListView lv = (ListView) cart.findViewById(R.id.sm_lv);
			for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
				row[0] = Screens.texts(lv.getChildAt(i)).contains(text) ? (ViewGroup) lv.getChildAt(i) : row[0];
			}
			return row[0] != null;
		}));
		return row[0];
	}

	/** The dialog now showing that holds the view. */
	static Dialog dialog(int id) throws InterruptedException {
		Dialog[] found = new Dialog[1];
		// a loading dialog of another request may have been shown after it
		assertTrue(Screens.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// The last showing dialog that holds the view wins.
				found[0] = d.isShowing() && d.findViewById(id) != null ? d : found[0];
			}
			return found[0] != null;
		}));
		return found[0];
	}

	/** Taps the checkout's row, builds the screen it opens; back() hands that screen's result to the checkout. */
	static Activity open(Activity checkout, int tap) throws Exception {
		checkout.findViewById(tap).performClick();
		return Screens.follow(checkout, 300);
	}

	static void back(Activity checkout, Activity c) {
		// Delivers c's result code and intent to the checkout as the result of the request made
		// with c's intent.
		shadowOf(checkout).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	static Activity checkout() throws Exception {
		Activity s = Robolectric.buildActivity(SettleAccountsActivity.class).setup().get();
		// Loaded once the product list shows its item and a delivery time is filled in.
		assertTrue(Screens.waitFor(() -> Screens.texts(s.findViewById(R.id.settle_productList)).contains("蒙牛酸奶")
				&& text(s, R.id.settle_devlitry_choosetime).length() > 0));
		return s;
	}

	static void hours(Map<String, Object> hours, Object open, Object close) {
		// Written under the state lock, like every other change to the state here.
		synchronized (ShopServer.state()) {
			hours.put("open_start", open);
			hours.put("open_end", close);
		}
	}

	@Test
	public void cartShowsItsLinesPlusMinusSwipeDeleteTotalsAndMinimumThenEmptyGoesHome() throws Exception {
		// Merchant 1, with two of 1001 and one of 1004 in the cart.
		MainActivity main = login("1", 1001, 2, 1004, 1);
		main.findViewById(R.id.cart).performClick();
		View cart = main.getSupportFragmentManager().findFragmentByTag(ShoppingCartFragment.class.getName()).getView();
		assertTrue(Screens.waitFor(() -> Screens.texts(cart).contains("农夫山泉")));
		String t = Screens.texts(cart);
		assertTrue(t, t.contains("满49.0元免配送费") && t.contains("红富士苹果") && t.contains("¥21.80\n原价¥27.60\n")
				&& t.contains("5.0元\n去支付"));
		// Adding to 农夫山泉 raises 1004 from 1 to 2, so that line is mpId 1004 and 红富士苹果 is 1001.
		line(cart, "农夫山泉").findViewById(R.id.iv_number_add).performClick();
		assertTrue(Screens.waitFor(() -> held(null).equals("1001:2,1004:2") && Screens.texts(cart).contains("¥23.80")));
		line(cart, "红富士苹果").findViewById(R.id.iv_number_del).performClick();
		assertTrue(Screens.waitFor(() -> held(null).equals("1001:1,1004:2") && Screens.texts(cart).contains("还差6.10元起送")));
		// A minus at a count of 1 changes nothing: after Screens.settle the server still holds
		// 1001:1 and the row stays.
		line(cart, "红富士苹果").findViewById(R.id.iv_number_del).performClick();
		Screens.settle();
		assertTrue(held(null).equals("1001:1,1004:2") && Screens.texts(cart).contains("红富士苹果"));

		ViewGroup row = line(cart, "农夫山泉");
		ListView lv = (ListView) row.getParent();
		int y = row.getTop() + row.getHeight() / 2;
		long now = SystemClock.uptimeMillis();
		// A leftward swipe across the row, from x 300 to 100 in steps of 50, all at one timestamp.
		for (int x = 300; x >= 100; x -= 50) {
			lv.dispatchTouchEvent(MotionEvent.obtain(now, now, x == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, y, 0));
		View menu = row.getChildAt(1);
		assertEquals("删除\n", Screens.texts(menu));
		// The row's second child is its delete menu, checked to sit at translation 0 after the
		// swipe.
		assertEquals(0f, menu.getTranslationX(), 0);
		((ViewGroup) menu).getChildAt(0).performClick();
		// Deleting 1004 leaves only 1001:1 on the server.
		assertTrue(Screens.waitFor(() -> held(null).equals("1001:1") && "删除成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(Screens.waitFor(() -> !Screens.texts(cart).contains("农夫山泉")));
		((ViewGroup) line(cart, "红富士苹果").getChildAt(1)).getChildAt(0).performClick();
		// Removing the last line empties the server cart and shows the empty view, whose button
		// switches to the home tab.
		assertTrue(Screens.waitFor(() -> held(null).isEmpty() && cart.findViewById(R.id.rl_no_data_show).getVisibility() == View.VISIBLE));
		cart.findViewById(R.id.bt_no_data).performClick();
		assertTrue(((RadioButton) main.findViewById(R.id.home)).isChecked());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void toPayAsksForLoginThenOpensCheckoutInsideTheShopHoursElseAfterTheHoursDialog() throws Exception {
		OdyApplication.putValueByKey("merchantId", "1");
		OdyApplication.putValueByKey("sessionId", "a13-session");
		// Logged out, so this cart goes under the session id.
		fill(1004, 10, 1001, 1);
		ActivityController<MainActivity> frame = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = frame.get();
		main.findViewById(R.id.cart).performClick();
		View pay = main.findViewById(R.id.tv_to_pay);
		assertTrue(Screens.waitFor(() -> Screens.texts(main.findViewById(R.id.lv_shopping_cart)).contains("农夫山泉")));
		pay.performClick();
		// Paying while logged out opens the login screen.
		Activity login = Screens.follow(main, 300);
		assertTrue(login instanceof LoginActivity);
		synchronized (ShopServer.state()) {
			// The user already has two of 1004 on the server, so the expected 1004:12 is those 2
			// plus the session's 10, and the badge 13 adds the one 1001.
			carts().put(USER_CART, lines(1004, 2));
		}
		logIn(login);
		frame.pause().resume(); // back on the frame, whose cart tab reloads
		assertTrue(Screens.waitFor(() -> "1004:12,1001:1".equals(held(null)) && "13".contentEquals(((TextView) main.findViewById(R.id.main_cart_count)).getText())));
		pay.performClick();
		// Inside shop hours the tap starts the checkout with no dialog.
		assertEquals(SettleAccountsActivity.class.getName(), started().getComponent().getClassName());

		List<Map<String, Object>> shops = (List<Map<String, Object>>) ShopServer.state().get("shops");
		Map<String, Object> hours = ((List<Map<String, Object>>) shops.get(0).get("shop_hours")).get(0);
		Object open = hours.get("open_start"), close = hours.get("open_end");
		// Two hours ahead (7,200,000 ms), used as both opening and closing time, so the present
		// moment lies outside the hours.
		String later = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 7200000));
		try {
			hours(hours, later, later);
			pay.performClick();
			Dialog d = dialog(R.id.yinyetime);
			// substring(0, 5) keeps HH:mm of the HH:mm:ss value.
			assertEquals("商家的营业时间为" + later.substring(0, 5) + "～" + later.substring(0, 5) + "\n请预约配送",
					((TextView) d.findViewById(R.id.yinyetime)).getText().toString());
			d.findViewById(R.id.dialog_shopcard_time_confirm).performClick();
			// Confirming the hours dialog still starts the checkout.
			assertEquals(SettleAccountsActivity.class.getName(), started().getComponent().getClassName());
		} finally {
			// The shop's original hours are put back even when an assertion fails.
			hours(hours, open, close);
		}
	}

	@Test
	public void checkoutShowsTheOrderAndSavesTimePaymentAddressCouponGiftCardAndRemark() throws Exception {
		// Merchant 2 with eight of 1010.
		login("2", 1010, 8);
		Activity s = checkout();
		assertTrue(Screens.texts(s.findViewById(R.id.settle_productList)).contains("蒙牛酸奶\nX8\n¥4.50"));
		// Eight at ¥4.50 give the ¥42.00 total; ¥6.00 is the delivery fee shown.
		assertEquals("共 ¥42.00 ¥6.00 小王    13900000001", text(s, R.id.giftCardAmount_moeny) + " " + text(s, R.id.settle_totalDeliveryFee)
				+ " " + text(s, R.id.settle_address_name));

		s.findViewById(R.id.settle_choosetime).performClick();
		ListView slots = (ListView) dialog(R.id.dailog_delibery_time).findViewById(R.id.dailog_delibery_time);
		int last = slots.getCount() - 1;
		// The last slot's text comes from a fresh row view, then that position is clicked.
		String slot = Screens.texts(slots.getAdapter().getView(last, null, slots)).trim();
		slots.performItemClick(null, last, last);
		assertTrue(Screens.waitFor(() -> slot.equals(text(s, R.id.settle_devlitry_choosetime)) && "0".equals(held("deliveryTimeType"))));

		s.findViewById(R.id.settle_huodao_pay).performClick();
		// Cash on delivery relabels the button and is saved as paymentId 2.
		assertTrue(Screens.waitFor(() -> "提交订单".equals(text(s, R.id.affirm_pay)) && "2".equals(held("paymentId"))));

		// No address is saved yet.
		assertEquals("null", held("receiverId"));
		Activity a = open(s, R.id.SettleChooessAddress);
		ListView addresses = (ListView) a.findViewById(R.id.lvShippingAddress);
		assertTrue(Screens.waitFor(() -> addresses.getCount() > 0));
		addresses.performItemClick(null, 0, 0);
		assertTrue(Screens.waitFor(a::isFinishing));
		back(s, a);
		assertEquals("1 常营家园小区2号楼301", held("receiverId") + " " + text(s, R.id.settle_address_ad));

		synchronized (ShopServer.state()) {
			// A copy of the first coupon under id 5, added for the row-versus-id check below.
			Map<String, Object> k = new LinkedHashMap<>(coupons().get(0));
			k.put("couponId", 5L);
			coupons().add(k);
		}
		Activity c = open(s, R.id.SettleAccounts_discount_coupon);
		ListView coupons = (ListView) ((ViewGroup) c.findViewById(R.id.lvYhj)).getChildAt(0);
		assertTrue(Screens.waitFor(() -> coupons.getCount() > 3));
		// a tapped row chooses its own coupon, here the third, whose id 5 is not its row's position
		coupons.performItemClick(null, 3, 3);
		assertTrue(Screens.waitFor(() -> "5".equals(held("couponId"))));
		View first = coupons.getAdapter().getView(1, null, coupons);
		assertTrue(Screens.texts(first).contains("新人满减券"));
		// Row 1 is 新人满减券; its select toggle switches the choice to coupon 1 and sets result code
		// 6.
		first.findViewById(R.id.coupon_isSelect).performClick();
		assertTrue(Screens.waitFor(() -> "1".equals(held("couponId")) && shadowOf(c).getResultCode() == 6));
		back(s, c);
		// ¥42.00 less the ¥5.00 coupon leaves ¥37.00.
		assertTrue(Screens.waitFor(() -> "-¥5.00 共 ¥37.00".equals(text(s, R.id.settle_youhuiquan) + " " + text(s, R.id.giftCardAmount_moeny))));

		Activity g = open(s, R.id.SettleAccounts_cashGift_card);
		// A pause and resume of the gift card screen before its switch is tapped.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(g);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(g);
		g.findViewById(R.id.settle_use_giftCard).performClick();
		ListView cards = (ListView) ((ViewGroup) g.findViewById(R.id.my_list)).getChildAt(0);
		// Turning gift cards on is saved as selected 1.
		assertTrue(Screens.waitFor(() -> "1".equals(held("selected")) && cards.getCount() > 1));
		cards.performItemClick(null, 1, 1);
		assertTrue(Screens.waitFor(() -> "¥80.00".equals(text(g, R.id.tvUseBalance))));
		back(s, g);
		// The card covers all ¥37.00, so ¥0.00 is left to pay.
		assertTrue(Screens.waitFor(() -> "-¥37.00 使用 共 ¥0.00".equals(text(s, R.id.giftCardAmount_text) + " " + text(s, R.id.gifttext)
				+ " " + text(s, R.id.giftCardAmount_moeny))));

		Activity r = open(s, R.id.SettleAccounts_order_remark);
		// An empty remark is refused at once with a toast.
		r.findViewById(R.id.OderRmarkPresenter_confirm).performClick();
		assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
		AccountTest.type(r, R.id.OderRmarkPresenter_edit, "放门口");
		r.findViewById(R.id.OderRmarkPresenter_confirm).performClick();
		assertTrue(Screens.waitFor(r::isFinishing));
		back(s, r);
		// The remark shows on the checkout and is saved on the server.
		assertEquals("放门口 放门口", text(s, R.id.order_remarkText) + " " + held("remark"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void confirmMakesTheOrderFromTheCartPaysThroughTheGatewaysUnpaidAndCashOnDeliveryOpensTheOrder() throws Exception {
		login("2", 1010, 8);
		List<Map<String, Object>> orders = (List<Map<String, Object>>) ShopServer.state().get("appOrders");
		// New orders land at indexes before and before + 1; the finally block removes them.
		int before = orders.size();
		try {
			Activity s = checkout();
			s.findViewById(R.id.affirm_pay).performClick();
			Activity pay = Screens.follow(s, 300);
			assertTrue(pay instanceof ChoosePayWayActivity);
			Map<String, Object> order = orders.get(before);
			// Confirming makes an order with status 1 for 42.0 holding the cart's single line.
			assertEquals("1 42.0 [{mpId=1010, name=蒙牛酸奶, picUrl=http://images.shop.example/upload/p1010.png, price=4.5, num=8}]",
					order.get("orderStatus") + " " + order.get("amount") + " " + order.get("productList"));
			// The cart is emptied once the order exists.
			assertEquals("", held(null));

			ListView gateways = (ListView) pay.findViewById(R.id.choosePayWay_list);
			assertTrue(Screens.waitFor(() -> Screens.texts(gateways).equals("支付宝\n微信支付\n")));
			pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			// The back key leaves the payment screen open.
			assertFalse(pay.isFinishing());
			gateways.performItemClick(null, 1, 1);
			pay.findViewById(R.id.confirm_payway).performClick();
			// The second gateway is refused with a toast.
			assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
			gateways.performItemClick(null, 0, 0);
			pay.findViewById(R.id.confirm_payway).performClick();
			Activity result = Screens.follow(pay, 1000);
			assertTrue(result instanceof SettleAccountsResultActivity);
			assertEquals("支付失败 支付失败", text(result, R.id.settle_pay_resulet_title) + " " + ShadowToast.getTextOfLatestToast());
			// After the failed payment the order stays at status 1.
			assertEquals(1L, order.get("orderStatus"));

			// Refilled because the first order emptied the cart.
			fill(1010, 8);
			Activity cod = checkout();
			cod.findViewById(R.id.settle_huodao_pay).performClick();
			assertTrue(Screens.waitFor(() -> "提交订单".equals(text(cod, R.id.affirm_pay))));
			cod.findViewById(R.id.affirm_pay).performClick();
			Intent detail = started();
			assertEquals(OrderListInfoActivity.class.getName(), detail.getComponent().getClassName());
			Map<String, Object> cash = orders.get(before + 1);
			// Cash on delivery opens the order detail with the new order's code; the server
			// records the cash method and status 2.
			assertEquals(detail.getStringExtra("ordercode") + " 货到付款 2",
					cash.get("orderCode") + " " + cash.get("payMethod") + " " + cash.get("orderStatus"));
		} finally {
			synchronized (ShopServer.state()) {
				// Removes only the orders this test added.
				orders.subList(before, orders.size()).clear();
			}
		}
	}
}
