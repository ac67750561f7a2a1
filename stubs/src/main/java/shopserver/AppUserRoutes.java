package shopserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the shop's backend, which can't be had: the app's (com.calvatro) accounts under
 * http://localhost/api/user/. Users in "appUsers" (mobile, password, userId, nickname); codes sent
 * in "appCaptchas" (mobile → code); tokens in "appTokens" (ut → mobile); numbers whose code passed
 * the first step of a password reset in "appResets". Envelope {code, message, data}: "0" = success.
 */
final class AppUserRoutes {

	private static final Random RANDOM = new Random();

	private AppUserRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		r.put("localhost/api/user/isRepeatPhoneForm", AppUserRoutes::isRepeatPhone);
		r.put("localhost/api/user/sendCaptchasForm", AppUserRoutes::sendCaptchas);
		r.put("localhost/api/user/login", AppUserRoutes::login);
		r.put("localhost/api/user/register", AppUserRoutes::register);
		r.put("localhost/api/user/modifyPsdFirst", AppUserRoutes::modifyPsdFirst);
		r.put("localhost/api/user/modifyPsdSecond", AppUserRoutes::modifyPsdSecond);
		r.put("localhost/api/static/pages/registerAgreement.html", (q, st) -> "<html><head><meta charset=\"utf-8\">"
				+ "<title>用户注册协议</title></head><body><h3>用户注册协议</h3><p>注册即表示您同意本店的服务条款与隐私政策。</p></body></html>");
	}

	static Map<String, Object> answer(String code, String message, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("message", message);
		m.put("data", data);
		return m;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Map<String, Object> st, String key) {
		Object m = st.get(key);
		if (m == null) {
			st.put(key, m = new LinkedHashMap<String, Object>());
		}
		return (Map<String, Object>) m;
	}

	static Map<String, Object> user(Map<String, Object> st, String mobile) {
		for (Map<String, Object> u : ShopServer.list(st, "appUsers")) {
			if (mobile.equals(u.get("mobile"))) {
				return u;
			}
		}
		return null;
	}

	/** The code sent to the number matches, and is used up. */
	static boolean captcha(Map<String, Object> st, String mobile, String code) {
		return !code.isEmpty() && code.equals(map(st, "appCaptchas").get(mobile)) && map(st, "appCaptchas").remove(mobile) != null;
	}

	/** isRepeatPhoneForm?mobile: data "0" = not registered; code "-1" = registered. */
	static Object isRepeatPhone(Map<String, String> q, Map<String, Object> st) {
		return user(st, ShopServer.str(q, "mobile")) == null ? answer("0", "", "0") : answer("-1", "该手机号已注册", null);
	}

	/** sendCaptchasForm?mobile: a new 6-digit code for the number. */
	static Object sendCaptchas(Map<String, String> q, Map<String, Object> st) {
		map(st, "appCaptchas").put(ShopServer.str(q, "mobile"), String.format("%06d", RANDOM.nextInt(1000000)));
		return answer("0", "", null);
	}

	/** login?username&password or ?mobile&captchas: a new token ut for the user; the session's cart lines join the user's. */
	static Object login(Map<String, String> q, Map<String, Object> st) {
		boolean byCode = q.containsKey("captchas");
		String mobile = ShopServer.str(q, byCode ? "mobile" : "username");
		Map<String, Object> u = user(st, mobile);
		if (u == null) {
			return answer("1", "该手机号还未注册", null);
		}
		if (byCode ? !captcha(st, mobile, ShopServer.str(q, "captchas")) : !u.get("password").equals(q.get("password"))) {
			return answer("1", byCode ? "验证码错误" : "手机号或密码错误", null);
		}
		String ut = UUID.randomUUID().toString().replace("-", "");
		map(st, "appTokens").put(ut, mobile);
		List<Map<String, Object>> cart = AppProductRoutes.cart("user " + mobile, st);
		for (Map<String, Object> line : AppProductRoutes.cart(ShopServer.str(q, "sessionId"), st)) {
			Map<String, Object> same = null;
			for (Map<String, Object> l : cart) {
				same = ShopServer.str(l, "mpId").equals(ShopServer.str(line, "mpId")) ? l : same;
			}
			if (same == null) {
				cart.add(line);
			} else {
				same.put("num", (long) (AppRoutes.d(same, "num") + AppRoutes.d(line, "num")));
			}
		}
		map(st, "appCarts").remove(ShopServer.str(q, "sessionId"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userId", u.get("userId"));
		data.put("nickname", u.get("nickname"));
		Map<String, Object> m = answer("0", "", data);
		m.put("ut", ut);
		return m;
	}

	/** register?mobile&password&captchas&confirmPassword: a new user. */
	static Object register(Map<String, String> q, Map<String, Object> st) {
		String mobile = ShopServer.str(q, "mobile"), password = ShopServer.str(q, "password");
		if (user(st, mobile) != null) {
			return answer("1", "该手机号已注册", null);
		}
		if (!password.equals(q.get("confirmPassword"))) {
			return answer("1", "两次输入的密码不一样", null);
		}
		if (!captcha(st, mobile, ShopServer.str(q, "captchas"))) {
			return answer("1", "验证码错误", null);
		}
		List<Map<String, Object>> users = ShopServer.list(st, "appUsers");
		long id = 0;
		for (Map<String, Object> u : users) {
			id = Math.max(id, ((Number) u.get("userId")).longValue());
		}
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("mobile", mobile);
		u.put("password", password);
		u.put("userId", id + 1);
		u.put("nickname", mobile);
		users.add(u);
		return answer("0", "注册成功", null);
	}

	/** modifyPsdFirst?mobile&captchas: the code is right; the number may set a new password. */
	static Object modifyPsdFirst(Map<String, String> q, Map<String, Object> st) {
		String mobile = ShopServer.str(q, "mobile");
		if (user(st, mobile) == null || !captcha(st, mobile, ShopServer.str(q, "captchas"))) {
			return answer("1", "验证码错误", null);
		}
		map(st, "appResets").put(mobile, true);
		return answer("0", "", null);
	}

	/** modifyPsdSecond?mobile&password1&password2: the new password of a number that passed the first step. */
	static Object modifyPsdSecond(Map<String, String> q, Map<String, Object> st) {
		String mobile = ShopServer.str(q, "mobile"), password = ShopServer.str(q, "password1");
		if (map(st, "appResets").get(mobile) == null) {
			return answer("1", "请先验证手机号", null);
		}
		if (password.isEmpty() || !password.equals(q.get("password2"))) {
			return answer("1", "两次密码不一样", null);
		}
		map(st, "appResets").remove(mobile);
		user(st, mobile).put("password", password);
		return answer("0", "", null);
	}
}
