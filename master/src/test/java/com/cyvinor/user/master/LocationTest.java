/*
 * Drives the app from Loading_Activity to test choosing the delivery place: by search, through
 * city, campus and building lists, and through the user's saved addresses, both from the address
 * book and from the order screen's chooser. Results are checked against the app's statics and the
 * server's masterAddresses. keep() resets the EventBus default instance and the login and activity
 * statics, then copies each address map. cleanUp puts those copies back under the state lock and
 * clears the saved shop, school type and related statics. Each click that starts a screen goes
 * through next, which waits for the start and builds the new screen.
 */
package com.cyvinor.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvinor.sortlist.city.SideBar;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.AppLocal;
import com.cyvinor.user.master.data.SchoolTypeInfo_DataManager;
import com.cyvinor.user.master.data.ShopDataManager;
import com.cyvinor.user.master.model.UserAddress_Info;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** M25-M29: delivery place, campus, addresses, from the start against the shop server (shop 1, user 1). */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends KeptApart {

	/**
	 * Per-test copies of the server's address maps, taken before the test. They stay unchanged
	 * when the test edits the live maps.
	 */
	private final List<Map<String, Object>> saved = new ArrayList<>();

	@Before
	public void keep() throws Exception {
		// Setting EventBus's private defaultInstance to null makes the next getDefault build a
		// fresh bus, without subscribers from earlier tests' screens.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		KApplication.loginInfo = null;
		KApplication.activityList = null;
		for (Map<String, Object> a : addresses()) {
			// Copies each map, not just the reference, so edits on the server do not reach the
			// snapshot.
			saved.add(new LinkedHashMap<>(a));
		}
	}

	@Override
	protected void cleanUp() {
		System.clearProperty("amap.location");
		KApplication.appType = 0;
		KApplication.schoolType = null;
		ShopDataManager.getInstanct().cleanToAppDB();
		SchoolTypeInfo_DataManager.getInstanct().cleanToAppDB();
		synchronized (ShopServer.state()) {
			// Clearing and refilling keeps the same list object the server holds, rather than
			// swapping in a new one.
			addresses().clear();
			addresses().addAll(saved);
		}
	}

	@Test
	public void searchedPlaceSetsItsShopAndHomeReloads() throws Exception {
		Activity index = home();
		ViewPager banners = (ViewPager) index.findViewById(R.id.viewpager);
		// Moves the banner off page 0, so the end of the test can show that the reload rebuilt it.
		banners.setCurrentItem(1);
		Activity search = open(index, R.id.txt_include_title_inex);
		type(search, R.id.edit_search_location, "无此地");
		// A search with no match shows the empty layout.
		assertTrue(Screens.waitFor(() -> search.findViewById(R.id.layout_search_empty).isShown()));
		ListView lv = (ListView) search.findViewById(R.id.listview);
		type(search, R.id.edit_search_location, "延庆");
		assertTrue(Screens.waitFor(() -> Screens.texts(lv).startsWith("延庆山水小区")));
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		// This place has no shop. The app shows the failure toast and keeps the search screen
		// open.
		assertTrue(Screens.waitFor(() -> "操作失败：当前位置暂无店铺".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!search.isFinishing());
		type(search, R.id.edit_search_location, "常营");
		assertTrue(Screens.waitFor(() -> lv.isShown() && lv.getChildCount() == 2));
		assertTrue(Screens.texts(lv).startsWith("常营家园小区"));
		tap(lv, 0);
		TextView keyword = (TextView) index.findViewById(R.id.edit_index_search);
		// Choosing the first match switches to shop 2. Home reloads, and its search keyword
		// changes.
		assertTrue(Screens.waitFor(() -> "坚果".contentEquals(keyword.getText())));
		assertEquals(2L, (long) KApplication.shopInfo.getShop_id());
		assertTrue(search.isFinishing());
		// After the reload the pager has one child and is back on page 0.
		assertEquals("1 0", banners.getChildCount() + " " + banners.getCurrentItem());
	}

	@Test
	public void campusBuildingBecomesTheShop() throws Exception {
		// Home, then the place title, then the school icon opens the city list.
		Activity cities = open(open(home(), R.id.txt_include_title_inex), R.id.iv_schoolad);
		ListView lv = (ListView) cities.findViewById(R.id.list_view);
		assertTrue(Screens.waitFor(() -> lv.getCount() == 6));
		assertTrue(Screens.texts(lv).startsWith("当前定位城市\n北京市\n热门城市\n北京\n上海\nB\n北京\nG\n广州\n"));
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		// Row 0 is the current-city header, and tapping it starts no screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		SideBar bar = (SideBar) cities.findViewById(R.id.sidebar);
		// A touch at 6.5/27 of the bar's height lands in the middle of the seventh of 27 equal
		// slots, which the test expects to be G. 22.5/27 is the middle of the 23rd slot, expected
		// to be W.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 27, 0));
		assertTrue(Screens.waitFor(() -> Screens.texts(lv.getChildAt(0)).equals("G\n广州\n")));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 22.5f / 27, 0));
		assertEquals("W", text(cities, R.id.txt_dialog));
		assertTrue(Screens.waitFor(() -> Screens.texts(lv).contains("武汉")));
		type(cities, R.id.sh, "xyz");
		// A filter with no match shows the no-result view and hides the side bar.
		assertTrue(cities.findViewById(R.id.tv_noresult).isShown());
		assertTrue(!bar.isShown());
		// Clearing the filter brings the full list back before row 1 is tapped.
		type(cities, R.id.sh, "");
		Activity schools = tap(lv, 1);
		ListView campuses = (ListView) schools.findViewById(R.id.lv_chooseschool);
		assertTrue(Screens.waitFor(() -> campuses.getChildCount() == 2));
		assertEquals("B\n北方理工学院\nH\n海淀大学\n", Screens.texts(campuses));
		Activity floors = tap(campuses, 1);
		ListView shops = (ListView) floors.findViewById(R.id.lv_chooseschool);
		assertTrue(Screens.waitFor(() -> shops.getChildCount() == 1));
		// Choosing the building returns to Index_Activity with shop 3 set and the place title
		// naming campus and shop.
		Activity home = tap(shops, 0);
		assertEquals(Index_Activity.class, home.getClass());
		assertEquals(3L, (long) KApplication.shopInfo.getShop_id());
		assertEquals("送至:海淀大学(中关村便利店)", text(home, R.id.txt_include_title_inex));
	}

	@Test
	public void addressBookDeletesAfterAsking() throws Exception {
		Activity book = open(loggedIn(), R.id.ll_my_address);
		ListView lv = (ListView) book.findViewById(R.id.listview_myaddress);
		// The default address is shown above the list, so the list holds only the other row.
		assertTrue(Screens.waitFor(() -> lv.getChildCount() == 1));
		assertEquals("李雷", text(book, R.id.default_myaddress_name));
		assertTrue(Screens.texts(lv).contains("韩梅梅"));
		lv.getChildAt(0).findViewById(R.id.listview1_myaddress_sc).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Screens.texts(dialog).startsWith("确认删除该地址?"));
		// Deleting needs the confirm button, and afterwards one address is left on the server.
		dialog.findViewById(R.id.txt_alertdialog_sure).performClick();
		assertTrue(Screens.waitFor(() -> lv.getChildCount() == 0));
		assertEquals(1, addresses().size());
	}

	@Test
	public void editAndAddWithAPlacePickSaveOnTheServer() throws Exception {
		loggedIn();
		// Built directly with the intent the order screen would send. loggedIn only supplies the
		// session.
		Activity choose = checkoutAddresses();
		assertTrue(Screens.waitFor(() -> "李雷".equals(text(choose, R.id.default_myaddress_name))));
		Activity edit = open(choose, R.id.listview_chooseadd_info);
		assertEquals("南池子花园小区", text(edit, R.id.et_region));
		edit.findViewById(R.id.button_add_address_commit).performClick();
		assertTrue(Screens.waitFor(() -> edit.isFinishing()));
		// Saving without changes still writes the address, and the server stores the city in front
		// of the region.
		assertEquals("北京市南池子花园小区", addresses().get(0).get("address_name"));
		Activity add = open(choose, R.id.layout_other_common);
		Activity poi = open(add, R.id.et_region);
		type(poi, R.id.et_input, "大厦");
		ListView lv = (ListView) poi.findViewById(R.id.listview);
		// "大厦" matches three places.
		assertTrue(Screens.waitFor(() -> lv.getChildCount() == 3));
		type(poi, R.id.et_input, "无此地");
		Screens.follow(poi, 300);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		// These screens are built separately, so the place pick's result is passed to the add
		// screen by hand through receiveResult.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(poi).getResultCode(),
				shadowOf(poi).getResultIntent());
		assertEquals("东华门商务大厦", text(add, R.id.et_region));
		type(add, R.id.edit_add_address_name, "王五");
		type(add, R.id.edit_add_address_phone, "1370013700");
		add.findViewById(R.id.button_add_address_commit).performClick();
		// A 10-digit phone number is refused before saving.
		assertEquals("非法的手机号!", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_add_address_phone, "13700137000");
		add.findViewById(R.id.button_add_address_commit).performClick();
		assertTrue(Screens.waitFor(() -> add.isFinishing()));
		Map<String, Object> a = addresses().get(addresses().size() - 1);
		// The new address is last on the server, with the city prefix, the receiver and the picked
		// place's latitude.
		assertEquals("北京市东华门商务大厦 王五 39.9075", a.get("address_name") + " " + a.get("receiver") + " " + a.get("latitude_gd"));
		// Passes the add screen's result back to the chooser, which must then return the new
		// address as its own result.
		shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivityForResult().intent, shadowOf(add).getResultCode(),
				shadowOf(add).getResultIntent());
		assertEquals("王五", ((UserAddress_Info) shadowOf(choose).getResultIntent().getSerializableExtra("UserAddress_Info")).getReceiver());
	}

	@Test
	public void checkoutAddressesShowRangeAndPickReturnsOne() throws Exception {
		loggedIn();
		Activity choose = checkoutAddresses();
		ListView lv = (ListView) choose.findViewById(R.id.listview_myaddress);
		assertTrue(Screens.waitFor(() -> lv.getChildCount() == 1));
		// Distances are measured from the current location. The default address is 107 metres away
		// and the other row 16875 metres.
		assertEquals("距当前地址107米", text(choose, R.id.default_chooseadd_distance));
		View row = lv.getChildAt(0);
		assertTrue(Screens.texts(row).contains("距当前地址16875米"));
		// A row outside delivery range is shown at 0.3 alpha.
		assertEquals(0.3f, row.findViewById(R.id.ll_container).getAlpha(), 0.01);
		row.findViewById(R.id.listview_chooseadd_llcheck).performClick();
		// Tapping it shows the out-of-range dialog and does not close the chooser.
		assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该地址不在商户的配送范围!"));
		assertTrue(!choose.isFinishing());
		choose.findViewById(R.id.listview_chooseadd_llcheck).performClick();
		// Checking the default address sets result code 1 and returns that address.
		assertEquals(1, shadowOf(choose).getResultCode());
		assertEquals("李雷", ((UserAddress_Info) shadowOf(choose).getResultIntent().getSerializableExtra("UserAddress_Info")).getReceiver());
	}

	// ---- the app's start and screens

	/** A later run at shop 1's place, followed to the home screen with its lists filled. */
	private Activity home() throws Exception {
		System.setProperty("amap.location", "39.9087,116.3975,北京市,北京市,东城区,");
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Loading_Activity", Context.MODE_PRIVATE).edit().putInt("isFirst", 1)
				.putInt("versionCode", AppLocal.getVersionInfo(app).versionCode).commit();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Loading_Activity starts Index_Activity, and next builds it.
		Activity index = next(Robolectric.buildActivity(Loading_Activity.class).setup().get());
		TextView keyword = (TextView) index.findViewById(R.id.edit_index_search);
		// The keyword is filled from the server, which marks home as loaded.
		assertTrue(Screens.waitFor(() -> "苹果".contentEquals(keyword.getText())));
		return index;
	}

	/** Logged in as user 1 through the My tab's login, back on the home's My tab. */
	private Activity loggedIn() throws Exception {
		Activity index = home();
		index.findViewById(R.id.layout_main_my).performClick();
		Activity login = open(index, R.id.btn_my_login);
		type(login, R.id.edit_login_phone, "13800138000");
		type(login, R.id.edit_login_code, "123456");
		// A good login returns to Index_Activity, which next then builds.
		index = open(login, R.id.button_login_sure);
		index.findViewById(R.id.layout_main_my).performClick();
		return index;
	}

	/** The address choice as the order screen opens it. */
	private Activity checkoutAddresses() {
		// A fresh chooser screen for each call.
		return Robolectric.buildActivity(To_ChooseAddress_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), To_ChooseAddress_Activity.class)).setup().get();
	}

	private static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return next(from);
	}

	private static Activity tap(AdapterView<?> v, int position) throws Exception {
		// getChildAt counts only drawn rows, so the position is offset by the first visible one.
		// The id comes from the adapter.
		v.performItemClick(v.getChildAt(position - v.getFirstVisiblePosition()), position, v.getItemIdAtPosition(position));
		return next((Activity) v.getContext());
	}

	/** The screen the app starts next, built as Android would. */
	private static Activity next(Activity from) throws Exception {
		// Waits until some screen has been started before following it from the current one.
		assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		return Screens.follow(from, 200);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> addresses() {
		// The live address list in the server's state, which cleanUp restores.
		return (List<Map<String, Object>>) ShopServer.state().get("masterAddresses");
	}
}
