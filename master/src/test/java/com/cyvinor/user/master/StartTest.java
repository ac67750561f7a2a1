package com.cyvinor.user.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M1: the start, from the manifest's launcher with its Application. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheWelcomePages() {
		Activity loading = Robolectric.buildActivity(Loading_Activity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(Welcome_Activity.class.getName(), next.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(Welcome_Activity.class, next).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) welcome.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
	}
}
