package com.calvatro.cyvinor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Runs screens as Android would: started activities are built, and the main looper runs. */
public class Screens {

	/**
	 * Lets the main looper run (its clock moving on too, so delayed messages come) for up to
	 * waitMs of real time, building each activity that gets started; the last one built is
	 * returned.
	 */
	public static Activity follow(Activity current, long waitMs) throws Exception {
		long end = System.currentTimeMillis() + waitMs;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
				end = System.currentTimeMillis() + waitMs;
			} else {
				Thread.sleep(20);
			}
		}
		return current;
	}

	/** Idles the main looper until the condition holds or 10 s of real time pass. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		return true;
	}

	/**
	 * Lets the main looper run until the shop server has been quiet for half a second (10 s at
	 * most), so that no answer to this test's requests arrives in the next test.
	 */
	public static void settle() throws InterruptedException {
		waitFor(() -> shopserver.ShopServer.quietFor(500));
	}

	/** The texts of the visible text views under the view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/** Draws the screen into a PNG file. */
	public static void png(Activity activity, String file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
