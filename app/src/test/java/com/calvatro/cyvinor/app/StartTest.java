/*
 * Checks the launch flow from LoadingActivity and the main frame's tabs. The position that launch
 * sees comes from the "amap.location" system property, a comma-separated string of coordinates and
 * place names. Each case then checks which screen is started, which toast is shown and what
 * merchantId and areaCode are stored in OdyApplication. The main frame test seeds the server cart
 * first, so that the tab badge can be checked against it.
 */
package com.calvatro.cyvinor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvatro.cyvinor.app.Load.LoadingActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.main.StartActivity;
import com.calvatro.cyvinor.app.main.fragment.classify.TypeFragment;
import com.calvatro.cyvinor.app.main.fragment.home.HomeFragment;
import com.calvatro.cyvinor.app.main.fragment.shoppingCart.ShoppingCartFragment;
import com.calvatro.cyvinor.app.my.fragment.MyFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** A1 (start) and A2 (main frame), from the launcher with OdyApplication. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends KeptApart {

	private static final String BEIJING = "39.9087,116.3975,北京市,北京市,东城区,南池子花园小区";

	/**
	 * Clears the location property that some of these tests set and leave in place.
	 */
	@Override
	protected void cleanUp() {
		System.clearProperty("amap.location");
	}

	private static LoadingActivity launch() {
		return Robolectric.buildActivity(LoadingActivity.class).setup().get();
	}

	@Test
	public void firstLaunchStoresAreaThenStartPageAndLaterLaunchGoesOnAtOnce() throws Exception {
		// A Beijing position leads to the start page after merchantId "1" and areaCode "110101"
		// have been stored. Tapping start_go then goes on to MainActivity.
		System.setProperty("amap.location", BEIJING);
		Activity start = Screens.follow(launch(), 2000);
		assertTrue(start instanceof StartActivity);
		assertEquals("1", OdyApplication.getValueByKey("merchantId", ""));
		assertEquals("110101", OdyApplication.getValueByKey("areaCode", ""));
		start.findViewById(R.id.start_go).performClick();
		assertTrue(Screens.follow(start, 500) instanceof MainActivity);

		// The second launch has no position, yet it starts MainActivity straight away. What the
		// first launch stored is enough; the test reads the started intent without following it.
		System.clearProperty("amap.location");
		launch();
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noNetworkStillGoesOnToTheStartPage() throws Exception {
		System.setProperty("amap.location", BEIJING);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(Screens.follow(launch(), 2000) instanceof StartActivity);
		assertEquals("", OdyApplication.getValueByKey("merchantId", ""));
	}

	@Test
	public void noPositionGoesOnWithoutAreaAfterTheSixthCallback() throws Exception {
		LoadingActivity loading = launch();
		// With no position set, 9 s of looper time pass without any screen being started and with
		// the 定位失败 toast shown. Only more time, given by follow(), reaches the start page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertTrue(Screens.follow(loading, 1000) instanceof StartActivity);
		assertEquals("", OdyApplication.getValueByKey("merchantId", ""));
	}

	@Test
	public void placeWithoutAreaShowsTheMessageAndGoesOnOnce() throws Exception {
		// A place whose district has no service shows 您所在的区域暂未开通服务. It finishes the launcher and
		// starts exactly one StartActivity; the second read of started activities is null.
		System.setProperty("amap.location", "40.4560,115.9750,北京市,北京市,延庆区,延庆山水小区");
		LoadingActivity loading = launch();
		assertTrue(Screens.waitFor(loading::isFinishing));
		assertEquals("您所在的区域暂未开通服务", ShadowToast.getTextOfLatestToast());
		assertEquals(StartActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void mainFrameSwitchesItsFourTabsAndShowsTheCartCount() throws Exception {
		// merchantId and isFirstSplash are preset so that launch goes straight to MainActivity.
		OdyApplication.putValueByKey("merchantId", "1");
		OdyApplication.putValueByKey("isFirstSplash", true);
		OdyApplication.putValueByKey("sessionId", "a2-session");
		Map<String, Object> st = ShopServer.state();
		synchronized (st) {
			List<Object> lines = new ArrayList<>();
			lines.add(line(1004, 2));
			lines.add(line(1007, 1));
			((Map<String, Object>) st.get("appCarts")).put("a2-session", lines);
		}
		final MainActivity main = (MainActivity) Screens.follow(launch(), 500);
		final TextView badge = (TextView) main.findViewById(R.id.main_cart_count);
		// The badge shows the sum of the seeded quantities: 2 + 1 = 3.
		assertTrue(Screens.waitFor(() -> "3".equals(badge.getText().toString())));
		assertTrue(((RadioButton) main.findViewById(R.id.home)).isChecked());

		int[] tabs = {R.id.classify, R.id.cart, R.id.my, R.id.home};
		Class<?>[] screens = {TypeFragment.class, ShoppingCartFragment.class, MyFragment.class, HomeFragment.class};
		String[] shown = {"新鲜水果", "农夫山泉", "我的订单", "红富士苹果"};
		// Each tab click must make its fragment, found by its class-name tag, visible with the
		// expected text inside it. The loop ends on home, the first tab.
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			final Fragment tab = main.getSupportFragmentManager().findFragmentByTag(screens[i].getName());
			final String text = shown[i];
			assertTrue(text, Screens.waitFor(() -> tab.isVisible() && Screens.texts(tab.getView()).contains(text)));
		}
	}

	/**
	 * Builds a cart line the way the server state holds it, as an mpId and num map.
	 */
	private static Map<String, Object> line(long mpId, long num) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("mpId", mpId);
		m.put("num", num);
		return m;
	}
}
