/*
 * Runs the account screens under Robolectric, starting each flow from the my tab of the main frame
 * and checking results against the ShopServer state. Helpers read that state under its lock to
 * learn the sent verification code, the phone a token belongs to and a user's stored password, so
 * the tests type what a real user would receive and then confirm what the server recorded.
 */
package com.calvatro.cyvinor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.calvatro.cyvinor.app.Login.ForgetPassword.ForgetPasswordActivity;
import com.calvatro.cyvinor.app.Login.ForgetPasswordSecond.ForgetPasswordSecondActivity;
import com.calvatro.cyvinor.app.Login.Register.RegisterActivity;
import com.calvatro.cyvinor.app.Login.SmsLogin.SmsLoginActivity;
import com.calvatro.cyvinor.app.main.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** A14-A17: log in, SMS log in, register, forgot password, from the my tab's login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends KeptApart {

	/**
	 * A user the server already holds; password(PHONE) reads its current password.
	 */
	static final String PHONE = "13900000001";

	/** The login screen, reached from the main frame's my tab; then the button tapped there. */
	static Activity login(int button) throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.my).performClick();
		main.findViewById(R.id.tv_login).performClick();
		Activity login = Screens.follow(main, 300);
		// 0 means stay on the login screen instead of tapping a button there.
		if (button == 0) {
			return login;
		}
		login.findViewById(button).performClick();
		return Screens.follow(login, 300);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static boolean toast(String text) throws InterruptedException {
		// Waits, because these toasts follow a server reply.
		return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@SuppressWarnings("unchecked")
	static String state(String key, String name) {
		Map<String, Object> st = ShopServer.state();
		// Reads under the state map's lock, as the other helpers do; key names a map inside the
		// state and name an entry in it.
		synchronized (st) {
			return (String) ((Map<String, Object>) st.get(key)).get(name);
		}
	}

	/** Taps the button that gets a code; waits for it to be sent; returns the code the server sent. */
	static String code(Activity a, int button, String phone) throws Exception {
		a.findViewById(button).performClick();
		assertTrue(toast("验证码发送成功!"));
		// The code the server stored for the phone, typed in as a user would type the one
		// received.
		return state("appCaptchas", phone);
	}

	static void assertLoggedIn(Activity a, String phone) throws Exception {
		// The login screen finishing marks success; the app's saved token must then belong to the
		// phone on the server.
		assertTrue(Screens.waitFor(a::isFinishing));
		String ut = OdyApplication.getValueByKey("token", null);
		assertEquals(phone, state("appTokens", ut));
		assertEquals(phone, OdyApplication.getValueByKey("mobile_phone", null));
	}

	@SuppressWarnings("unchecked")
	static String password(String phone) {
		Map<String, Object> st = ShopServer.state();
		synchronized (st) {
			// A linear scan of the server's users; null when the phone is not there.
			for (Map<String, Object> u : (Iterable<Map<String, Object>>) st.get("appUsers")) {
				if (phone.equals(u.get("mobile"))) {
					return (String) u.get("password");
				}
			}
		}
		return null;
	}

	@Test
	public void passwordLogin() throws Exception {
		Activity a = login(0);
		type(a, R.id.et_phone, "1390000");
		a.findViewById(R.id.tv_login).performClick();
		// Asserted straight after the tap with no wait, so the short number is rejected before any
		// request.
		assertEquals("该手机号有误，请检查手机号", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_phone, PHONE);
		type(a, R.id.et_input_login_psd, password(PHONE));
		a.findViewById(R.id.tv_login).performClick();
		assertLoggedIn(a, PHONE);
	}

	@Test
	public void smsLogin() throws Exception {
		Activity a = login(R.id.tv_sms_login);
		assertTrue(a instanceof SmsLoginActivity);
		type(a, R.id.et_phone, PHONE);
		String code = code(a, R.id.tv_get_sms_validate_code, PHONE);
		// Appending a digit makes the code wrong.
		type(a, R.id.et_input_sms_validate_code, code + "0");
		a.findViewById(R.id.tv_login).performClick();
		assertTrue(toast("验证码错误..."));
		type(a, R.id.et_input_sms_validate_code, code);
		a.findViewById(R.id.tv_login).performClick();
		assertLoggedIn(a, PHONE);
	}

	@Test
	public void register() throws Exception {
		Activity a = login(R.id.tv_login_register);
		assertTrue(a instanceof RegisterActivity);
		a.findViewById(R.id.tv_agree_agreement).performClick();
		Activity agreement = Screens.follow(a, 300);
		String url = shadowOf((WebView) agreement.findViewById(R.id.wv)).getLastLoadedUrl();
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertTrue(page.getContentType().startsWith("text/html"));
		// The \A delimiter makes the whole page one token.
		assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("用户注册协议"));

		// A phone other than PHONE, so the new account does not collide with the existing user.
		String phone = "13900000002";
		type(a, R.id.et_phone_number, phone);
		type(a, R.id.et_input_validate_code, code(a, R.id.tv_validate_validate_code, phone));
		type(a, R.id.et_input_psd, "pass123");
		type(a, R.id.et_input_psd_again, "pass124");
		a.findViewById(R.id.tv_register).performClick();
		assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_input_psd_again, "pass123");
		a.findViewById(R.id.tv_register).performClick();
		assertTrue(toast("注册成功"));
		assertTrue(a.isFinishing());
		assertEquals("pass123", password(phone));
	}

	@Test
	public void forgotPassword() throws Exception {
		Activity a = login(R.id.tv_forget_psd);
		assertTrue(a instanceof ForgetPasswordActivity);
		type(a, R.id.et_phone_number, PHONE);
		type(a, R.id.et_input_validate_code, code(a, R.id.tv_validate_validate_code, PHONE));
		a.findViewById(R.id.tv_validate_validate_code).performClick();
		// After a code is sent the button is no longer clickable.
		assertFalse(a.findViewById(R.id.tv_validate_validate_code).isClickable());
		a.findViewById(R.id.tv_modify_psd_confirm).performClick();
		Activity second = Screens.follow(a, 1000);
		assertTrue(second instanceof ForgetPasswordSecondActivity);
		// Alternates between two passwords, so the new one always differs from the stored one
		// however often this runs.
		String psd = "abc123".equals(password(PHONE)) ? "new456" : "abc123";
		type(second, R.id.et_input_new_psd, psd);
		type(second, R.id.et_input_new_psd_again, psd + "7");
		second.findViewById(R.id.tv_finish_and_login).performClick();
		assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
		type(second, R.id.et_input_new_psd_again, psd);
		second.findViewById(R.id.tv_finish_and_login).performClick();
		// Resetting the password ends with the user logged in under the new password.
		assertLoggedIn(second, PHONE);
		assertEquals(psd, password(PHONE));
	}
}
