package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the shop's backend, which can't be had: the routes of the app "master", which asks
 * json_root + path, json_root = http://localhost/master/. Each answer is the envelope master reads:
 * resultCode 1000 = success, anything else a failure with error text.
 */
final class MasterRoutes {

	private MasterRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		r.put("localhost/master/shop_info", MasterRoutes::shopInfo);
	}

	static Map<String, Object> ok(Object data) {
		return envelope(1000, "", data, null, null);
	}

	static Map<String, Object> fail(String error) {
		return envelope(1001, error, null, null, null);
	}

	static Map<String, Object> envelope(int code, String error, Object data, Object reserve1, Object reserve2) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("resultCode", code);
		m.put("message", "");
		m.put("error", error);
		m.put("data", data);
		m.put("dataReserve1", reserve1);
		m.put("dataReserve2", reserve2);
		return m;
	}

	/** shop_info?latitude&longitude&address&city&snippet: the nearest shop whose delivery_scope (m) covers the point. */
	static Object shopInfo(Map<String, String> q, Map<String, Object> st) {
		double lat = ShopServer.num(q, "latitude"), lng = ShopServer.num(q, "longitude");
		Map<String, Object> best = null;
		double bestD = 0;
		for (Map<String, Object> s : ShopServer.list(st, "shops")) {
			double d = ShopServer.distance(lat, lng, ShopServer.num(s, "latitude"), ShopServer.num(s, "langitude"));
			if (d <= ShopServer.num(s, "delivery_scope") && (best == null || d < bestD)) {
				best = s;
				bestD = d;
			}
		}
		return best == null ? fail("当前位置暂无店铺") : ok(best);
	}
}
