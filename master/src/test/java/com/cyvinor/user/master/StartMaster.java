package com.cyvinor.user.master;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * Starts master as a user would: the manifest's launcher with its Application, each started
 * screen in turn; prints the last screen's texts and writes target/start.png. Run it with the
 * README's start command (surefire's default includes skip it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMaster {

	@Test
	public void start() throws Exception {
		ShopServer.start();
		Activity last = Screens.follow(Robolectric.buildActivity(Loading_Activity.class).setup().get(), 3000);
		System.out.println("== " + last.getClass().getSimpleName());
		System.out.println(Screens.texts(last.getWindow().getDecorView()));
		Screens.png(last, "target/start.png");
	}
}
