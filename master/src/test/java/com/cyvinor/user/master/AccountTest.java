/*
 * Drives the app under Robolectric from Loading_Activity to the home's My tab, then through the
 * login, SMS, registration, password and about screens. Each outcome is checked against the shop
 * server's state maps: users, codes and suggestions. The helpers chain: home builds the start,
 * loginScreen opens login from it, and loggedIn logs in with the password read from the server.
 * open consumes each started intent in order and builds its activity. It keeps one Index_Activity
 * controller, so a second start of that screen resumes the same instance. Passwords and SMS codes
 * are read from ShopServer.state instead of being typed as literals, so the tests follow whatever
 * the server holds.
 */
package com.cyvinor.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.AppLocal;
import com.cyvinor.user.master.data.User_DataManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** M13-M24: master's accounts, from the start (home, My tab) against the shop server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends KeptApart {

	/**
	 * The seeded user's number. user(MOBILE) must find it in masterUsers, or every helper that
	 * reads its password gets a null map.
	 */
	private static final String MOBILE = "13800138000";
	/**
	 * Controller of the first Index_Activity that open builds in a test. It is null before that,
	 * and later starts of Index_Activity resume it with their new intent instead of building a
	 * second one.
	 */
	private ActivityController<Index_Activity> index;

	@Before
	public void loggedOut() {
		// loginInfo is a static that outlives a test, so each test clears it and starts logged
		// out.
		KApplication.loginInfo = null;
	}

	@Override
	protected void cleanUp() {
		// Clears the location that home puts in this property, so it does not reach later tests.
		System.clearProperty("amap.location");
	}

	@Test
	public void myTabShowsPhoneBalanceAndOrderCounts() throws Exception {
		View my = my(loggedIn());
		// The counts and balance come from a server call after the tab shows, so the test waits
		// for both before reading the other fields. The expected values 2, 1 and 25.5 are the
		// seeded user's numbers on the server.
		assertTrue(Screens.waitFor(() -> "2".equals(text(my, R.id.txt_wait_deliver)) && "25.5".equals(text(my, R.id.txt_money))));
		assertEquals(MOBILE, text(my, R.id.txt_my_telephone));
		assertEquals("1", text(my, R.id.txt_wait_pay));
		my.findViewById(R.id.ll_my_address).performClick();
		// started() pops the intent the address row started, so it cannot be mistaken for a later
		// start.
		assertEquals(My_Address_Activity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void logoutDropsTheUserAndOpensOneLoginScreen() throws Exception {
		Activity index = loggedIn();
		index.findViewById(R.id.button_my_exit).performClick();
		assertTrue(Screens.waitFor(() -> KApplication.loginInfo == null));
		// Logout must also blank the user's anycode on the server, not only locally.
		assertEquals("", user(MOBILE).get("anycode"));
		// The user row saved in the app's local DB must be gone too.
		assertEquals(0, User_DataManager.getInstanct().getListFromAppDB().size());
		assertEquals(User_Login_Activity.class.getName(), started().getComponent().getClassName());
		// After the one login intent is popped, none is left, so logout starts exactly one login
		// screen.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aboutShowsVersionAndShopAndSendsFeedback() throws Exception {
		Activity index = loggedIn();
		index.findViewById(R.id.ll_my_about).performClick();
		Activity about = open(To_AboutUs_Activity.class);
		// The label is "v" followed by the package's versionName.
		assertEquals("v" + AppLocal.getVersionInfo(about).versionName, text(about, R.id.txt_version));
		assertEquals("1", text(about, R.id.txt_shop_id));
		about.findViewById(R.id.ll_about_advice).performClick();
		Activity advice = open(To_Advice_Activity.class);
		advice.findViewById(R.id.button_advice_commit).performClick();
		// Empty feedback is refused with a toast before any request is sent.
		assertEquals("请输入您的宝贵意见!", ShadowToast.getTextOfLatestToast());
		((TextView) advice.findViewById(R.id.et_advice)).setText("送货快 & 包装好#1");
		advice.findViewById(R.id.button_advice_commit).performClick();
		// The confirmation toast only appears after the server answers, so the test waits for it.
		assertTrue(Screens.waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast())));
		List<Map<String, Object>> sent = list("masterSuggestions");
		// The text holds & and #, and it must reach the server whole as the content of the newest
		// masterSuggestions entry.
		assertEquals("送货快 & 包装好#1", sent.get(sent.size() - 1).get("content"));
	}

	@Test
	public void registerLinksToTheAgreement() throws Exception {
		home().findViewById(R.id.btn_my_regist).performClick();
		open(User_Register_Activity.class).findViewById(R.id.txt_regist_rule).performClick();
		// The agreement screen's shared title view carries the agreement's title.
		assertEquals("注册协议", text(open(To_RegistRule_Activity.class), R.id.txt_title_common));
	}

	@Test
	public void anUnknownSessionIsLoggedOut() throws Exception {
		// Saves to the local DB a user whose anycode the server has never issued. initLoginUser
		// then loads it, as a kept session would be loaded at start.
		User_DataManager.getInstanct().setToAppDB(User_DataManager.getInstanct()
				.load(new JSONObject("{\"id\":1,\"mobile\":\"" + MOBILE + "\",\"anycode\":\"stale\"}")));
		KApplication.initLoginUser();
		home();
		// Once home opens, the server rejects that session. The app then shows this toast, opens
		// login exactly once and drops loginInfo.
		assertTrue(Screens.waitFor(() -> "非法登录".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(User_Login_Activity.class.getName(), started().getComponent().getClassName());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(null, KApplication.loginInfo);
	}

	@Test
	public void passwordLoginStoresTheUser() throws Exception {
		Activity login = loginScreen();
		set(login, R.id.edit_login_phone, "1380013800");
		set(login, R.id.edit_login_code, "123456");
		login.findViewById(R.id.button_login_sure).performClick();
		// A 10-digit number is refused locally, before any request.
		assertEquals("非法的手机号", ShadowToast.getTextOfLatestToast());
		set(login, R.id.edit_login_phone, "17012345678");
		login.findViewById(R.id.button_login_sure).performClick();
		// A well-formed number unknown to the server gets the server's error. contains is used
		// because the toast may carry more text.
		assertTrue(Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("手机号或密码错误")));
		// The right password is read from the server's seed, not written in the test.
		logIn(login, MOBILE, str(user(MOBILE), "password"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The anycode saved locally must be the same one the server holds for this user.
		assertEquals(user(MOBILE).get("anycode"), User_DataManager.getInstanct().getListFromAppDB().get(0).getAnycode());
		open(Index_Activity.class);
	}

	@Test
	public void smsLoginWithTheCodeSent() throws Exception {
		Activity login = smsCodeSent(MOBILE);
		set(login, R.id.edit_login_code, code(MOBILE));
		login.findViewById(R.id.button_login_sure).performClick();
		assertTrue(Screens.waitFor(() -> KApplication.loginInfo != null));
		assertEquals(MOBILE, KApplication.loginInfo.getMobile());
		open(Index_Activity.class);
	}

	@Test
	public void weChatLoginWithoutWeChat() throws Exception {
		loginScreen().findViewById(R.id.img_weixin).performClick();
		// No WeChat client is installed under Robolectric, so the button only shows this toast.
		assertEquals("未检测到微信客户端!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerWithACode() throws Exception {
		// A number absent from the seed, so registering it creates a new user.
		String mobile = "13900000021";
		home().findViewById(R.id.btn_my_regist).performClick();
		Activity reg = open(User_Register_Activity.class);
		set(reg, R.id.edit_register_phone, "1390000002");
		set(reg, R.id.edit_register_code, "123456");
		reg.findViewById(R.id.button_register_commit).performClick();
		// The 10-digit number is refused locally before the code is checked.
		assertEquals("非法的手机号！", ShadowToast.getTextOfLatestToast());
		sendCode(reg, mobile, R.id.edit_register_phone, R.id.button_register_getcode);
		set(reg, R.id.edit_register_code, code(mobile));
		reg.findViewById(R.id.button_register_commit).performClick();
		Activity finish = open(User_RegisterFinish_Activity.class);
		set(finish, R.id.edit_register_phone, "abc#12+3");
		set(finish, R.id.edit_register_code, "abc#12+3");
		finish.findViewById(R.id.button_register_commit).performClick();
		open(Index_Activity.class);
		// The new password with # and + must be stored exactly as typed, proving the request body
		// keeps those characters.
		assertEquals("abc#12+3", str(user(mobile), "password"));
		assertEquals(mobile, KApplication.loginInfo.getMobile());
	}

	@Test
	public void forgotPasswordSetsANewOne() throws Exception {
		loginScreen().findViewById(R.id.txt_login_forget).performClick();
		Activity forget = open(User_ForgetPassword_Activity.class);
		set(forget, R.id.edit_changepassword_phone, "12");
		set(forget, R.id.edit_changepassword_code, "1");
		forget.findViewById(R.id.button_changepassword_sure).performClick();
		// A two-digit number is refused before any request.
		assertEquals("非法的手机号!", ShadowToast.getTextOfLatestToast());
		sendCode(forget, MOBILE, R.id.edit_changepassword_phone, R.id.button_changepassword_getcode);
		set(forget, R.id.edit_changepassword_code, code(MOBILE));
		forget.findViewById(R.id.button_changepassword_sure).performClick();
		Activity reset = open(User_ChangePwdFinish_Activity.class);
		set(reset, R.id.edit_changepassword_phone, "re&set#678");
		set(reset, R.id.edit_changepassword_code, "re&set#678");
		reset.findViewById(R.id.button_changepassword_sure).performClick();
		// Logging in with the new password proves the reset took effect on the server.
		logIn(open(User_Login_Activity.class), MOBILE, "re&set#678");
		assertEquals("re&set#678", str(user(MOBILE), "password"));
	}

	@Test
	public void changePasswordFromMyTab() throws Exception {
		// The current password is read first, because the old-password field needs it.
		String old = str(user(MOBILE), "password");
		loggedIn().findViewById(R.id.ll_my_changepwd).performClick();
		Activity change = open(User_ChangePwdFinish_Activity.class);
		set(change, R.id.edit_changepassword_phone, "chg#12345");
		set(change, R.id.edit_changepassword_code, "chg#12345");
		change.findViewById(R.id.button_changepassword_sure).performClick();
		// Without the old password the change is refused locally.
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		set(change, R.id.edit_old_password, old);
		change.findViewById(R.id.button_changepassword_sure).performClick();
		assertTrue(Screens.waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("chg#12345", str(user(MOBILE), "password"));
	}

	@Test
	public void smsLoginOfANewMobileSetsAPassword() throws Exception {
		// A number absent from the seed, so the SMS login creates the user and asks for a
		// password.
		String mobile = "13900000024";
		Activity login = smsCodeSent(mobile);
		set(login, R.id.edit_login_code, code(mobile));
		login.findViewById(R.id.button_login_sure).performClick();
		Activity set = open(User_SetPassword_Activity.class);
		set(set, R.id.edit_changepassword_phone, "12345");
		set(set, R.id.edit_changepassword_code, "12345");
		set.findViewById(R.id.button_changepassword_sure).performClick();
		// Five characters fall below the 6 to 16 length rule shown in the toast.
		assertEquals("密码长度为6~16个字符", ShadowToast.getTextOfLatestToast());
		set(set, R.id.edit_changepassword_phone, "set+1234#5");
		set(set, R.id.edit_changepassword_code, "set+1234#5");
		set.findViewById(R.id.button_changepassword_sure).performClick();
		open(Index_Activity.class);
		assertEquals("set+1234#5", str(user(mobile), "password"));
		// After the password is set, the new user is also the logged-in user.
		assertEquals(mobile, KApplication.loginInfo.getMobile());
	}

	// ---- the app's start and screens

	/** A later run at shop 1's place: Loading -> Index, on the My tab. */
	private Activity home() throws Exception {
		// home stores the delivery location the app reads at start in this property. cleanUp
		// clears it.
		System.setProperty("amap.location", "39.9087,116.3975,北京市,北京市,东城区,");
		Context app = RuntimeEnvironment.getApplication();
		// Stores isFirst and the installed build's versionCode in Loading_Activity's preferences,
		// under the keys it reads, before that screen is built.
		app.getSharedPreferences("Loading_Activity", Context.MODE_PRIVATE).edit().putInt("isFirst", 1)
				.putInt("versionCode", AppLocal.getVersionInfo(app).versionCode).commit();
		// Enables the GPS provider on the shadow LocationManager, so the app finds a location
		// provider turned on.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Loading_Activity starts Index_Activity, and open then takes that intent and builds it.
		Robolectric.buildActivity(Loading_Activity.class).setup();
		return myTab(open(Index_Activity.class));
	}

	private Activity myTab(Activity index) {
		index.findViewById(R.id.layout_main_my).performClick();
		// Returns the same activity so the calls can be chained.
		return index;
	}

	private Activity loginScreen() throws Exception {
		// The login button is only on the My tab while logged out.
		home().findViewById(R.id.btn_my_login).performClick();
		return open(User_Login_Activity.class);
	}

	/** Logged in with the seeded user's password, back on the home's My tab. */
	private Activity loggedIn() throws Exception {
		logIn(loginScreen(), MOBILE, str(user(MOBILE), "password"));
		// After login the app starts Index_Activity again, and open resumes the controller kept in
		// index.
		return myTab(open(Index_Activity.class));
	}

	private void logIn(Activity login, String mobile, String password) throws Exception {
		set(login, R.id.edit_login_phone, mobile);
		set(login, R.id.edit_login_code, password);
		login.findViewById(R.id.button_login_sure).performClick();
		// Login ends after a server answer, so the helper waits until loginInfo is set.
		assertTrue(Screens.waitFor(() -> KApplication.loginInfo != null));
	}

	/** SMS tab: a wrong picture code is refused, then the code is sent. */
	private Activity smsCodeSent(String mobile) throws Exception {
		Activity login = loginScreen();
		// Switches the login screen to its SMS tab, which asks for the picture code.
		login.findViewById(R.id.rb_title_quick).performClick();
		set(login, R.id.edit_check_code, "x");
		set(login, R.id.edit_login_phone, mobile);
		login.findViewById(R.id.button_login_getcode).performClick();
		// A picture code of "x" is refused locally, so no SMS is requested.
		assertEquals("图形验证码输入错误", ShadowToast.getTextOfLatestToast());
		sendCode(login, mobile, R.id.edit_login_phone, R.id.button_login_getcode);
		return login;
	}

	private void sendCode(Activity a, String mobile, int phone, int button) throws Exception {
		set(a, R.id.edit_check_code, text(a, R.id.txt_check_code));
		set(a, phone, mobile);
		a.findViewById(button).performClick();
		// The button turns disabled once the send went through.
		assertTrue(Screens.waitFor(() -> !a.findViewById(button).isEnabled()));
		// The dialog that follows must begin with the sent message.
		assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("短信已发送,请注意查收!"));
	}

	private Intent started() throws Exception {
		// peek only looks, while getNext removes. Waiting with peek and then taking with getNext
		// makes each call use up exactly one started intent.
		assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Builds the started screen; Index_Activity is singleTask, so a running one comes back. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Class<T> screen) throws Exception {
		Intent next = started();
		// The next started screen must be the one the caller expects, or the test fails here.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		if (screen == Index_Activity.class && index != null) {
			// Example: home builds Index_Activity and stores it. After login, the second start
			// pauses and stops that same instance, delivers the new intent, and restarts and
			// resumes it.
			return (T) index.pause().stop().newIntent(next).restart().resume().get();
		}
		ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
		if (screen == Index_Activity.class) {
			// Only the first Index_Activity is kept, because later ones go through the branch
			// above.
			index = (ActivityController<Index_Activity>) c;
		}
		return c.get();
	}

	private static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		// Reads through the window's decor view, so it can find any view on the screen.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The My tab's own view (other tabs reuse some of its ids). */
	private static View my(Activity index) {
		// Starts from the exit button, which only the My tab has. It climbs until the parent is
		// fragment_container, so the view returned is the My tab's root and its id lookups miss
		// other tabs' views.
		View v = index.findViewById(R.id.button_my_exit);
		while (((View) v.getParent()).getId() != R.id.fragment_container) {
			v = (View) v.getParent();
		}
		return v;
	}

	// ---- the server's state

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(String key) {
		// The live list held in the server's state, not a copy.
		return (List<Map<String, Object>>) ShopServer.state().get(key);
	}

	private static Map<String, Object> user(String mobile) {
		// Linear search by mobile. The first match wins, and null is returned when none matches.
		for (Map<String, Object> u : list("masterUsers")) {
			if (mobile.equals(u.get("mobile"))) {
				return u;
			}
		}
		return null;
	}

	private static String str(Map<String, Object> m, String key) {
		// String.valueOf turns a missing value into "null" rather than throwing.
		return String.valueOf(m.get(key));
	}

	@SuppressWarnings("unchecked")
	private static String code(String mobile) {
		// masterCodes maps each mobile to the last code the server recorded for it.
		return (String) ((Map<String, Object>) ShopServer.state().get("masterCodes")).get(mobile);
	}
}
