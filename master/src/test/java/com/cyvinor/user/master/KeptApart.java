package com.cyvinor.user.master;

import com.cyvinor.user.master.commom.RoundProcessDialog;

import org.junit.After;
import org.junit.BeforeClass;

import shopserver.ShopServer;

/**
 * What every test does so that the tests of one class, which share statics, keep apart: the shop
 * server runs; after each test the main looper runs until the server is quiet, so that no late
 * answer reaches the next test, and the spinner, kept in a static, is dismissed while this test's
 * looper, which holds its barrier, still runs; then comes the class's own clean-up.
 */
public abstract class KeptApart {

	@BeforeClass
	public static void server() {
		ShopServer.start();
	}

	@After
	public final void apart() throws InterruptedException {
		Screens.settle();
		RoundProcessDialog.dismissRoundProcessDialog();
		cleanUp();
	}

	/** The class's own clean-up after each test. */
	protected void cleanUp() {
	}
}
