package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for master's account backend: users ("masterUsers"), SMS codes sent per mobile
 * ("masterCodes"), feedback ("masterSuggestions"), order counts from "masterOrders". A user request
 * whose user_id and anycode match no logged-in user answers error "非法登录".
 */
final class MasterUserRoutes {

	private MasterUserRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		String m = "localhost/master/";
		r.put(m + "user_login", MasterUserRoutes::login);
		r.put(m + "user_fastlogin", MasterUserRoutes::fastLogin);
		r.put(m + "user_getcode", MasterUserRoutes::getCode);
		r.put(m + "user_check_code", MasterUserRoutes::checkCode);
		r.put(m + "user_regist", MasterUserRoutes::regist);
		r.put(m + "user_setup_password", MasterUserRoutes::setupPassword);
		r.put(m + "user_resert_pwd", MasterUserRoutes::resetPassword);
		r.put(m + "user_change_pwd", MasterUserRoutes::changePassword);
		r.put(m + "user_logout", MasterUserRoutes::logout);
		r.put(m + "so_user", MasterUserRoutes::soUser);
		r.put(m + "balance_getbalance", MasterUserRoutes::balance);
		r.put(m + "user_suggest", MasterUserRoutes::suggest);
	}

	/** The logged-in user the request's user_id and anycode name, or null. */
	static Map<String, Object> user(Map<String, String> q, Map<String, Object> st) {
		for (Map<String, Object> u : ShopServer.list(st, "masterUsers")) {
			if (ShopServer.str(u, "id").equals(q.get("user_id")) && !ShopServer.str(u, "anycode").isEmpty()
					&& ShopServer.str(u, "anycode").equals(q.get("anycode"))) {
				return u;
			}
		}
		return null;
	}

	static Map<String, Object> byMobile(String mobile, Map<String, Object> st) {
		for (Map<String, Object> u : ShopServer.list(st, "masterUsers")) {
			if (ShopServer.str(u, "mobile").equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> codes(Map<String, Object> st) {
		if (!st.containsKey("masterCodes")) {
			st.put("masterCodes", new LinkedHashMap<String, Object>());
		}
		return (Map<String, Object>) st.get("masterCodes");
	}

	static boolean codeOk(Map<String, String> q, Map<String, Object> st) {
		Object code = codes(st).get(q.get("mobile"));
		return code != null && code.equals(q.get("verify_code"));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Opens a session (a new anycode unless one is open) and answers the user without the password. */
	static Map<String, Object> session(Map<String, Object> u) {
		if (ShopServer.str(u, "anycode").isEmpty()) {
			u.put("anycode", UUID.randomUUID().toString().replace("-", ""));
		}
		Map<String, Object> m = new LinkedHashMap<>(u);
		m.remove("password");
		m.remove("balance");
		return MasterRoutes.ok(m);
	}

	static Object login(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> u = byMobile(q.get("mobile"), st);
		return u == null || ShopServer.str(u, "password").isEmpty() || !ShopServer.str(u, "password").equals(q.get("password"))
				? MasterRoutes.fail("手机号或密码错误") : session(u);
	}

	/** A user with a password is logged in; otherwise data is null and the app asks for a password. */
	static Object fastLogin(Map<String, String> q, Map<String, Object> st) {
		if (!codeOk(q, st)) {
			return MasterRoutes.fail("验证码错误");
		}
		Map<String, Object> u = byMobile(q.get("mobile"), st);
		return u == null || ShopServer.str(u, "password").isEmpty() ? MasterRoutes.ok(null) : session(u);
	}

	static Object getCode(Map<String, String> q, Map<String, Object> st) {
		codes(st).put(q.get("mobile"), String.format("%06d", new Random().nextInt(1000000)));
		return MasterRoutes.ok(null);
	}

	/** data: the user already registered with the mobile (logged in), else null. */
	static Object checkCode(Map<String, String> q, Map<String, Object> st) {
		if (!codeOk(q, st)) {
			return MasterRoutes.fail("验证码错误");
		}
		Map<String, Object> u = byMobile(q.get("mobile"), st);
		return u == null || ShopServer.str(u, "password").isEmpty() ? MasterRoutes.ok(null) : session(u);
	}

	static Map<String, Object> newUser(String mobile, Map<String, Object> st) {
		long id = 0;
		for (Map<String, Object> u : ShopServer.list(st, "masterUsers")) {
			id = Math.max(id, (long) ShopServer.num(u, "id"));
		}
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("id", id + 1);
		u.put("mobile", mobile);
		u.put("password", "");
		u.put("name", mobile);
		u.put("nickname", mobile);
		u.put("anycode", "");
		u.put("status", 1L);
		u.put("type", 0L);
		u.put("created_at", now());
		u.put("updated_at", now());
		u.put("balance", 0L);
		ShopServer.list(st, "masterUsers").add(u);
		return u;
	}

	static Object regist(Map<String, String> q, Map<String, Object> st) {
		if (!codeOk(q, st)) {
			return MasterRoutes.fail("验证码错误");
		}
		if (byMobile(q.get("mobile"), st) != null) {
			return MasterRoutes.fail("该手机号已注册");
		}
		Map<String, Object> u = newUser(q.get("mobile"), st);
		u.put("password", q.get("password"));
		return session(u);
	}

	/** After an SMS login of a mobile with no password: the code must have been sent to it. */
	static Object setupPassword(Map<String, String> q, Map<String, Object> st) {
		if (!codes(st).containsKey(q.get("mobile"))) {
			return MasterRoutes.fail("请先获取验证码");
		}
		Map<String, Object> u = byMobile(q.get("mobile"), st);
		if (u == null) {
			u = newUser(q.get("mobile"), st);
		}
		u.put("password", q.get("password"));
		u.put("updated_at", now());
		return session(u);
	}

	static Object resetPassword(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> u = byMobile(q.get("mobile"), st);
		if (!codeOk(q, st) || u == null) {
			return MasterRoutes.fail(u == null ? "该手机号未注册" : "验证码错误");
		}
		u.put("password", q.get("password"));
		u.put("updated_at", now());
		return MasterRoutes.ok(null);
	}

	static Object changePassword(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> u = user(q, st);
		if (u == null) {
			return MasterRoutes.fail("非法登录");
		}
		if (!ShopServer.str(u, "password").equals(q.get("oldpassword"))) {
			return MasterRoutes.fail("原密码错误");
		}
		u.put("password", q.get("newpassword"));
		u.put("updated_at", now());
		return MasterRoutes.ok(null);
	}

	static Object logout(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> u = user(q, st);
		if (u == null) {
			return MasterRoutes.fail("非法登录");
		}
		u.put("anycode", "");
		return MasterRoutes.ok(null);
	}

	/** Counts of the user's orders in the shop per status: [{id, user_id, count, status}]. */
	static Object soUser(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> u = user(q, st);
		if (u == null) {
			return MasterRoutes.fail("非法登录");
		}
		Map<Long, Long> counts = new LinkedHashMap<>();
		for (Map<String, Object> o : ShopServer.list(st, "masterOrders")) {
			if (ShopServer.str(o, "user_id").equals(q.get("user_id")) && ShopServer.str(o, "shop_id").equals(q.get("shop_id"))) {
				long s = (long) ShopServer.num(o, "status");
				counts.put(s, counts.containsKey(s) ? counts.get(s) + 1 : 1L);
			}
		}
		List<Map<String, Object>> data = new ArrayList<>();
		for (Map.Entry<Long, Long> e : counts.entrySet()) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", (long) data.size() + 1);
			m.put("user_id", u.get("id"));
			m.put("count", e.getValue());
			m.put("status", e.getKey());
			data.add(m);
		}
		return MasterRoutes.ok(data);
	}

	static Object balance(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> u = user(q, st);
		Map<String, Object> m = new LinkedHashMap<>();
		if (u != null) {
			m.put("balance", u.containsKey("balance") ? u.get("balance") : 0L);
		}
		return u == null ? MasterRoutes.fail("非法登录") : MasterRoutes.ok(m);
	}

	@SuppressWarnings("unchecked")
	static Object suggest(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> u = user(q, st);
		if (u == null) {
			return MasterRoutes.fail("非法登录");
		}
		if (!st.containsKey("masterSuggestions")) {
			st.put("masterSuggestions", new ArrayList<Object>());
		}
		List<Object> l = (List<Object>) st.get("masterSuggestions");
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", (long) l.size() + 1);
		m.put("user_id", u.get("id"));
		m.put("content", q.get("content"));
		m.put("created_at", now());
		l.add(m);
		return MasterRoutes.ok(null);
	}
}
