package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend, which can't be had: the app's (com.calvatro) area, home,
 * category and cart answers under http://localhost/api/. Areas in "appAreas" (location "lng,lat",
 * radius m → merchantId, areaCode, areaId); products in "appProducts" (by merchantId, categoryId;
 * promotionPrice 0 = none); "appCategories"; adverts in "appAds" by adCode; cart lines in
 * "appCarts" (cartKey → [{mpId, num}]); receipt addresses in "appAddresses" (by userId of
 * "appUsers"). Envelope {code, message, data}: "0" = success.
 */
final class AppRoutes {

	private AppRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		r.put("localhost/api/location/geoSearch", AppRoutes::geoSearch);
		r.put("localhost/api/dolphin/list", AppRoutes::adList);
		r.put("localhost/api/dolphin/recommendList", AppRoutes::recommendList);
		r.put("localhost/api/cms/getAppHomePage", AppRoutes::homePage);
		r.put("localhost/api/search/searchCategoryProduct", AppRoutes::categoryProducts);
		r.put("localhost/api/cart/numInCart", AppRoutes::numInCart);
		r.put("localhost/api/cart/count", AppRoutes::count);
		r.put("localhost/api/cart/list", AppRoutes::cartList);
		r.put("localhost/api/address/list", AppRoutes::addresses);
		r.put("localhost/api/static/pages/drinks.html", AppRoutes::drinksPage);
	}

	static Map<String, Object> envelope(String code, String message, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("message", message);
		m.put("data", data);
		return m;
	}

	static Map<String, Object> ok(Object data) {
		return envelope("0", "", data);
	}

	static double d(Map<String, ?> m, String key) {
		return ShopServer.num(ShopServer.str(m, key), 0);
	}

	/** The merchant's products (copies), in data order. */
	static List<Map<String, Object>> products(Map<String, Object> st, String merchantId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> p : ShopServer.list(st, "appProducts")) {
			if (ShopServer.str(p, "merchantId").equals(merchantId)) {
				l.add(new LinkedHashMap<>(p));
			}
		}
		return l;
	}

	static Map<String, Object> product(Map<String, Object> st, String mpId) {
		for (Map<String, Object> p : ShopServer.list(st, "appProducts")) {
			if (ShopServer.str(p, "mpId").equals(mpId)) {
				return p;
			}
		}
		return null;
	}

	/** The asker's cart lines, under cartKey (empty when none). */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> cart(Map<String, String> q, Map<String, Object> st) {
		Object l = ((Map<String, Object>) st.get("appCarts")).get(cartKey(q, st));
		return l == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) l;
	}

	/** Whose cart: a logged-in user's is kept by mobile ("user " + mobile), whichever login's ut comes; else the sessionId's. */
	static String cartKey(Map<String, String> q, Map<String, Object> st) {
		Object mobile = ((Map<?, ?>) st.get("appTokens")).get(ShopServer.str(q, "ut"));
		return mobile == null ? ShopServer.str(q, "sessionId") : "user " + mobile;
	}

	/** geoSearch?longitude&latitude: the nearest area whose radius covers the point; code "-1" when none. */
	static Object geoSearch(Map<String, String> q, Map<String, Object> st) {
		double lat = ShopServer.num(q, "latitude"), lng = ShopServer.num(q, "longitude"), bestD = Double.MAX_VALUE;
		Map<String, Object> best = null;
		for (Map<String, Object> a : ShopServer.list(st, "appAreas")) {
			double[] at = ShopServer.latLng(ShopServer.str(a, "location"));
			double dist = ShopServer.distance(lat, lng, at[0], at[1]);
			if (dist <= d(a, "radius") && dist < bestD) {
				best = a;
				bestD = dist;
			}
		}
		if (best == null) {
			return envelope("-1", "您所在的区域暂未开通服务", null);
		}
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] {"merchantId", "areaCode", "areaId"}) {
			m.put(k, best.get(k));
		}
		return ok(m);
	}

	static List<Map<String, Object>> ads(Map<String, Object> st, String adCode) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> a : ShopServer.list(st, "appAds")) {
			if (adCode.equals(a.get("adCode"))) {
				l.add(new LinkedHashMap<>(a));
			}
		}
		return l;
	}

	/** adList?adCode=a,b&pageCode: the adverts of each asked adCode. */
	static Object adList(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> data = new LinkedHashMap<>();
		for (String code : ShopServer.str(q, "adCode").split(",")) {
			data.put(code, ads(st, code));
		}
		return ok(data);
	}

	/** getAppHomePage: one template per "advert" row, staticData [link, image]. */
	static Object homePage(Map<String, String> q, Map<String, Object> st) {
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> a : ads(st, "advert")) {
			Map<String, Object> t = new LinkedHashMap<>();
			t.put("templateCode", "advert");
			t.put("staticData", Arrays.asList(field("link", a.get("linkUrl")), field("image", a.get("imageUrl"))));
			data.add(t);
		}
		return ok(data);
	}

	static Map<String, Object> field(String name, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("name", name);
		m.put("value", value);
		return m;
	}

	/** recommendList?pageNo&pageSize&merchantId: one page of the merchant's products. */
	static Object recommendList(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> all = products(st, ShopServer.str(q, "merchantId"));
		int size = (int) ShopServer.num(ShopServer.str(q, "pageSize"), 8);
		int from = Math.min(all.size(), Math.max(0, (int) ShopServer.num(ShopServer.str(q, "pageNo"), 1) - 1) * size);
		return ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
	}

	/** searchCategoryProduct?merchantId: the categories the merchant has products in, each with them. */
	static Object categoryProducts(Map<String, String> q, Map<String, Object> st) {
		List<Object> data = new ArrayList<>();
		List<Map<String, Object>> all = products(st, ShopServer.str(q, "merchantId"));
		for (Map<String, Object> c : ShopServer.list(st, "appCategories")) {
			List<Object> in = new ArrayList<>();
			for (Map<String, Object> p : all) {
				if (ShopServer.str(p, "categoryId").equals(ShopServer.str(c, "categoryId"))) {
					in.add(p);
				}
			}
			if (!in.isEmpty()) {
				Map<String, Object> m = new LinkedHashMap<>(c);
				m.put("productList", in);
				data.add(m);
			}
		}
		return ok(data);
	}

	/** numInCart?mpIds=a,b,: data.numsInCart {mpId: count in the asker's cart}. */
	static Object numInCart(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> nums = new LinkedHashMap<>();
		for (String id : ShopServer.str(q, "mpIds").split(",")) {
			if (!id.isEmpty()) {
				long n = 0;
				for (Map<String, Object> line : cart(q, st)) {
					n += ShopServer.str(line, "mpId").equals(id) ? (long) d(line, "num") : 0;
				}
				nums.put(id, n);
			}
		}
		return ok(Collections.singletonMap("numsInCart", nums));
	}

	/** count: the number of items in the asker's cart. */
	static Object count(Map<String, String> q, Map<String, Object> st) {
		long n = 0;
		for (Map<String, Object> line : cart(q, st)) {
			n += (long) d(line, "num");
		}
		return ok(n);
	}

	static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/**
	 * cartlist: the asker's lines by merchant (one group each) with the shop's minimum order
	 * (send_fee), free-delivery amount (free_fee) and freight from "shops"; summary of all.
	 */
	static Object cartList(Map<String, String> q, Map<String, Object> st) {
		Map<String, List<Map<String, Object>>> byMerchant = new LinkedHashMap<>();
		for (Map<String, Object> line : cart(q, st)) {
			Map<String, Object> p = product(st, ShopServer.str(line, "mpId"));
			if (p != null) {
				Map<String, Object> row = new LinkedHashMap<>(p);
				row.put("originalPrice", p.get("price"));
				row.put("num", line.get("num"));
				byMerchant.computeIfAbsent(ShopServer.str(p, "merchantId"), k -> new ArrayList<>()).add(row);
			}
		}
		List<Object> merchants = new ArrayList<>();
		double amount = 0, before = 0, fee = 0;
		long total = 0;
		for (Map.Entry<String, List<Map<String, Object>>> e : byMerchant.entrySet()) {
			double a = 0;
			for (Map<String, Object> row : e.getValue()) {
				double n = d(row, "num"), promo = d(row, "promotionPrice");
				a += n * (promo > 0 ? promo : d(row, "price"));
				before += n * d(row, "price");
				total += (long) n;
			}
			Map<String, Object> shop = Collections.emptyMap();
			for (Map<String, Object> s : ShopServer.list(st, "shops")) {
				shop = ShopServer.str(s, "id").equals(e.getKey()) ? s : shop;
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("merchantId", Long.valueOf(e.getKey()));
			m.put("sendOutMoneyUp", d(shop, "send_fee"));
			m.put("sendOutMoneyUpFlag", a >= d(shop, "send_fee") ? 1 : 0);
			m.put("freeShipping", d(shop, "free_fee"));
			m.put("productGroups", Collections.singletonList(Collections.singletonMap("productList", e.getValue())));
			merchants.add(m);
			amount += a;
			fee += a >= d(shop, "free_fee") ? 0 : d(shop, "freight");
		}
		Map<String, Object> summary = new LinkedHashMap<>();
		summary.put("totalNum", total);
		summary.put("amount", money(amount));
		summary.put("totalDeliveryFee", money(fee));
		summary.put("beforeAmount", money(before));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("merchantList", merchants);
		data.put("summary", summary);
		return ok(data);
	}

	/** The logged-in user's appUsers row (by ut through appTokens), or null. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> user(Map<String, String> q, Map<String, Object> st) {
		Object mobile = ((Map<String, Object>) st.get("appTokens")).get(ShopServer.str(q, "ut"));
		for (Map<String, Object> u : ShopServer.list(st, "appUsers")) {
			if (mobile != null && mobile.equals(u.get("mobile"))) {
				return u;
			}
		}
		return null;
	}

	/** all_address?ut: the user's receipt addresses, default first; code "99" when not logged in. */
	static Object addresses(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> u = user(q, st);
		if (u == null) {
			return envelope("99", "请先登录", null);
		}
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> a : ShopServer.list(st, "appAddresses")) {
			if (ShopServer.str(a, "userId").equals(ShopServer.str(u, "userId"))) {
				l.add(a);
			}
		}
		l.sort((a, b) -> Double.compare(d(b, "defaultIs"), d(a, "defaultIs")));
		return ok(l);
	}

	/**
	 * The drinks promotion page: every drink (category 酒水饮料) with its price; once HostApp is there
	 * the page keeps the merchant's own (outPutCmsPlatform), and its taps add to the cart or open the detail.
	 */
	static Object drinksPage(Map<String, String> q, Map<String, Object> st) {
		String cat = "";
		for (Map<String, Object> c : ShopServer.list(st, "appCategories")) {
			cat = "酒水饮料".equals(c.get("categoryName")) ? ShopServer.str(c, "categoryId") : cat;
		}
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>饮料节</title></head><body><h3>饮料节</h3>");
		for (Map<String, Object> p : ShopServer.list(st, "appProducts")) {
			if (ShopServer.str(p, "categoryId").equals(cat)) {
				double promo = d(p, "promotionPrice");
				b.append(String.format("<p class=\"m%s\"><a onclick=\"call('GoodsDetail',%s)\">%s</a> ¥%.2f"
						+ " <button onclick=\"call('ShoppingCarAdd',%2$s)\">加入购物车</button></p>", ShopServer.str(p, "merchantId"),
						ShopServer.str(p, "mpId"), p.get("name"), promo > 0 ? promo : d(p, "price")));
			}
		}
		return b.append("<style id=\"s\"></style><script>function call(a,id){HostApp['callAction'+a](JSON.stringify({mapIds:id,count:1}))}")
				.append("(function f(){if(!window.HostApp)return setTimeout(f,50);document.getElementById('s').textContent=")
				.append("'p{display:none}p.m'+JSON.parse(HostApp.outPutCmsPlatform()).merchantId+'{display:block}'})()</script></body></html>")
				.toString();
	}
}
