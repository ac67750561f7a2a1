package com.cyvinor.user.master;

import static org.junit.Assert.assertFalse;

import com.cyvinor.user.master.commom.RoundProcessDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;

import shopserver.ShopServer;

/**
 * What every test does so that the tests of one class, which share statics, keep apart: the shop
 * server runs; after each test the main looper runs until the server is quiet, so that no late
 * answer reaches the next test, and the spinner, kept in a static, is dismissed while this test's
 * looper, which holds its barrier, still runs; then comes the class's own clean-up. No request
 * line of the test may hold a password.
 */
public abstract class KeptApart {

	@BeforeClass
	public static void server() {
		ShopServer.start();
	}

	@After
	@SuppressWarnings("unchecked")
	public final void apart() throws InterruptedException {
		Screens.settle();
		RoundProcessDialog.dismissRoundProcessDialog();
		cleanUp();
		// passwords travel in request bodies, never in a URL, which the server's access log keeps
		synchronized (ShopServer.state()) {
			List<Object> log = (List<Object>) ShopServer.state().getOrDefault("accessLog", new ArrayList<Object>());
			String lines = String.valueOf(log);
			log.clear();
			assertFalse(lines, lines.contains("password="));
		}
	}

	/** The class's own clean-up after each test. */
	protected void cleanUp() {
	}
}
