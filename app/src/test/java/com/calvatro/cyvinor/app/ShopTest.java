/*
 * Drives the shop screens against the in-process ShopServer and checks both what they show and the
 * cart the server holds. The helpers put a session in OdyApplication with as(), read the server
 * cart back as text with cart(), and open the screens: classify() goes through the launcher to the
 * classify tab, detail() opens a product directly, and results() opens a search result page. Each
 * test uses its own session id, such as "a7-session", so that carts seeded or changed on the
 * server by one test do not show up in another.
 */
package com.calvatro.cyvinor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvatro.cyvinor.app.Load.LoadingActivity;
import com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity;
import com.calvatro.cyvinor.app.ProductDetail.ViewPager.ViewPagerActivity;
import com.calvatro.cyvinor.app.Search.SearchActivity;
import com.calvatro.cyvinor.app.Search.SearchResult.SearchResultActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.main.fragment.classify.TypeFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** A6-A11: categories, +/- in lists, product detail, its images, search and its results. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends KeptApart {

	/**
	 * Stores the keys the screens read for requests. isFirstSplash set to true lets the launcher
	 * go on to MainActivity rather than the start page, which classify() relies on when it casts
	 * the result of follow().
	 */
	private static void as(String session, String merchantId) {
		OdyApplication.putValueByKey("sessionId", session);
		OdyApplication.putValueByKey("merchantId", merchantId);
		OdyApplication.putValueByKey("areaCode", "110101");
		OdyApplication.putValueByKey("isFirstSplash", true);
	}

	/** The session's cart as the server holds it: "mpId:num" lines. */
	@SuppressWarnings("unchecked")
	private static String cart(String session) {
		// Locks the server's state map while reading it, the same lock the tests take when seeding
		// appCarts, so a cart list is never read halfway through a change.
		Map<String, Object> st = ShopServer.state();
		synchronized (st) {
			List<String> l = new ArrayList<>();
			Object lines = ((Map<String, Object>) st.get("appCarts")).get(session);
			// A session with no cart yet reads as an empty list, so cart() then returns "" and
			// tests check for that with isEmpty(). For example, lines [{mpId 1009, num 2}] give
			// "1009:2".
			for (Map<String, Object> line : lines == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) lines) {
				l.add(line.get("mpId") + ":" + line.get("num"));
			}
			return String.join(",", l);
		}
	}

	/** The classify tab, reached from the launcher, once its lists are filled. */
	private static View classify(String session) throws Exception {
		as(session, "1");
		// Starts from the launcher activity and follows the started screens for 500 ms.
		MainActivity main = (MainActivity) Screens.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 500);
		main.findViewById(R.id.classify).performClick();
		// The tab's fragment is found by a tag equal to its class name.
		View type = main.getSupportFragmentManager().findFragmentByTag(TypeFragment.class.getName()).getView();
		ListView right = (ListView) type.findViewById(R.id.pinneLv);
		// The right list is filled by a server answer, so the looper is idled until all 12 rows
		// are there.
		assertTrue(Screens.waitFor(() -> right.getCount() == 12));
		return type;
	}

	/**
	 * Only rows that are currently laid out are children of the list, so the row must already be
	 * scrolled into view. The product name must be the row's first text. On a miss, the list's
	 * texts are put in the failure message.
	 */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screens.texts(list.getChildAt(i)).startsWith(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not in " + Screens.texts(list));
	}

	/**
	 * The product is passed as a JSON string under "params"; for example, 1001 gives
	 * {"mpsId":1001}.
	 */
	private static Activity detail(String session, long mpId) throws Exception {
		as(session, "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("params", "{\"mpsId\":" + mpId + "}");
		Activity d = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		// The name view stays empty until the product's data has arrived, so a non-empty name
		// marks a loaded screen.
		assertTrue(Screens.waitFor(() -> Screens.texts(d.findViewById(R.id.tv_product_name)).length() > 0));
		return d;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Seeds the server cart with three of product 1007 before the tab loads. Once the left list's
	 * third entry has scrolled the right list, the 乐事薯片 row must end with the count 3.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void classifyListsCategoriesAndTheirProductsWithCartCountsAndLeftTapScrollsTheRight() throws Exception {
		Map<String, Object> st = ShopServer.state();
		synchronized (st) {
			List<Object> lines = new ArrayList<>();
			Map<String, Object> line = new LinkedHashMap<>();
			line.put("mpId", 1007L);
			line.put("num", 3L);
			lines.add(line);
			((Map<String, Object>) st.get("appCarts")).put("a6-session", lines);
		}
		View type = classify("a6-session");
		ListView left = (ListView) type.findViewById(R.id.leftLv);
		ListView right = (ListView) type.findViewById(R.id.pinneLv);
		assertEquals("新鲜水果\n酒水饮料\n休闲零食\n", Screens.texts(left));
		// A right row lists the category header, then the product name, its size, its promotion
		// price and its original price.
		assertTrue(Screens.texts(right), Screens.texts(right).startsWith("新鲜水果\n红富士苹果\n500g\n¥9.90\n¥12.80\n"));

		left.getChildAt(2).findViewById(R.id.classify_left_ListView_id).performClick();
		// Tapping the third category scrolls the right list until position 8 is the first visible
		// row.
		assertTrue(Screens.waitFor(() -> right.getFirstVisiblePosition() == 8));
		assertTrue(Screens.texts(right), Screens.texts(row(right, "乐事薯片")).endsWith("\n3\n"));
	}

	/**
	 * Product 1009 (德芙巧克力) has room for two: each add must change the server cart, the row count
	 * and the main tab's cart badge alike. The third add is refused.
	 */
	@Test
	public void plusAndMinusOnAListRowChangeTheServerCartAndTheBadgeUntilTheStockRunsOut() throws Exception {
		View type = classify("a7-session");
		ListView right = (ListView) type.findViewById(R.id.pinneLv);
		((ListView) type.findViewById(R.id.leftLv)).getChildAt(2).findViewById(R.id.classify_left_ListView_id).performClick();
		assertTrue(Screens.waitFor(() -> right.getFirstVisiblePosition() == 8));
		View chocolate = row(right, "德芙巧克力");
		TextView num = (TextView) chocolate.findViewById(R.id.num);
		TextView badge = (TextView) type.getRootView().findViewById(R.id.main_cart_count);
		for (String n : new String[] {"1", "2"}) {
			chocolate.findViewById(R.id.add).performClick();
			assertTrue(Screens.waitFor(() -> cart("a7-session").equals("1009:" + n) && n.equals(num.getText().toString())
					&& n.equals(badge.getText().toString())));
		}
		chocolate.findViewById(R.id.add).performClick();
		// This is checked at once, without waitFor, so the refusal toast has to be shown by the
		// click itself.
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
		chocolate.findViewById(R.id.sub).performClick();
		assertTrue(Screens.waitFor(() -> cart("a7-session").equals("1009:1") && "1".equals(num.getText().toString())));
	}

	/**
	 * Add on the detail page raises tv_cart_num and shows 添加成功. Removing at zero shows 数量不能更少了 and
	 * leaves the cart empty, and the cart icon starts MainActivity.
	 */
	@Test
	public void productDetailShowsTheProductAndItsPlusMinusAndRemoveChangeTheServerCart() throws Exception {
		Activity d = detail("a8-session", 1001);
		assertEquals("红富士苹果", text(d, R.id.tv_product_name));
		assertEquals("¥9.90", text(d, R.id.tv_promotion_price));
		assertEquals("¥12.80", text(d, R.id.tv_original_price));
		assertTrue(Screens.texts(d.findViewById(R.id.ns_lv_promotion)).contains("满30元减5元"));
		for (String n : new String[] {"1", "2"}) {
			d.findViewById(R.id.iv_add_to_cart).performClick();
			assertTrue(Screens.waitFor(() -> cart("a8-session").equals("1001:" + n) && n.equals(text(d, R.id.tv_cart_num))));
			assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		}
		d.findViewById(R.id.iv_del_from_cart).performClick();
		assertTrue(Screens.waitFor(() -> cart("a8-session").equals("1001:1") && "1".equals(text(d, R.id.tv_product_number))));
		d.findViewById(R.id.iv_del_from_cart).performClick();
		// The second removal takes the count from 1 to 0, which drops the line from the server
		// cart altogether.
		assertTrue(Screens.waitFor(() -> cart("a8-session").isEmpty() && "0".equals(text(d, R.id.tv_product_number))));
		d.findViewById(R.id.iv_del_from_cart).performClick();
		assertEquals("数量不能更少了", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.rl_shopping_cart).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappingTheDetailImageOpensThePagedImagesFullScreen() throws Exception {
		Activity d = detail("a9-session", 1005);
		// The image view is found by its tag, which is the image URL.
		View image = d.findViewById(R.id.iv_first_picture).findViewWithTag("http://images.shop.example/upload/p1005.png");
		image.performClick();
		Activity pager = Screens.follow(d, 300);
		assertTrue(pager instanceof ViewPagerActivity);
		// The tip reads "page/total": the first of two images gives "1/2". After setCurrentItem(1)
		// it must read "2/2" at once, with no idling.
		assertEquals("1/2", text(pager, R.id.tip));
		((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(1);
		assertEquals("2/2", text(pager, R.id.tip));
	}

	@Test
	public void searchShowsHotWordsKeepsAndClearsHistoryAndRefusesEmptyTextWithoutHint() throws Exception {
		as("a10-session", "1");
		ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity s = c.get();
		ViewGroup hot = (ViewGroup) s.findViewById(R.id.search_hotSearch_list);
		EditText edit = (EditText) s.findViewById(R.id.search_editText);
		// Both the five hot words and the hint come from the server, so the test waits for both.
		assertTrue(Screens.waitFor(() -> hot.getChildCount() == 5 && "牛奶".equals(String.valueOf(edit.getHint()))));
		RadioButton word = (RadioButton) hot.getChildAt(1);
		word.performClick();
		// Tapping a hot word starts SearchActivity's result page with the word under
		// "Search_TEXT".
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(word.getText().toString(), next.getStringExtra("Search_TEXT"));

		// History is shown again only when the screen resumes, so pausing and resuming brings the
		// searched word into the list.
		c.pause().resume();
		ListView history = (ListView) s.findViewById(R.id.search_list);
		assertTrue(Screens.waitFor(() -> Screens.texts(history).equals(word.getText() + "\n")));
		s.findViewById(R.id.clear_search).performClick();
		c.pause().resume();
		assertEquals(0, history.getCount());
		assertEquals(View.GONE, s.findViewById(R.id.clear_search).getVisibility());

		// The field is given text and then emptied, so the search button sees an empty field while
		// the hint is still shown. The toast and the absence of any started activity check that
		// the hint is not searched in its place.
		edit.setText("x");
		edit.setText("");
		s.findViewById(R.id.search_sousuo).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Uses merchant "3" and builds a new result activity on each call.
	 */
	private static SearchResultActivity results(String word) {
		as("a11-session", "3");
		return Robolectric.buildActivity(SearchResultActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("Search_TEXT", word)).setup().get();
	}

	/**
	 * "饼干" first gives 11 rows and one more after a pull-up. Adding and then removing 苏打饼干 must
	 * move the server cart and the badge, and the badge is hidden at zero. "榴莲" finds nothing and
	 * shows the empty panel.
	 */
	@Test
	public void searchResultsPageOnPullUpOrShowTheEmptyPanel() throws Exception {
		SearchResultActivity r = results("饼干");
		ViewGroup refresh = (ViewGroup) r.findViewById(R.id.searchResult_list);
		ListView list = (ListView) refresh.getChildAt(0);
		assertTrue(Screens.waitFor(() -> list.getCount() == 11));
		TextView badge = (TextView) r.findViewById(R.id.count);
		View soda = row(list, "苏打饼干");
		soda.findViewById(R.id.add).performClick();
		assertTrue(Screens.waitFor(() -> cart("a11-session").equals("3001:1") && "1".equals(badge.getText().toString())));
		soda.findViewById(R.id.sub).performClick();
		assertTrue(Screens.waitFor(() -> cart("a11-session").isEmpty() && badge.getVisibility() == View.GONE));
		// Scrolling to the last row (index 10) puts the list at its end, where a pull-up asks for
		// the next page.
		list.setSelection(10);
		assertTrue(Screens.waitFor(() -> list.getLastVisiblePosition() == 10));
		long t = SystemClock.uptimeMillis();
		// An upward drag of 500 px: DOWN at y 600, MOVE in 50 px steps to 100, then UP at 100, all
		// stamped with the same time t.
		for (int y = 600; y >= 100; y -= 50) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 600 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		assertTrue(Screens.waitFor(() -> list.getCount() == 12));
		assertEquals(View.GONE, r.findViewById(R.id.search_null).getVisibility());
		r.findViewById(R.id.serach_toShopCard).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());

		SearchResultActivity none = results("榴莲");
		assertTrue(Screens.waitFor(() -> none.findViewById(R.id.search_null).getVisibility() == View.VISIBLE));
	}
}
