/*
 * Robolectric tests that start the app from its loading screen, follow it to the main screen and
 * check the home tab against what the shop server answers. Each test calls home() first, which
 * stores the merchant in the app's key-value store and relaunches, leaving the newest MainActivity
 * in main. The amap.location property gives the place the app locates to, and cleanUp clears it
 * after each test. Screens opened by a tap are read from Robolectric's queue of started intents,
 * and results from the address picker are handed back by hand.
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
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvatro.cyvinor.app.Load.LoadingActivity;
import com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity;
import com.calvatro.cyvinor.app.Promotion.PromotionActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.main.activity.SelectAddressActivity;
import com.calvatro.cyvinor.app.main.fragment.home.HomeFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import shopserver.ShopServer;

/** A3 (home), A4 (links and promotion page), A5 (change address), from the launcher to the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends KeptApart {

	/**
	 * Replaced on each home() call, so it always refers to the latest launch; tests use it to
	 * follow the next screen and to receive activity results.
	 */
	private MainActivity main;

	/**
	 * Called by KeptApart after the looper has settled, so a location set by one test cannot reach
	 * the next test of this class.
	 */
	@Override
	protected void cleanUp() {
		System.clearProperty("amap.location");
	}

	/** The home tab as the app starts to it, with that stored merchant ("": the app locates first). */
	private View home(String merchantId) throws Exception {
		// Both values are stored before the loading activity is built so that the launch reads
		// them; with "" the second launch in the first test goes through locating instead.
		OdyApplication.putValueByKey("merchantId", merchantId);
		OdyApplication.putValueByKey("isFirstSplash", true);
		// Follows from the loading screen to the screen it starts; the cast fails at once if that
		// is not MainActivity.
		main = (MainActivity) Screens.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 1000);
		// The home fragment is looked up by its class name as tag; a fragment not yet added would
		// make getView fail here.
		return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
	}

	/**
	 * Waits until the list has exactly count rows and fails the test if that never happens, so
	 * callers get a list already filled.
	 */
	private static AdapterView<?> list(View v, int id, int count) throws InterruptedException {
		AdapterView<?> list = (AdapterView<?>) v.findViewById(id);
		assertTrue(Screens.waitFor(() -> list.getCount() == count));
		return list;
	}

	/**
	 * Each call takes one intent off the application's queue, so calls must follow the order in
	 * which screens were started; returns the JSON given as "params".
	 */
	private static String nextStarted(Class<?> screen) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next.getStringExtra("params");
	}

	@Test
	public void homeShowsBannerChannelsSaleAdvertsAndPagedRecommendationsOrTheNoMerchantPanel() throws Exception {
		View home = home("1");
		list(home, R.id.RecommendRec, 8);
		list(home, R.id.sale_gv, 2);
		list(home, R.id.remen_lv, 1);
		String texts = Screens.texts(home);
		assertTrue(texts, texts.contains("牛奶\n新鲜水果\n酒水饮料\n休闲零食\n为你推荐\n红富士苹果"));
		// The first child of lunboView holds one child per banner page, two here.
		assertEquals(2, ((ViewGroup) ((ViewGroup) home.findViewById(R.id.lunboView)).getChildAt(0)).getChildCount());
		assertEquals(View.GONE, home.findViewById(R.id.no_more_item).getVisibility());

		ViewGroup refresh = (ViewGroup) home.findViewById(R.id.RefreshLy);
		Screens.settle(); // every answer and image in, so the page has its full height to scroll to the end of
		// Child 1 of the refresh layout is scrolled far down so that the drag below starts at the
		// end of the page and counts as a pull-up.
		refresh.getChildAt(1).scrollTo(0, 100000);
		long t = SystemClock.uptimeMillis();
		// A DOWN at y=600, ten MOVEs up to y=100 and an UP there make a 500 px upward drag, which
		// loads the next page of recommendations: 8 rows become 9.
		for (int y = 600; y >= 100; y -= 50) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 600 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		list(home, R.id.RecommendRec, 9);
		assertTrue(Screens.texts(home).contains("德芙巧克力\n43g\n¥8.00\n没有更多了"));

		// Latitude, longitude and then place names; with an empty merchant the app locates to this
		// point, and no merchant is found there, so the panel shows.
		System.setProperty("amap.location", "40.4560,115.9750,北京市,北京市,延庆区,延庆山水小区");
		home = home("");
		View panel = home.findViewById(R.id.noMerchant);
		assertTrue(Screens.waitFor(() -> panel.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, home.findViewById(R.id.RefreshLy).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_no_buttom).getVisibility());
	}

	@Test
	public void bannerAndChannelOpenThePromotionPageAndProductDetail() throws Exception {
		View home = home("1");
		list(home, R.id.channel_gv, 3).performItemClick(null, 0, 0);
		assertEquals("{\"mpsId\":1002}", nextStarted(ProductDetailActivity.class));

		ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewById(R.id.lunboView)).getChildAt(0);
		pages.getChildAt(1).performClick();
		Activity promotion = Screens.follow(main, 300);
		assertTrue(promotion instanceof PromotionActivity);
		// The promotion screen's WebView is the first child of its content view.
		WebView web = (WebView) ((ViewGroup) promotion.findViewById(android.R.id.content)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://localhost/api/static/pages/drinks.html", url);
		// The test fetches the loaded page from the local shop server itself to check it is served
		// as HTML and lists a product; the \A delimiter makes Scanner return the whole stream as
		// one token.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertTrue(page.getContentType().startsWith("text/html"));
		String html = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(html, html.contains("可口可乐</a> ¥3.00"));

		// the page's HostApp.callActionGoodsDetail('{"mapIds":1005}') reaches HostJsScope
		Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
		// JsPromptResult has no public constructor, so it is built by reflection around a null
		// proxy receiver; onJsPrompt needs the object but the test never reads it.
		JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
				ClassParameter.from(receiver, ReflectionHelpers.createNullProxy(receiver)));
		// The prompt text is the JSON call the page sends: method name plus argument list; true
		// means the chrome client handled it.
		assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, url,
				"{\"method\":\"callActionGoodsDetail\",\"args\":[\"{\\\"mapIds\\\":1005}\"]}", "", result));
		// The page's {"mapIds":1005} arrives at the detail screen as {"mpsId":"1005"}, the id now
		// a string.
		assertEquals("{\"mpsId\":\"1005\"}", nextStarted(ProductDetailActivity.class));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void addressPickerFindsPoisAndHomeReloadsForThePickedArea() throws Exception {
		System.setProperty("amap.location", "39.9087,116.3975,北京市,北京市,东城区,南池子花园小区");
		// Server threads share this map, so the token is registered under its lock; the app then
		// sends a5-ut and the server maps it to that phone.
		Map<String, Object> st = ShopServer.state();
		synchronized (st) {
			((Map<String, Object>) st.get("appTokens")).put("a5-ut", "13900000001");
		}
		OdyApplication.putValueByKey("token", "a5-ut");
		View home = home("1");
		home.findViewById(R.id.address).performClick();
		Activity select = Screens.follow(main, 300);
		assertTrue(select instanceof SelectAddressActivity);
		TextView here = (TextView) select.findViewById(R.id.current_location);
		// The current location row shows the last place name from amap.location.
		assertTrue(Screens.waitFor(() -> "南池子花园小区".equals(here.getText().toString())));
		assertTrue(Screens.texts(list(select.getWindow().getDecorView(), R.id.receipt_address_lv, 1)).contains("常营家园小区 2号楼301"));

		((EditText) select.findViewById(R.id.address)).setText("常营");
		AdapterView<?> pois = list(select.getWindow().getDecorView(), R.id.poi_lv, 2);
		assertEquals("常营家园小区\n常营北路10号\n朝阳创意大厦\n常营南路3号\n", Screens.texts(pois));
		pois.performItemClick(null, 0, 0);
		assertTrue(select.isFinishing());
		// Robolectric does not deliver results by itself, so the picker's result intent is passed
		// to main by hand.
		shadowOf(main).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("为你推荐\n蒙牛酸奶")));
		assertEquals("常营家园小区", ((TextView) home.findViewById(R.id.address)).getText().toString());
		// The picked area brings merchant 2 and area code 110105 into the store, and the home tab
		// reloads for them.
		assertEquals("2", OdyApplication.getValueByKey("merchantId", ""));
		assertEquals("110105", OdyApplication.getValueByKey("areaCode", ""));

		home.findViewById(R.id.address).performClick();
		select = Screens.follow(main, 300);
		// On a second visit the picked POI shows in the history list.
		assertEquals("常营家园小区\n常营北路10号\n", Screens.texts(list(select.getWindow().getDecorView(), R.id.histroy_address_lv, 1)));
	}
}
