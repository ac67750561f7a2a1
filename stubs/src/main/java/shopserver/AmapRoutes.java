package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AMap REST API (host restapi.amap.com), which can't be had: place search and
 * reverse geocoding over the POIs in the shop server's state ("pois": id, name, type, typecode,
 * address, location "lng,lat", pname, cityname, adname). All values are strings, as AMap sends them.
 */
final class AmapRoutes {

	private static final String[] POI_FIELDS = {"id", "name", "type", "typecode", "address", "location", "pname", "cityname", "adname"};
	private static final String[] DIRECTIONS = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};

	private AmapRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		r.put("restapi.amap.com/v3/place/text", AmapRoutes::placeText);
		r.put("restapi.amap.com/v3/place/around", AmapRoutes::placeAround);
		r.put("restapi.amap.com/v3/geocode/regeo", AmapRoutes::regeo);
	}

	/** place/text?keywords&city&offset&page: POIs whose name or address holds the keyword, in the city. */
	static Object placeText(Map<String, String> q, Map<String, Object> st) {
		String city = ShopServer.str(q, "city").replace("市", "");
		List<Map<String, Object>> hits = new ArrayList<>();
		for (Map<String, Object> p : ShopServer.list(st, "pois")) {
			if (matches(p, q) && (ShopServer.str(p, "cityname").contains(city) || ShopServer.str(p, "adname").contains(city))) {
				hits.add(poi(p, POI_FIELDS));
			}
		}
		return page(hits, q);
	}

	/** place/around?location=lng,lat&keywords&radius(3000)&offset&page: as place/text, within the radius, nearest first. */
	static Object placeAround(Map<String, String> q, Map<String, Object> st) {
		double[] at = ShopServer.latLng(q.get("location"));
		List<Map<String, Object>> hits = near(st, at, ShopServer.num(q.get("radius"), 3000), q, POI_FIELDS);
		return page(hits, q);
	}

	/** geocode/regeo?location=lng,lat&radius(1000): address of the nearest POI's area and the POIs within the radius. */
	static Object regeo(Map<String, String> q, Map<String, Object> st) {
		double[] at = ShopServer.latLng(q.get("location"));
		Map<String, Object> nearest = null;
		double nd = Double.MAX_VALUE;
		for (Map<String, Object> p : ShopServer.list(st, "pois")) {
			double d = distance(at, p);
			if (d < nd) {
				nearest = p;
				nd = d;
			}
		}
		Map<String, Object> m = new LinkedHashMap<>();
		if (nearest == null) {
			m.put("status", "0");
			m.put("info", "INVALID_PARAMS");
			m.put("infocode", "20000");
			return m;
		}
		List<Map<String, Object>> pois = near(st, at, ShopServer.num(q.get("radius"), 1000), null,
				new String[] {"id", "name", "type", "address", "location"});
		Map<String, Object> component = new LinkedHashMap<>();
		component.put("province", nearest.get("pname"));
		component.put("city", nearest.get("cityname"));
		component.put("district", nearest.get("adname"));
		Map<String, Object> re = new LinkedHashMap<>();
		String city = ShopServer.str(nearest, "cityname");
		re.put("formatted_address", ShopServer.str(nearest, "pname") + (city.equals(nearest.get("pname")) ? "" : city)
				+ ShopServer.str(nearest, "adname") + (pois.isEmpty() ? "" : pois.get(0).get("name")));
		re.put("addressComponent", component);
		re.put("pois", pois);
		m.put("status", "1");
		m.put("info", "OK");
		m.put("infocode", "10000");
		m.put("regeocode", re);
		return m;
	}

	private static boolean matches(Map<String, Object> p, Map<String, String> q) {
		String kw = ShopServer.str(q, "keywords");
		return ShopServer.str(p, "name").contains(kw) || ShopServer.str(p, "address").contains(kw);
	}

	private static double distance(double[] at, Map<String, Object> p) {
		double[] to = ShopServer.latLng(ShopServer.str(p, "location"));
		return ShopServer.distance(at[0], at[1], to[0], to[1]);
	}

	/** POIs within radius of at (matching q's keywords unless q is null), nearest first, with distance and direction. */
	private static List<Map<String, Object>> near(Map<String, Object> st, double[] at, double radius, Map<String, String> q,
			String[] fields) {
		List<Map<String, Object>> hits = new ArrayList<>();
		final Map<Map<String, Object>, Double> dist = new IdentityHashMap<>();
		for (Map<String, Object> p : ShopServer.list(st, "pois")) {
			double d = distance(at, p);
			if (d <= radius && (q == null || matches(p, q))) {
				double[] to = ShopServer.latLng(ShopServer.str(p, "location"));
				double deg = Math.toDegrees(Math.atan2(to[0] - at[0], (to[1] - at[1]) * Math.cos(Math.toRadians(at[0]))));
				Map<String, Object> m = poi(p, fields);
				m.put("distance", String.valueOf(Math.round(d)));
				m.put("direction", DIRECTIONS[(int) Math.round((deg + 360) / 45) % 8]);
				dist.put(m, d);
				hits.add(m);
			}
		}
		hits.sort(Comparator.comparing(dist::get));
		return hits;
	}

	private static Map<String, Object> poi(Map<String, Object> p, String[] fields) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String f : fields) {
			m.put(f, ShopServer.str(p, f));
		}
		return m;
	}

	/** One page (offset per page, default 20; page from 1) with count = all hits. */
	private static Object page(List<Map<String, Object>> hits, Map<String, String> q) {
		int offset = (int) ShopServer.num(q.get("offset"), 20), page = Math.max(1, (int) ShopServer.num(q.get("page"), 1));
		int from = Math.min(hits.size(), (page - 1) * Math.max(1, offset));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", "1");
		m.put("count", String.valueOf(hits.size()));
		m.put("info", "OK");
		m.put("infocode", "10000");
		m.put("pois", new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + Math.max(1, offset)))));
		return m;
	}
}
