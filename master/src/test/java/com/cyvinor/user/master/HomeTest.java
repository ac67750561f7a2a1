/*
 * Drives the app from Loading_Activity to Index_Activity and checks the home tab against the shop
 * server's seed: its lists, banners, category, feature and new-find screens. It also checks the
 * main frame's tab switching, cart badge, start-up dialogs and back key. home() returns only after
 * the banner and new-find lists, the search keyword and the main list's order are all in place. It
 * keeps the controller in started, so cleanUp can destroy the screen. A test that edits server
 * state first sets undo, and cleanUp runs undo under the state lock after the test, whether it
 * passed or failed.
 */
package com.cyvinor.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.AppLocal;
import com.cyvinor.user.master.view.PullToRefreshGridViewActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** M2-M7: the main frame and the home tab with the screens it opens, shop 1 (王府井). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends KeptApart {

	@Before
	public void freshProcess() {
		// activityList is a static, and it is reset so each test starts as in a fresh process.
		KApplication.activityList = null;
	}

	@Override
	protected void cleanUp() {
		System.clearProperty("amap.location");
		synchronized (ShopServer.state()) {
			// Runs under the state lock, so the server cannot read the state while it is being put
			// back.
			undo.run();
		}
		if (started != null) {
			// Destroying the home screen lets it stop its own work before the next test.
			// bannersOpenTheirPages does this itself and sets started to null.
			started.pause().stop().destroy();
		}
	}

	/**
	 * A no-op by default, so cleanUp can always call it.
	 */
	private Runnable undo = () -> { };
	private ActivityController<Index_Activity> started;

	@Test
	@SuppressWarnings("unchecked")
	public void frameTabsBadgeDialogsAndBack() throws Exception {
		Map<String, Object> st = ShopServer.state(), shop = ((List<Map<String, Object>>) st.get("shops")).get(0);
		Map<String, Object> release = (Map<String, Object>) st.get("appRelease");
		Object hours = shop.get("shop_hours");
		// Set before the state changes, so a failure later in the test still restores the old
		// hours and version code 1.
		undo = () -> {
			shop.put("shop_hours", hours);
			release.put("version_code", 1L);
		};
		synchronized (st) {
			// Shop hours that exclude now, so the shop is closed. Version code 2 is expected to
			// raise the new-version dialog.
			shop.put("shop_hours", Collections.singletonList(hour()));
			release.put("version_code", 2L);
		}
		Activity index = home();
		// Both dialogs appear after server answers, so the test waits for the update dialog. The
		// closed-shop dialog must be shown by then.
		assertTrue(Screens.waitFor(() -> dialogs().contains("发现新版本")));
		assertTrue(dialogs().contains("目前休息中,暂不能配送"));
		TextView badge = (TextView) index.findViewById(R.id.txt_cart_size);
		View host = index.findViewById(R.id.gridview_main_host);
		((AdapterView<?>) host).getChildAt(0).findViewById(R.id.listview_category_add).performClick();
		assertTrue(Screens.waitFor(() -> badge.getVisibility() == View.VISIBLE));
		assertEquals(String.valueOf(KApplication.cartNum), badge.getText().toString());
		assertEquals(1, KApplication.cartList.get(0).getQuantity().intValue());
		index.findViewById(R.id.layout_main_cart).performClick();
		// Idling the main looper lets the tab switch finish before visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(index.findViewById(R.id.txt_send_rule).isShown() && !host.isShown());
		index.findViewById(R.id.layout_main_category).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(index.findViewById(R.id.listview_category_type).isShown() && !host.isShown());
		index.findViewById(R.id.layout_main_index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(host.isShown());
		// The first back press only shows the press-again toast.
		index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeListsComeFromTheServer() throws Exception {
		Activity index = home();
		String texts = Screens.texts(index.findViewById(R.id.main_scrollview));
		for (String s : new String[] {"水果生鲜", "休闲零食", "酒水饮料", "早餐专区", "夜宵零食", "海南香蕉", "特仑苏牛奶"}) {
			assertTrue(s, texts.contains(s));
		}
		// Products absent from shop 1's lists must not show.
		assertFalse(texts.contains("蓝月亮洗衣液") || texts.contains("青岛啤酒"));
		assertEquals(2, count(index, R.id.viewpager));
		assertEquals(1, count(index, R.id.listview_main_newfind));
		// Counts are adapter sizes, not drawn children: two banners, one new-find entry and six
		// hot products.
		assertEquals(6, count(index, R.id.gridview_main_host));
	}

	@Test
	public void bannersOpenTheirPages() throws Exception {
		Activity index = home();
		ViewPager vp = (ViewPager) index.findViewById(R.id.viewpager);
		// Each banner page carries its position as its tag.
		Activity active = open(index, vp.findViewWithTag(0));
		assertEquals(To_BannerActive_Activity.class, active.getClass());
		assertTrue(Screens.waitFor(() -> Screens.texts(active.getWindow().getDecorView()).contains("海南香蕉")));
		assertTrue(Screens.texts(active.getWindow().getDecorView()).contains("水果特惠周"));
		Activity picture = open(index, vp.findViewWithTag(1));
		assertEquals(To_BannerPicture_Activity.class, picture.getClass());
		assertTrue(Screens.waitFor(() -> ((android.view.ViewGroup) picture.findViewById(R.id.ll_container)).getChildCount() == 2));

		// the thread that turns the banners ends with the home's view
		Field field = MainTab_Index.class.getDeclaredField("thread");
		field.setAccessible(true);
		// Reads the private thread field of the home fragment, which Index_Activity adds with tag
		// "A".
		Thread turner = (Thread) field.get(((Index_Activity) index).getSupportFragmentManager().findFragmentByTag("A"));
		assertTrue(turner.isAlive());
		// started is cleared after destroying, so cleanUp does not destroy the activity a second
		// time.
		started.pause().stop().destroy();
		started = null;
		// The thread must end within five seconds of the activity being destroyed.
		turner.join(5000);
		assertFalse(turner.isAlive());
	}

	@Test
	public void categoryListsItsProducts() throws Exception {
		// Item 1 of the category grid opens the category list.
		Activity list = tap(home(), R.id.gridview_index_cate, 1);
		assertEquals(To_IndexCategory_Activity.class, list.getClass());
		assertTrue(Screens.waitFor(() -> Screens.texts(list.getWindow().getDecorView()).contains("奥利奥饼干")));
		String texts = Screens.texts(list.getWindow().getDecorView());
		assertTrue(texts.contains("休闲零食") && texts.contains("乐事薯片") && !texts.contains("红富士苹果"));
	}

	@Test
	public void characteristicShowsItsGroups() throws Exception {
		Activity detail = tap(home(), R.id.gridview_index_characteristic, 0);
		assertEquals(To_IndexCharact_Activity.class, detail.getClass());
		AdapterView<?> lv = (AdapterView<?>) detail.findViewById(R.id.listview_action);
		// The adapter is filled after a server answer. Two groups are expected.
		assertTrue(Screens.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
		String texts = Screens.texts(detail.getWindow().getDecorView());
		assertTrue(texts, texts.contains("营养早餐,新鲜送达") && texts.contains("每天一水果") && texts.contains("特仑苏牛奶"));
	}

	@Test
	public void newFindShowsItsGrid() throws Exception {
		Activity grid = tap(home(), R.id.listview_main_newfind, 0);
		assertEquals(To_IndexNewFind_Activity.class, grid.getClass());
		// The pull-to-refresh wrapper holds the grid, so the adapter is read from
		// getRefreshableView.
		AdapterView<?> gv = ((PullToRefreshGridViewActivity) grid.findViewById(R.id.gridview)).getRefreshableView();
		assertTrue(Screens.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 3));
		assertTrue(Screens.texts(grid.getWindow().getDecorView()).contains("居家好物"));
	}

	/** A window of one second a day away from now, so the shop is closed. */
	private static Map<String, Object> hour() {
		// Twelve hours from now, wrapped by % 24. At 14:xx h is 2, and the window runs from
		// 02:00:00 to 02:00:01. At 23:xx h is 11. The window never contains now.
		int h = (java.time.LocalTime.now().getHour() + 12) % 24;
		Map<String, Object> m = new java.util.LinkedHashMap<>();
		m.put("id", 9L);
		m.put("open_start", String.format("%02d:00:00", h));
		m.put("open_end", String.format("%02d:00:01", h));
		return m;
	}

	private static String dialogs() {
		StringBuilder b = new StringBuilder();
		// Joins the text of every dialog shown so far, so one check can look for any of them.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			b.append(Screens.texts(d.getWindow().getDecorView()));
		}
		return b.toString();
	}

	/** A later run at shop 1's place, followed to the home screen with its lists filled. */
	private Activity home() throws Exception {
		System.setProperty("amap.location", "39.9087,116.3975,北京市,北京市,东城区,");
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Loading_Activity", Context.MODE_PRIVATE).edit().putInt("isFirst", 1)
				.putInt("versionCode", AppLocal.getVersionInfo(app).versionCode).commit();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildActivity(Loading_Activity.class).setup();
		assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		// Builds Index_Activity from the intent Loading_Activity started, and keeps its controller
		// in started for cleanUp.
		started = Robolectric.buildActivity(Index_Activity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		Activity index = started.get();
		View lists = index.findViewById(R.id.main_scrollview);
		TextView search = (TextView) index.findViewById(R.id.edit_index_search);
		// (?s) lets . match line breaks, so the regex checks that these three texts appear in this
		// order anywhere in the scroll view's text.
		assertTrue(Screens.waitFor(() -> count(index, R.id.viewpager) > 0 && count(index, R.id.listview_main_newfind) > 0
				&& "苹果".contentEquals(search.getText()) && Screens.texts(lists).matches("(?s).*日用百货.*早餐专区.*红富士苹果.*")));
		return index;
	}

	private static int count(Activity a, int id) {
		View v = a.findViewById(id);
		Object adapter = v instanceof ViewPager ? ((ViewPager) v).getAdapter() : ((AdapterView<?>) v).getAdapter();
		// 0 when the view has no adapter yet, which the waits in home rely on. Otherwise it is the
		// pager's or the adapter view's item count.
		return adapter == null ? 0 : v instanceof ViewPager ? ((ViewPager) v).getAdapter().getCount() : ((AdapterView<?>) v).getCount();
	}

	private static Activity tap(Activity from, int grid, int position) throws Exception {
		AdapterView<?> v = (AdapterView<?>) from.findViewById(grid);
		// Passes the position as the item id, and then follows whatever screen the tap started.
		v.performItemClick(v.getChildAt(position), position, position);
		return Screens.follow(from, 500);
	}

	private static Activity open(Activity from, View v) throws Exception {
		v.performClick();
		return Screens.follow(from, 500);
	}
}
