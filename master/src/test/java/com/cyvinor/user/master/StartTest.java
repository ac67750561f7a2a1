/*
 * Checks where Loading_Activity sends the user: to the welcome pages on a first run, and on a
 * later run to the home screen with the shop that serves the fixed place, or to the address search
 * when no shop serves it. laterRunAt marks the run as a later one, sets the fix, starts Loading
 * and returns the intent for the screen it started next.
 */
package com.cyvinor.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.AppLocal;
import com.cyvinor.user.master.data.ShopDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M1: the start, from the manifest's launcher with its Application. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends KeptApart {

	@Override
	protected void cleanUp() {
		// Keeps this test's fix from reaching the next test.
		System.clearProperty("amap.location");
	}

	@Test
	public void firstRunShowsTheWelcomePages() {
		Activity loading = Robolectric.buildActivity(Loading_Activity.class).setup().get();
		// Runs the main looper's pending work, which is where Loading starts its next screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(Welcome_Activity.class.getName(), next.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(Welcome_Activity.class, next).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) welcome.findViewById(R.id.viewpager);
		// The welcome pager has three pages.
		assertEquals(3, pager.getAdapter().getCount());
	}

	@Test
	public void aServedPlaceOpensTheHomeWithItsShop() throws Exception {
		Intent next = laterRunAt("39.9087,116.3975,北京市,北京市,东城区,");
		assertEquals(Index_Activity.class.getName(), next.getComponent().getClassName());
		// The 东城区 place is served by shop 1, whose address is 南池子花园小区, and exactly one shop is
		// stored.
		assertEquals(1L, (long) KApplication.shopInfo.getShop_id());
		assertEquals("南池子花园小区", KApplication.address);
		assertEquals(1, ShopDataManager.getInstanct().getListFromAppDB().size());
	}

	@Test
	public void aPlaceNoShopServesAsksForTheAddress() throws Exception {
		// The 延庆区 place has no shop, so the app asks for an address and marks the request with
		// fromLoading.
		Intent next = laterRunAt("40.4560,115.9750,北京市,北京市,延庆区,");
		assertEquals(To_SearchLocation_Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("fromLoading", false));
	}

	@Test
	public void withoutAFixTheFallbackPointIsServed() throws Exception {
		// With no property set, the location callback carries an error, and the app still opens
		// the home screen with shop 2.
		Intent next = laterRunAt(null);
		assertEquals(Index_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals(2L, (long) KApplication.shopInfo.getShop_id());
	}

	/** A run after the first one, with the location stand-in at the given fix. */
	private Intent laterRunAt(String fix) throws Exception {
		// A null fix leaves the property unset, since cleanUp clears it after every test.
		if (fix != null) {
			System.setProperty("amap.location", fix);
		}
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Loading_Activity", Context.MODE_PRIVATE).edit().putInt("isFirst", 1)
				.putInt("versionCode", AppLocal.getVersionInfo(app).versionCode).commit();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The controller is not kept; only the intent it starts is needed.
		Robolectric.buildActivity(Loading_Activity.class).setup();
		assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
