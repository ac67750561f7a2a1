package com.calvatro.cyvinor.app;

import android.app.Activity;

import com.calvatro.cyvinor.app.Load.LoadingActivity;
import com.calvatro.cyvinor.app.main.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * Starts app as a user would: the manifest's launcher with its Application, each started screen
 * in turn (on a first launch tapping the start page's button); prints the last screen's texts and
 * writes target/start.png. Run it with the README's start command (surefire's default includes
 * skip it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShopServer.start();
		System.setProperty("amap.location", "39.9087,116.3975,北京市,北京市,东城区,南池子花园小区");
		Activity last = Screens.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 4000);
		if (last instanceof StartActivity) {
			// a first launch: the user taps the start page's button
			last.findViewById(R.id.start_go).performClick();
			last = Screens.follow(last, 4000);
		}
		System.out.println("== " + last.getClass().getSimpleName());
		System.out.println(Screens.texts(last.getWindow().getDecorView()));
		Screens.png(last, "target/start.png");
	}
}
