package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend: master's category-tab labels, their products, product search
 * and product detail. Labels name their products by product_ids; a shop sees only its own rows.
 */
final class MasterProductRoutes {

	private MasterProductRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		String p = "localhost/master/";
		r.put(p + "label_list", (q, st) -> MasterRoutes.ok(MasterCatalogRoutes.ofShop(q, st, "masterLabels")));
		r.put(p + "label_product", MasterProductRoutes::labelProducts);
		r.put(p + "product_search", MasterProductRoutes::search);
		r.put(p + "product_detail", MasterProductRoutes::detail);
		r.put(p + "product_detail_images", (q, st) -> MasterRoutes.ok(
				MasterCatalogRoutes.where(ShopServer.list(st, "masterProductImages"), "product_id", q.get("product_id"))));
	}

	/** label_product?label_id: the label's products; dataReserve1 = their count. */
	static Object labelProducts(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> l = MasterCatalogRoutes.byIds(q, st,
				MasterCatalogRoutes.one(st, "masterLabels", q.get("label_id")));
		return MasterRoutes.envelope(1000, "", l, l.size(), null);
	}

	/** product_search?keyword: the shop's products whose name holds the keyword. */
	static Object search(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : MasterCatalogRoutes.ofShop(q, st, "masterProducts")) {
			if (ShopServer.str(m, "product_name").contains(ShopServer.str(q, "keyword"))) {
				out.add(m);
			}
		}
		return MasterRoutes.envelope(1000, "", out, out.size(), null);
	}

	static Object detail(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> l = MasterCatalogRoutes.where(
				MasterCatalogRoutes.ofShop(q, st, "masterProducts"), "product_id", q.get("product_id"));
		return l.isEmpty() ? MasterRoutes.fail("商品不存在") : MasterRoutes.ok(l.get(0));
	}
}
