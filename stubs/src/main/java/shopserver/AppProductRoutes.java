package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend, which can't be had: the app's (com.calvatro) product detail,
 * search and cart changes under http://localhost/api/. Products from "appProducts", promotions in
 * "appPromotions" (by mpId), cart lines in "appCarts" as AppRoutes reads them.
 */
final class AppProductRoutes {

	private AppProductRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		r.put("localhost/api/cart/addItem", (q, st) -> set(q, st, num(q, st) + (long) ShopServer.num(ShopServer.str(q, "num"), 1)));
		// no num: the count stays as it is (removing a line is removeItem's work)
		r.put("localhost/api/cart/editItemNum", (q, st) -> set(q, st, (long) ShopServer.num(ShopServer.str(q, "num"), num(q, st))));
		r.put("localhost/api/cart/removeItem", (q, st) -> set(q, st, 0));
		r.put("localhost/api/product/baseInfo", AppProductRoutes::baseInfo);
		r.put("localhost/api/product/promotionInfo", AppProductRoutes::promotionInfo);
		r.put("localhost/api/search/searchHotWord", AppProductRoutes::hotWords);
		r.put("localhost/api/search/searchList", AppProductRoutes::search);
	}

	/** The asker's cart lines (under AppRoutes.cartKey), kept in the state. */
	static List<Map<String, Object>> cart(Map<String, String> q, Map<String, Object> st) {
		return cart(AppRoutes.cartKey(q, st), st);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> cart(String key, Map<String, Object> st) {
		return (List<Map<String, Object>>) ((Map<String, Object>) st.get("appCarts")).computeIfAbsent(key, k -> new ArrayList<Object>());
	}

	static long num(Map<String, String> q, Map<String, Object> st) {
		for (Map<String, Object> line : cart(q, st)) {
			if (ShopServer.str(line, "mpId").equals(ShopServer.str(q, "mpId"))) {
				return (long) AppRoutes.d(line, "num");
			}
		}
		return 0;
	}

	/** Sets the asker's number of mpId (0 drops the line); more than the stock is refused. */
	static Object set(Map<String, String> q, Map<String, Object> st, long n) {
		String mpId = ShopServer.str(q, "mpId");
		Map<String, Object> p = AppRoutes.product(st, mpId);
		if (p == null || n > AppRoutes.d(p, "stockNum")) {
			return AppRoutes.envelope("-1", p == null ? "商品不存在" : "库存不足", null);
		}
		List<Map<String, Object>> cart = cart(q, st);
		Map<String, Object> line = null;
		for (Map<String, Object> l : cart) {
			line = ShopServer.str(l, "mpId").equals(mpId) ? l : line;
		}
		if (line == null && n > 0) {
			cart.add(line = new LinkedHashMap<>());
			line.put("mpId", p.get("mpId"));
		}
		if (n > 0) {
			line.put("num", n);
		} else {
			cart.remove(line);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("itemNum", Math.max(n, 0));
		data.put("totalNum", ((Map<?, ?>) AppRoutes.count(q, st)).get("data"));
		return AppRoutes.ok(data);
	}

	static List<String> ids(Map<String, String> q) {
		return Arrays.asList(ShopServer.str(q, "mpsIds").split(","));
	}

	/** baseInfo?mpsIds: the products, each with its picture and its second view as pics. */
	static Object baseInfo(Map<String, String> q, Map<String, Object> st) {
		List<Object> data = new ArrayList<>();
		for (String id : ids(q)) {
			Map<String, Object> p = AppRoutes.product(st, id);
			if (p != null) {
				Map<String, Object> m = new LinkedHashMap<>(p);
				String pic = ShopServer.str(p, "picUrl");
				m.put("pics", Arrays.asList(pic(pic, p), pic(pic.replace(".png", "_2.png"), p)));
				data.add(m);
			}
		}
		return AppRoutes.ok(data);
	}

	static Map<String, Object> pic(String url, Map<String, Object> p) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("url", url);
		m.put("name", p.get("name"));
		return m;
	}

	/** promotionInfo?mpsIds: data.promotionInfo, the "appPromotions" rows of those products. */
	static Object promotionInfo(Map<String, String> q, Map<String, Object> st) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> row : ShopServer.list(st, "appPromotions")) {
			if (ids(q).contains(ShopServer.str(row, "mpId"))) {
				l.add(row);
			}
		}
		return AppRoutes.ok(Collections.singletonMap("promotionInfo", l));
	}

	/** searchHotWord?areaCode&hotWordAmount: names of the area's products most held in carts. */
	static Object hotWords(Map<String, String> q, Map<String, Object> st) {
		String merchant = "";
		for (Map<String, Object> a : ShopServer.list(st, "appAreas")) {
			merchant = ShopServer.str(a, "areaCode").equals(ShopServer.str(q, "areaCode")) ? ShopServer.str(a, "merchantId") : merchant;
		}
		List<Map<String, Object>> ps = AppRoutes.products(st, merchant);
		for (Map<String, Object> p : ps) {
			long n = 0;
			for (Object lines : ((Map<?, ?>) st.get("appCarts")).values()) {
				for (Object line : (List<?>) lines) {
					n += ShopServer.str((Map<String, ?>) line, "mpId").equals(ShopServer.str(p, "mpId")) ? (long) AppRoutes.d((Map<String, ?>) line, "num") : 0;
				}
			}
			p.put("held", n);
		}
		ps.sort((a, b) -> Double.compare(AppRoutes.d(b, "held"), AppRoutes.d(a, "held")));
		List<Object> words = new ArrayList<>();
		for (Map<String, Object> p : ps.subList(0, Math.min(ps.size(), (int) ShopServer.num(ShopServer.str(q, "hotWordAmount"), 5)))) {
			words.add(p.get("name"));
		}
		return AppRoutes.ok(Collections.singletonMap("searchHotWordList", words));
	}

	/** searchList?keyword&pageNo&pageSize: a page of the merchant's products named so or in such a category. */
	static Object search(Map<String, String> q, Map<String, Object> st) {
		String k = ShopServer.str(q, "keyword");
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> p : AppRoutes.products(st, ShopServer.str(q, "merchantId"))) {
			String category = "";
			for (Map<String, Object> c : ShopServer.list(st, "appCategories")) {
				category = ShopServer.str(c, "categoryId").equals(ShopServer.str(p, "categoryId")) ? ShopServer.str(c, "categoryName") : category;
			}
			if (!k.isEmpty() && (ShopServer.str(p, "name").contains(k) || category.contains(k))) {
				found.add(p);
			}
		}
		int size = (int) ShopServer.num(ShopServer.str(q, "pageSize"), 10);
		int from = Math.min(found.size(), Math.max(0, (int) ShopServer.num(ShopServer.str(q, "pageNo"), 1) - 1) * size);
		return AppRoutes.ok(Collections.singletonMap("productList", found.subList(from, Math.min(found.size(), from + size))));
	}
}
