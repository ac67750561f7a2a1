/*
 * Drives the category tab, search, product detail and the list's plus and minus buttons of shop 1
 * against ShopServer, always reaching the tab through categoryTab, which starts Loading_Activity
 * at a set place and builds the Index_Activity that it launches. Every Index controller goes into
 * built, newest first, so tests can close the latest screen and cleanUp can destroy whatever is
 * left. A test that edits the server's shared state first sets undo, so cleanUp restores it even
 * when an assertion fails.
 */
package com.cyvinor.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.AppLocal;
import com.cyvinor.user.master.data.Category_DataManager;
import com.cyvinor.user.master.data.So_DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** M8-M11: category tab, search, product detail and +/- in lists, shop 1 (王府井). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends KeptApart {

	@Before
	public void freshProcess() {
		// KApplication's activity list and cart are static, so one test could otherwise leave them
		// for the next.
		KApplication.activityList = null;
		KApplication.cartList.clear();
		KApplication.cartNum = 0;
	}

	@Override
	protected void cleanUp() {
		// Drops the place that categoryTab set.
		System.clearProperty("amap.location");
		// Restores server data under the same lock the test held to change it.
		synchronized (ShopServer.state()) {
			undo.run();
		}
		// Only controllers still in built are left here, since the tests remove those they have
		// already destroyed.
		for (ActivityController<?> c : built) {
			c.pause().stop().destroy();
		}
		// The kept labels and products outlive the test in DbHelper's static database.
		Category_DataManager.getInstanct().cleanToAppDBSign();
		So_DataManager.getInstanct().cleanProductDB();
	}

	/**
	 * A no-op until a test changes server data; it then puts back the values it replaced.
	 */
	private Runnable undo = () -> { };
	/**
	 * categoryTab inserts at 0, so get(0) and remove(0) always reach the newest Index screen.
	 */
	private final List<ActivityController<?>> built = new ArrayList<>();

	@Test
	@SuppressWarnings("unchecked")
	public void categoryTabShowsLabelsAndKeepsThemAnHour() throws Exception {
		Activity index = categoryTab();
		AdapterView<?> labels = (AdapterView<?>) index.findViewById(R.id.listview_category_type);
		View products = index.findViewById(R.id.list);
		// The pattern has no special characters, so this demands exactly these three labels in
		// this order.
		assertTrue(Screens.texts(labels).matches("新鲜水果\n零食饮料\n居家日用\n"));
		assertEquals(0xFFF93B2B, ((TextView) labels.getChildAt(0).findViewById(R.id.exlistview_category_childname)).getCurrentTextColor());
		assertTrue(Screens.waitFor(() -> Screens.texts(products).matches("(?s).*红富士苹果.*海南香蕉.*")));
		// Position 2 is the third label, 居家日用, whose products replace the fruit.
		labels.performItemClick(labels.getChildAt(2), 2, 2);
		assertTrue(Screens.waitFor(() -> Screens.texts(products).matches("(?s).*维达抽纸.*蓝月亮洗衣液.*")));
		assertFalse(Screens.texts(products).contains("红富士苹果"));
		Map<String, Object> st = ShopServer.state();
		// The first server label and product are the ones shown above as 新鲜水果 and 红富士苹果, which
		// undo puts back.
		Map<String, Object> label = ((List<Map<String, Object>>) st.get("masterLabels")).get(0);
		Map<String, Object> apple = ((List<Map<String, Object>>) st.get("masterProducts")).get(0);
		// Set before the change, so a failed assertion below still leaves the server as it was.
		undo = () -> {
			label.put("label_name", "新鲜水果");
			apple.put("product_name", "红富士苹果");
		};
		// Locked so the two renames land together.
		synchronized (st) {
			label.put("label_name", "水果特卖");
			apple.put("product_name", "烟台苹果");
		}
		// Closes the newest Index screen before starting again at the same place.
		built.remove(0).pause().stop().destroy();
		Activity again = categoryTab();
		View products2 = again.findViewById(R.id.list);
		// The server now says 烟台苹果, yet a new start at the same shop still shows the old names, so
		// the app is using the labels and products it kept.
		assertTrue(Screens.waitFor(() -> Screens.texts(products2).contains("红富士苹果")));
		assertTrue(Screens.texts(again.findViewById(R.id.listview_category_type)).startsWith("新鲜水果\n"));
		built.remove(0).pause().stop().destroy();
		// Shop 2's place brings its own labels, headed by 水果零食.
		assertTrue(Screens.texts(categoryTab(SHOP_2).findViewById(R.id.listview_category_type)).startsWith("水果零食\n"));
		built.remove(0).pause().stop().destroy();
		Activity back = categoryTab(SHOP_1);
		// Returning to shop 1 after the other shop shows the renamed label and product, so the
		// kept copy was not reused.
		assertTrue(Screens.texts(back.findViewById(R.id.listview_category_type)).startsWith("水果特卖\n"));
		assertTrue(Screens.waitFor(() -> Screens.texts(back.findViewById(R.id.list)).contains("烟台苹果")));
	}

	@Test
	public void searchFindsProductsOrShowsTheEmptyPanel() throws Exception {
		Activity index = categoryTab();
		TextView bar = (TextView) index.findViewById(R.id.txt_search);
		// The search bar has to show 苹果 before it is tapped, because the search screen opens with
		// that word in its box.
		assertTrue(Screens.waitFor(() -> "苹果".contentEquals(bar.getText())));
		bar.performClick();
		Activity search = Screens.follow(index, 300);
		EditText box = (EditText) search.findViewById(R.id.edit_search);
		assertEquals("苹果", box.getText().toString());
		shadowOf(search).setCurrentFocus(box); // the user taps into the box
		// Simulates the keyboard's search key.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(Screens.waitFor(() -> Screens.texts(search.findViewById(R.id.list)).contains("红富士苹果")));
		box.setText("榴莲");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An unknown product hides the list and shows the empty panel.
		assertTrue(Screens.waitFor(() -> search.findViewById(R.id.empty).isShown() && !search.findViewById(R.id.list).isShown()));
		// A query of only a space gets a toast rather than a search.
		box.setText(" ");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入商品名称!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productDetailChangesTheCart() throws Exception {
		Activity index = categoryTab();
		AdapterView<?> products = (AdapterView<?>) index.findViewById(R.id.list);
		assertTrue(Screens.waitFor(() -> Screens.texts(products).contains("红富士苹果")));
		// Taps the product view of the apple's row, which starts the detail screen.
		tap(products, "红富士苹果", R.id.listview_category_product);
		// Builds the detail screen from the intent that the tap started.
		ActivityController<To_Product_Detail_Activity> c = Robolectric.buildActivity(To_Product_Detail_Activity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		built.add(c);
		Activity detail = c.get();
		View container = detail.findViewById(R.id.ll_container);
		// Two children in the container mark the detail as loaded.
		assertTrue(Screens.waitFor(() -> ((android.view.ViewGroup) container).getChildCount() == 2));
		assertTrue(Screens.texts(detail.getWindow().getDecorView()).matches("(?s).*红富士苹果.*9\\.9.*原价:¥12\\.8.*山东烟台红富士.*"));
		TextView num = (TextView) detail.findViewById(R.id.txt_num);
		// Minus at 0 does not change the count; it toasts instead.
		detail.findViewById(R.id.btn_del).performClick();
		assertEquals("亲,数量最少为0哦!", ShadowToast.getTextOfLatestToast());
		// Plus, plus, minus: 0 goes to 1, then 2, then back to 1.
		detail.findViewById(R.id.btn_add).performClick();
		detail.findViewById(R.id.btn_add).performClick();
		detail.findViewById(R.id.btn_del).performClick();
		assertEquals("1", num.getText().toString());
		// The badge already reads 1, so the buttons change the cart before the insert button is
		// pressed.
		assertEquals("1", ((TextView) detail.findViewById(R.id.txt_cart_size)).getText().toString());
		detail.findViewById(R.id.btn_product_detail_insert).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(Index_Activity.class.getName(), next.getComponent().getClassName());
		// Index is singleTask: the one below comes back, on the cart tab
		built.remove(c);
		c.pause().stop().destroy();
		// built.get(0) is the Index screen from categoryTab, brought back to the front.
		built.get(0).pause().resume();
		View cart = index.findViewById(R.id.txt_send_rule);
		assertTrue(Screens.waitFor(() -> cart.isShown()));
		// The cart fragment lists the apple with its quantity, 1, on a line of its own.
		assertTrue(Screens.waitFor(() -> Screens.texts(index.findViewById(R.id.fragment_container)).matches("(?s).*红富士苹果.*\n1\n.*")));
	}

	@Test
	public void plusAndMinusInAListRespectStockAndLimit() throws Exception {
		Activity index = categoryTab();
		AdapterView<?> labels = (AdapterView<?>) index.findViewById(R.id.listview_category_type);
		AdapterView<?> products = (AdapterView<?>) index.findViewById(R.id.list);
		TextView badge = (TextView) index.findViewById(R.id.txt_cart_size);
		// Position 1 is the second label, 零食饮料.
		labels.performItemClick(labels.getChildAt(1), 1, 1);
		assertTrue(Screens.waitFor(() -> Screens.texts(products).contains("可口可乐")));
		tap(products, "奥利奥饼干", R.id.listview_category_add);
		assertTrue(Screens.waitFor(() -> badge.isShown() && "1".contentEquals(badge.getText())));
		// A second Oreo is refused, so its stock is 1.
		tap(products, "奥利奥饼干", R.id.listview_category_add);
		assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
		// Cola is capped at 2 per user, so the third add gives the limit toast; the badge then
		// counts 1 Oreo plus 2 Cola, 3.
		tap(products, "可口可乐", R.id.listview_category_add);
		tap(products, "可口可乐", R.id.listview_category_add);
		tap(products, "可口可乐", R.id.listview_category_add);
		assertEquals("可口可乐 每用户仅限购买2个!", ShadowToast.getTextOfLatestToast());
		// Removing the Oreo takes the badge from 3 to 2 and drops its entry, leaving only Cola,
		// with quantity 2.
		tap(products, "奥利奥饼干", R.id.listview_category_del);
		assertTrue(Screens.waitFor(() -> "2".contentEquals(badge.getText())));
		assertEquals(1, KApplication.cartList.size());
		assertEquals(2, KApplication.cartList.get(0).getQuantity().intValue());
	}

	/**
	 * Each place uses the amap.location form "lat,lng,province,city,district,", with an empty POI
	 * name.
	 */
	private static final String SHOP_1 = "39.9087,116.3975,北京市,北京市,东城区,", SHOP_2 = "39.9343,116.5922,北京市,北京市,朝阳区,";

	private Activity categoryTab() throws Exception {
		return categoryTab(SHOP_1);
	}

	/** A later run at the place, followed to the home screen, then its category tab. */
	private Activity categoryTab(String place) throws Exception {
		// Cleared again before every start, including the second and later starts within one test.
		KApplication.activityList = null;
		System.setProperty("amap.location", place);
		Context app = RuntimeEnvironment.getApplication();
		// Marks the run as a later one at the installed version, so Loading goes past the welcome
		// pages.
		app.getSharedPreferences("Loading_Activity", Context.MODE_PRIVATE).edit().putInt("isFirst", 1)
				.putInt("versionCode", AppLocal.getVersionInfo(app).versionCode).commit();
		// Turns the GPS provider on, so the location service reports it as enabled.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<Loading_Activity> loading = Robolectric.buildActivity(Loading_Activity.class).setup();
		// Waits until Loading has started its next screen, which is the Index screen fetched
		// below.
		assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		loading.pause().stop().destroy(); // finished, as Android then destroys it
		ActivityController<Index_Activity> c = Robolectric.buildActivity(Index_Activity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		built.add(0, c);
		Activity index = c.get();
		// Opens the category tab, then waits until it lists more than one label.
		index.findViewById(R.id.layout_main_category).performClick();
		AdapterView<?> labels = (AdapterView<?>) index.findViewById(R.id.listview_category_type);
		assertTrue(Screens.waitFor(() -> labels.isShown() && labels.getChildCount() > 1));
		return index;
	}

	/** Taps the view with the id in the list row showing the name. */
	private static void tap(AdapterView<?> list, String name, int id) {
		// Only the rows currently built as children are searched; a name not among them fails with
		// an AssertionError naming it.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screens.texts(list.getChildAt(i)).contains(name)) {
				list.getChildAt(i).findViewById(id).performClick();
				return;
			}
		}
		throw new AssertionError(name);
	}
}
