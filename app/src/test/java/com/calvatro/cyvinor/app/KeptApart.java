package com.calvatro.cyvinor.app;

import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.util.OdyUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import shopserver.ShopServer;

/**
 * What every test does so that the tests of one class, which share statics, keep apart: the shop
 * server runs; after each test the main looper runs until the server is quiet, so that no late
 * answer reaches the next test, and the loading dialog, kept in a static, is dismissed while this
 * test's looper, which holds its barrier, still runs; then comes the class's own clean-up.
 */
public abstract class KeptApart {

	@BeforeClass
	public static void server() {
		ShopServer.start();
	}

	/**
	 * Has the app's loopj client run its requests one at a time. loopj 1.4.8 gives all requests of
	 * a client one HttpContext, from which httpclient reads each request's connection: two requests
	 * at once may read each other's, already released, and one fails ("Connection has been shut
	 * down").
	 */
	@Before
	public void oneRequestAtATime() throws ReflectiveOperationException {
		ODYHttpClient.getInstance();
		Field client = ODYHttpClient.class.getDeclaredField("client");
		client.setAccessible(true);
		((AsyncHttpClient) client.get(null)).setThreadPool(Executors.newSingleThreadExecutor());
	}

	@After
	public final void apart() throws InterruptedException {
		Screens.settle();
		OdyUtil.hideLoadingDialog(null);
		cleanUp();
	}

	/** The class's own clean-up after each test. */
	protected void cleanUp() {
	}
}
