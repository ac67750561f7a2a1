package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for master's location backend: campus cities ("masterCities", "masterHotCities"),
 * regions with campuses per city id ("masterRegions"), the shops of each campus id
 * ("masterCampusShops") and the users' delivery addresses ("masterAddresses").
 */
final class MasterLocationRoutes {

	private MasterLocationRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		String p = "localhost/master/";
		r.put(p + "city_list", (q, st) -> MasterRoutes.ok(ShopServer.list(st, "masterCities")));
		r.put(p + "hotcity_list", MasterLocationRoutes::hotCities);
		r.put(p + "region_list", (q, st) -> MasterRoutes.ok(byKey(st, "masterRegions", q.get("city_id"))));
		r.put(p + "refshop_list", MasterLocationRoutes::campusShops);
		r.put(p + "address_list", (q, st) -> addresses(q, st, false));
		r.put(p + "address_list_with_distance", (q, st) -> addresses(q, st, true));
		r.put(p + "address_add", MasterLocationRoutes::save);
		r.put(p + "address_update", MasterLocationRoutes::save);
		r.put(p + "address_del", MasterLocationRoutes::delete);
	}

	@SuppressWarnings("unchecked")
	static List<Object> byKey(Map<String, Object> st, String key, String id) {
		Object l = ((Map<String, Object>) st.get(key)).get(id);
		return l == null ? new ArrayList<>() : (List<Object>) l;
	}

	static Object hotCities(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> l = new ArrayList<>(ShopServer.list(st, "masterHotCities"));
		l.sort(Comparator.comparingDouble(m -> ShopServer.num(m, "sort")));
		return MasterRoutes.ok(l);
	}

	static Object campusShops(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Object id : byKey(st, "masterCampusShops", q.get("campus_id"))) {
			out.addAll(MasterCatalogRoutes.where(ShopServer.list(st, "shops"), "id", String.valueOf(id)));
		}
		return MasterRoutes.ok(out);
	}

	/** The user's address with its distance (m) to the request's shop and outoffsend 1 beyond its delivery_scope. */
	static Map<String, Object> withDistance(Map<String, Object> a, Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> m = new LinkedHashMap<>(a);
		for (Map<String, Object> s : MasterCatalogRoutes.where(ShopServer.list(st, "shops"), "id", q.get("shop_id"))) {
			double d = ShopServer.distance(ShopServer.num(a, "latitude_gd"), ShopServer.num(a, "longitude_gd"),
					ShopServer.num(s, "latitude"), ShopServer.num(s, "langitude"));
			m.put("distance", Double.isNaN(d) ? -1L : Math.round(d));
			m.put("outoffsend", Double.isNaN(d) || d > ShopServer.num(s, "delivery_scope") ? 1L : 0L);
		}
		return m;
	}

	static Object addresses(Map<String, String> q, Map<String, Object> st, boolean distance) {
		if (MasterUserRoutes.user(q, st) == null) {
			return MasterRoutes.fail("非法登录");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : MasterCatalogRoutes.where(ShopServer.list(st, "masterAddresses"), "user_id", q.get("user_id"))) {
			out.add(distance ? withDistance(a, q, st) : a);
		}
		return MasterRoutes.ok(out);
	}

	/** address_add, or address_update of user_address_id; answers the saved address. */
	static Object save(Map<String, String> q, Map<String, Object> st) {
		if (MasterUserRoutes.user(q, st) == null) {
			return MasterRoutes.fail("非法登录");
		}
		List<Map<String, Object>> all = ShopServer.list(st, "masterAddresses"), mine = MasterCatalogRoutes.where(all, "user_id", q.get("user_id"));
		Map<String, Object> a;
		if (q.containsKey("user_address_id")) {
			List<Map<String, Object>> l = MasterCatalogRoutes.where(mine, "id", q.get("user_address_id"));
			if (l.isEmpty()) {
				return MasterRoutes.fail("地址不存在");
			}
			a = l.get(0);
		} else {
			long id = 0;
			for (Map<String, Object> m : all) {
				id = Math.max(id, (long) ShopServer.num(m, "id"));
			}
			a = new LinkedHashMap<>();
			a.put("id", id + 1);
			a.put("user_id", (long) ShopServer.num(q, "user_id"));
			a.put("open_wx_id", "");
			a.put("create_at", MasterUserRoutes.now());
			all.add(a);
		}
		boolean dflt = "true".equals(q.get("is_default"));
		for (Map<String, Object> m : dflt ? mine : new ArrayList<Map<String, Object>>()) {
			m.put("is_default", 0L);
		}
		for (String k : new String[] {"address_id", "community_id", "address_type"}) {
			a.put(k, (long) ShopServer.num(q.get(k), -1));
		}
		for (String k : new String[] {"address_name", "address_detail", "receiver", "receiver_phone"}) {
			a.put(k, ShopServer.str(q, k));
		}
		if (q.containsKey("latitude") && q.containsKey("longitude")) {
			a.put("latitude_gd", ShopServer.num(q, "latitude"));
			a.put("longitude_gd", ShopServer.num(q, "longitude"));
		}
		a.put("is_default", dflt ? 1L : 0L);
		a.put("update_at", MasterUserRoutes.now());
		return MasterRoutes.ok(withDistance(a, q, st));
	}

	static Object delete(Map<String, String> q, Map<String, Object> st) {
		if (MasterUserRoutes.user(q, st) == null) {
			return MasterRoutes.fail("非法登录");
		}
		List<Map<String, Object>> l = MasterCatalogRoutes.where(MasterCatalogRoutes.where(ShopServer.list(st, "masterAddresses"),
				"user_id", q.get("user_id")), "id", q.get("user_address_id"));
		ShopServer.list(st, "masterAddresses").removeAll(l);
		return l.isEmpty() ? MasterRoutes.fail("地址不存在") : MasterRoutes.ok(null);
	}
}
