package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: master's catalog (home sections, banner pages, 特色, new finds,
 * category products, special groups, release). Sections name their products by product_ids; a
 * shop sees only its own rows.
 */
final class MasterCatalogRoutes {

	private MasterCatalogRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		String p = "localhost/master/";
		r.put(p + "index_banner", (q, st) -> MasterRoutes.ok(ofShop(q, st, "masterBanners")));
		r.put(p + "index_characteristic", MasterCatalogRoutes::characteristics);
		r.put(p + "index_category", MasterCatalogRoutes::categories);
		r.put(p + "index_newdiscovery", (q, st) -> MasterRoutes.ok(ofShop(q, st, "masterNewFinds")));
		r.put(p + "index_hotproduct", MasterCatalogRoutes::hot);
		r.put(p + "index_keyword", MasterCatalogRoutes::keyword);
		r.put(p + "app_specialId", MasterCatalogRoutes::specials);
		r.put(p + "app_release", (q, st) -> MasterRoutes.ok(st.get("appRelease")));
		r.put(p + "index_banner_detail", MasterCatalogRoutes::bannerDetail);
		r.put(p + "index_banner_picture", (q, st) -> MasterRoutes.ok(
				where(ShopServer.list(st, "masterBannerPictures"), "cycle_id", q.get("cycle_id"))));
		r.put(p + "index_product", MasterCatalogRoutes::products);
		r.put(p + "index_characteristic_detail", (q, st) -> MasterRoutes.ok(
				items(q, st, one(st, "masterCharacteristics", q.get("characteristic_id")))));
		r.put(p + "index_newdiscovery_detail", (q, st) -> MasterRoutes.ok(
				byIds(q, st, one(st, "masterNewFinds", q.get("discovery_id")))));
	}

	static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : rows) {
			if (ShopServer.str(m, key).equals(value)) {
				out.add(m);
			}
		}
		return out;
	}

	/** The shop's rows of a list, by sort. */
	static List<Map<String, Object>> ofShop(Map<String, String> q, Map<String, Object> st, String key) {
		List<Map<String, Object>> out = where(ShopServer.list(st, key), "shop_id", q.get("shop_id"));
		out.sort(Comparator.comparingDouble(m -> ShopServer.num(m, "sort")));
		return out;
	}

	static Map<String, Object> one(Map<String, Object> st, String key, String id) {
		List<Map<String, Object>> l = where(ShopServer.list(st, key), "id", id);
		return l.isEmpty() ? new LinkedHashMap<String, Object>() : l.get(0);
	}

	/** The shop's products named in the row's product_ids, in that order. */
	static List<Map<String, Object>> byIds(Map<String, String> q, Map<String, Object> st, Map<String, Object> row) {
		List<Map<String, Object>> shop = ofShop(q, st, "masterProducts"), out = new ArrayList<>();
		Object ids = row.get("product_ids");
		for (Object id : ids instanceof List ? (List<?>) ids : new ArrayList<>()) {
			out.addAll(where(shop, "product_id", String.valueOf(id)));
		}
		return out;
	}

	/** A 特色's groups, each with its products as productViewModels. */
	static List<Map<String, Object>> items(Map<String, String> q, Map<String, Object> st, Map<String, Object> c) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> it : ShopServer.list(c, "characteristics")) {
			Map<String, Object> m = new LinkedHashMap<>(it);
			m.put("productViewModels", byIds(q, st, it));
			out.add(m);
		}
		return out;
	}

	static Object characteristics(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : ofShop(q, st, "masterCharacteristics")) {
			Map<String, Object> m = new LinkedHashMap<>(c);
			m.put("characteristics", items(q, st, c));
			out.add(m);
		}
		return MasterRoutes.ok(out);
	}

	/** The categories the shop has products in. */
	static Object categories(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> out = new ArrayList<>(), shop = ofShop(q, st, "masterProducts");
		for (Map<String, Object> c : ShopServer.list(st, "masterCategories")) {
			if (!where(shop, "category" + ShopServer.str(c, "level") + "_id", ShopServer.str(c, "category_id")).isEmpty()) {
				out.add(c);
			}
		}
		return MasterRoutes.ok(out);
	}

	static Object hot(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> l = ofShop(q, st, "masterProducts");
		return MasterRoutes.ok(l.subList(0, Math.min(l.size(), (int) ShopServer.num(ShopServer.str(q, "count"), 6))));
	}

	static Object keyword(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> l = ofShop(q, st, "masterKeywords");
		return MasterRoutes.ok(l.isEmpty() ? "" : ShopServer.str(l.get(0), "keyword"));
	}

	/** Group 0 is the shop's own goods (its freight rules); then the shop's special groups. */
	static Object specials(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> s : where(ShopServer.list(st, "shops"), "id", q.get("shop_id"))) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("shop_id", s.get("id"));
			m.put("shop_name", s.get("name"));
			m.put("freight", s.get("freight"));
			m.put("freight_free", s.get("free_fee"));
			m.put("id_list", new ArrayList<>());
			out.add(m);
		}
		out.addAll(ofShop(q, st, "masterSpecials"));
		return MasterRoutes.ok(out);
	}

	static Object bannerDetail(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> b = one(st, "masterBanners", q.get("cycle_id")), images = new LinkedHashMap<>();
		images.put("banner", ShopServer.str(b, "head"));
		images.put("footer", ShopServer.str(b, "foot"));
		return MasterRoutes.envelope(1000, "", byIds(q, st, b), images, null);
	}

	/** The shop's products of category1/2/3_id, whichever are asked. */
	static Object products(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> l = ofShop(q, st, "masterProducts");
		for (int i = 1; i <= 3; i++) {
			String k = "category" + i + "_id";
			if (q.containsKey(k)) {
				l = where(l, k, q.get(k));
			}
		}
		return MasterRoutes.ok(l);
	}
}
