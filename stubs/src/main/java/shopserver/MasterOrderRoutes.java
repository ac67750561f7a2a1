package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for master's order backend: orders made from the cart ("masterOrders"; a split order
 * keeps its child orders under "children"), coupons ("masterCoupons"; user_id 0 = not bound yet,
 * usable from min_price), gift cards ("masterCards") that raise the user's balance, and their
 * history ("masterCardHistory"). Prices come from the shop's catalog.
 */
final class MasterOrderRoutes {

	interface UserRoute {
		Object answer(Map<String, String> q, Map<String, Object> st, Map<String, Object> u);
	}

	private MasterOrderRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		String p = "localhost/master/";
		r.put(p + "so_gift", auth((q, st, u) -> MasterRoutes.ok(gifts(q, st, items(q.get("soItems"))))));
		r.put(p + "so_commit", auth(MasterOrderRoutes::commit));
		r.put(p + "so_list", auth(MasterOrderRoutes::list));
		r.put(p + "so_cancel", auth(MasterOrderRoutes::cancel));
		r.put(p + "so_receive", auth((q, st, u) -> move(order(q, st, u), 4, 5L, null) ? MasterRoutes.ok(null)
				: MasterRoutes.fail("订单状态已改变")));
		r.put(p + "so_separateso", auth(MasterOrderRoutes::separate));
		r.put(p + "so_check", auth(MasterOrderRoutes::check));
		r.put(p + "coupon_list", auth((q, st, u) -> MasterRoutes.ok(coupons(st, u, q.get("st")))));
		r.put(p + "coupon_valid", auth(MasterOrderRoutes::valid));
		r.put(p + "coupon_getvalidate", auth((q, st, u) -> MasterRoutes.ok(forCart(q, st, u, true))));
		r.put(p + "coupon_getvalidate1", auth((q, st, u) -> MasterRoutes.ok(forCart(q, st, u, false))));
		r.put(p + "coupon_validateforso", auth(MasterOrderRoutes::validateForSo));
		r.put(p + "balance_exchange", auth(MasterOrderRoutes::exchange));
		r.put(p + "balance_history", auth((q, st, u) -> MasterRoutes.ok(mine(st, "masterCardHistory", u))));
	}

	static ShopServer.Route auth(UserRoute r) {
		return (q, st) -> {
			Map<String, Object> u = MasterUserRoutes.user(q, st);
			return u == null ? MasterRoutes.fail("非法登录") : r.answer(q, st, u);
		};
	}

	@SuppressWarnings("unchecked")
	static <T> T json(String s) {
		return (T) ShopServer.plain(s == null || s.isEmpty() ? null : ShopServer.GSON.fromJson(s, Object.class));
	}

	static List<Map<String, Object>> items(String s) {
		List<Map<String, Object>> l = json(s);
		return l == null ? new ArrayList<Map<String, Object>>() : l;
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static List<Map<String, Object>> mine(Map<String, Object> st, String key, Map<String, Object> u) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : MasterCatalogRoutes.where(ShopServer.list(st, key), "user_id", ShopServer.str(u, "id"))) {
			out.add(0, m);
		}
		return out;
	}

	/** An order line of the shop's product: shop_price is the unit price paid (0 for a gift, type 1). */
	static Map<String, Object> line(Map<String, String> q, Map<String, Object> st, Object productId, Object qty, long type, boolean cod) {
		List<Map<String, Object>> l = MasterCatalogRoutes.where(
				MasterCatalogRoutes.ofShop(q, st, "masterProducts"), "product_id", String.valueOf(productId));
		if (l.isEmpty()) {
			return null;
		}
		Map<String, Object> m = new LinkedHashMap<>(l.get(0));
		double a = ShopServer.num(m, "active_price");
		m.put("shop_price", type == 1 ? 0.0 : !cod && a >= 0 ? a : ShopServer.num(m, "shop_price"));
		m.put("quantity", (long) ShopServer.num(String.valueOf(qty), 0));
		m.put("type", type);
		return m;
	}

	/** Each cart line of a product with have_gift 1 earns one of it free. */
	static List<Map<String, Object>> gifts(Map<String, String> q, Map<String, Object> st, List<Map<String, Object>> cart) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> it : cart) {
			Map<String, Object> m = line(q, st, it.get("product_id"), 1, 1, false);
			if (m != null && ShopServer.num(m, "have_gift") == 1 && ShopServer.num(it, "type") != 1) {
				out.add(m);
			}
		}
		return out;
	}

	static double money(List<Map<String, Object>> lines) {
		double t = 0;
		for (Map<String, Object> m : lines) {
			t += ShopServer.num(m, "shop_price") * ShopServer.num(m, "quantity");
		}
		return round(t);
	}

	/** Goods of the cart's paid lines at online prices, as coupons are checked against. */
	static double cartMoney(Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> lines = new ArrayList<>();
		for (Map<String, Object> it : items(q.get("soItems"))) {
			Map<String, Object> m = ShopServer.num(it, "type") == 1 ? null : line(q, st, it.get("product_id"), it.get("quantity"), 0, false);
			if (m != null) {
				lines.add(m);
			}
		}
		return money(lines);
	}

	static Object commit(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		Map<String, Object> so = json(q.get("soInfo"));
		boolean cod = ShopServer.num(so, "payment") == 2;
		List<Map<String, Object>> groups = new ArrayList<>(), all = new ArrayList<>();
		Map<String, Object> shop = MasterCatalogRoutes.one(st, "shops", q.get("shop_id")), g0 = new LinkedHashMap<>();
		g0.put("freight", shop.get("freight"));
		g0.put("freight_free", shop.get("free_fee"));
		groups.add(g0);
		groups.addAll(MasterCatalogRoutes.ofShop(q, st, "masterSpecials"));
		Map<Map<String, Object>, List<Map<String, Object>>> parts = new LinkedHashMap<>();
		List<Map<String, Object>> lines = ShopServer.list(so, "soItems");
		if (!cod) {
			lines.addAll(gifts(q, st, lines));
		}
		for (Map<String, Object> it : lines) {
			Map<String, Object> m = line(q, st, it.get("product_id"), it.get("quantity"), (long) ShopServer.num(it, "type") == 1 ? 1 : 0, cod);
			if (m == null) {
				return MasterRoutes.fail("商品已下架");
			}
			Map<String, Object> g = g0;
			for (Map<String, Object> s : groups) {
				g = s.get("id_list") instanceof List && ((List<?>) s.get("id_list")).contains(m.get("product_id")) ? s : g;
			}
			parts.computeIfAbsent(g, k -> new ArrayList<>()).add(m);
			all.add(m);
		}
		if (all.isEmpty()) {
			return MasterRoutes.fail("购物车是空的");
		}
		long id = 0;
		for (Map<String, Object> o : ShopServer.list(st, "masterOrders")) {
			for (Map<String, Object> c : ShopServer.list(o, "children")) {
				id = Math.max(id, (long) ShopServer.num(c, "id"));
			}
			id = Math.max(id, (long) ShopServer.num(o, "id"));
		}
		Map<String, Object> o = order(++id, so, u, all);
		List<Map<String, Object>> children = new ArrayList<>();
		double freight = 0, instead = 0;
		for (Map.Entry<Map<String, Object>, List<Map<String, Object>>> e : parts.entrySet()) {
			Map<String, Object> c = order(++id, so, u, e.getValue());
			double f = ShopServer.num(e.getKey(), "freight"), in = 0, goods = money(e.getValue());
			boolean free = goods - ShopServer.num(e.getKey(), "freight_free") > -0.01, allInstead = true;
			Map<Object, Double> brands = new HashMap<>();
			for (Map<String, Object> m : e.getValue()) {
				double ip = ShopServer.num(m, "instead_price");
				free |= ShopServer.num(m, "is_free") == 1;
				allInstead &= ip > 0;
				if (ip > 0) {
					brands.merge(m.get("brand_id"), ip, Math::max);
				}
			}
			for (double v : brands.values()) {
				in += v;
			}
			c.put("freight", f = free || allInstead ? 0.0 : f);
			c.put("instead_amount", in);
			c.put("balance_price", round(goods + f + in));
			c.put("so_number", o.get("so_number") + "-" + (children.size() + 1));
			children.add(c);
			freight += f;
			instead += in;
		}
		double pay = money(all) + freight + instead, discount = 0, card = 0;
		Map<String, Object> coupon = coupon(st, ShopServer.str(so, "coupon_no"));
		if (!ShopServer.str(so, "coupon_no").isEmpty()) {
			if (coupon == null || !usable(coupon, u, money(all))) {
				return MasterRoutes.fail("优惠券不可用");
			}
			discount = Math.min(pay, ShopServer.num(coupon, "value"));
			coupon.put("is_used", 1L);
			coupon.put("status", 0L);
			coupon.put("used_time", MasterUserRoutes.now());
			o.put("coupon_no_id", coupon.get("coupon_id"));
			o.put("coupon_no", coupon.get("coupon_no"));
			o.put("coupon_amount", discount);
		}
		pay = round(pay - discount);
		if (!cod && ShopServer.num(so, "use_balance") == 1) {
			card = Math.min(pay, ShopServer.num(u, "balance"));
			u.put("balance", round(ShopServer.num(u, "balance") - card));
		}
		long status = cod || pay - card < 0.005 ? 3 : 2;
		o.put("freight", round(freight));
		o.put("instead_amount", round(instead));
		o.put("balance_amount", card);
		o.put("balance_price", round(pay - card));
		o.put("status", status);
		o.put("separate_no", (long) children.size());
		for (Map<String, Object> c : children) {
			c.put("status", status);
		}
		o.put("children", children.size() > 1 ? children : new ArrayList<>());
		ShopServer.list(st, "masterOrders").add(o);
		return MasterRoutes.ok(o);
	}

	/** A new order row of the lines, with every field the app reads. */
	static Map<String, Object> order(long id, Map<String, Object> so, Map<String, Object> u, List<Map<String, Object>> lines) {
		Map<String, Object> o = new LinkedHashMap<>();
		String now = MasterUserRoutes.now();
		o.put("id", id);
		for (String k : new String[] {"open_wx_id", "coupon_no", "express_mobile", "express_name", "code", "refuse_reason", "cancel_reason"}) {
			o.put(k, "");
		}
		for (String k : new String[] {"community_id", "address_id", "region_id", "city_id", "province_id", "coupon_no_id", "express_id"}) {
			o.put(k, -1L);
		}
		for (String k : new String[] {"community_id", "address_id", "shop_id", "payment", "use_balance"}) {
			o.put(k, (long) ShopServer.num(so, k));
		}
		for (String k : new String[] {"address_name", "address_detail", "receiver", "receiver_phone", "so_note"}) {
			o.put(k, ShopServer.str(so, k));
		}
		o.put("user_id", u.get("id"));
		o.put("user_name", u.get("name"));
		o.put("so_number", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
		o.put("total_price", money(lines));
		o.put("discount_amount", 0.0);
		o.put("coupon_amount", 0.0);
		o.put("balance_amount", 0.0);
		o.put("create_at", now);
		o.put("update_at", now);
		for (Map<String, Object> m : lines) {
			m.put("so_id", id);
		}
		o.put("soItems", lines);
		return o;
	}

	static Object list(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> o : mine(st, "masterOrders", u)) {
			if (ShopServer.str(o, "shop_id").equals(q.get("shop_id")) && (!q.containsKey("st") || ShopServer.str(o, "status").equals(q.get("st")))) {
				l.add(o);
			}
		}
		int from = Math.min(l.size(), 10 * ((int) ShopServer.num(ShopServer.str(q, "page"), 1) - 1));
		return MasterRoutes.ok(new ArrayList<>(l.subList(Math.max(from, 0), Math.min(l.size(), from + 10))));
	}

	/** The user's order (or child order) so_id. */
	static Map<String, Object> order(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		for (Map<String, Object> o : mine(st, "masterOrders", u)) {
			List<Map<String, Object>> l = new ArrayList<>(ShopServer.list(o, "children"));
			l.add(o);
			for (Map<String, Object> m : l) {
				if (ShopServer.str(m, "id").equals(q.get("so_id"))) {
					return m;
				}
			}
		}
		return null;
	}

	static Object separate(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		Map<String, Object> o = order(q, st, u);
		return o == null ? MasterRoutes.fail("订单不存在") : MasterRoutes.ok(ShopServer.list(o, "children"));
	}

	/** An unpaid order may still be paid. */
	static Object check(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		Map<String, Object> o = order(q, st, u);
		return o != null && ShopServer.num(o, "status") == 2 ? MasterRoutes.ok(o) : MasterRoutes.fail("订单状态已改变,无法支付");
	}

	/** Moves an order (and its children) from the status (from 2: 2 or 3) to the new one. */
	static boolean move(Map<String, Object> o, long from, long to, String reason) {
		if (o == null || ShopServer.num(o, "status") != from && (from != 2 || ShopServer.num(o, "status") != 3)) {
			return false;
		}
		List<Map<String, Object>> l = new ArrayList<>(ShopServer.list(o, "children"));
		l.add(o);
		for (Map<String, Object> m : l) {
			m.put("status", to);
			m.put("update_at", MasterUserRoutes.now());
			if (reason != null) {
				m.put("cancel_reason", reason);
			}
		}
		return true;
	}

	/** Cancels an unpaid or waiting order (from 2 or 3); gift card money goes back to the balance. */
	static Object cancel(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		Map<String, Object> o = order(q, st, u);
		if (!move(o, 2, -1L, ShopServer.str(q, "content"))) {
			return MasterRoutes.fail("订单状态已改变");
		}
		u.put("balance", round(ShopServer.num(u, "balance") + ShopServer.num(o, "balance_amount")));
		return MasterRoutes.ok(null);
	}

	static Map<String, Object> coupon(Map<String, Object> st, String no) {
		List<Map<String, Object>> l = MasterCatalogRoutes.where(ShopServer.list(st, "masterCoupons"), "coupon_no", no);
		return l.isEmpty() || no.isEmpty() ? null : l.get(0);
	}

	static boolean usable(Map<String, Object> c, Map<String, Object> u, double goods) {
		return ShopServer.str(c, "user_id").equals(ShopServer.str(u, "id")) && ShopServer.num(c, "status") == 1
				&& ShopServer.num(c, "is_used") == 0 && goods >= ShopServer.num(c, "min_price");
	}

	static List<Map<String, Object>> coupons(Map<String, Object> st, Map<String, Object> u, String status) {
		return MasterCatalogRoutes.where(mine(st, "masterCoupons", u), "status", status);
	}

	/** Binds a free coupon code to the user: the coupon, or the error text. */
	static Object bind(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		Map<String, Object> c = coupon(st, ShopServer.str(q, "coupon_no"));
		if (c == null || ShopServer.num(c, "user_id") != 0) {
			return c == null ? "优惠券码无效" : "该优惠券已被绑定";
		}
		c.put("user_id", u.get("id"));
		c.put("update_at", MasterUserRoutes.now());
		return c;
	}

	static Object valid(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		Object c = bind(q, st, u);
		return c instanceof String ? MasterRoutes.fail((String) c) : MasterRoutes.ok(c);
	}

	/** The user's coupons usable for the cart, or the others (shown as status 0). */
	static List<Map<String, Object>> forCart(Map<String, String> q, Map<String, Object> st, Map<String, Object> u, boolean valid) {
		List<Map<String, Object>> out = new ArrayList<>();
		double goods = cartMoney(q, st);
		for (Map<String, Object> c : mine(st, "masterCoupons", u)) {
			if (usable(c, u, goods) == valid) {
				Map<String, Object> m = new LinkedHashMap<>(c);
				m.put("status", valid ? 1L : 0L);
				out.add(m);
			}
		}
		return out;
	}

	/** A code typed at checkout: bound to the user if still free, then checked against the cart. */
	static Object validateForSo(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		Map<String, Object> c = coupon(st, ShopServer.str(q, "coupon_no"));
		if (c != null && ShopServer.num(c, "user_id") == 0) {
			bind(q, st, u);
		}
		return c != null && usable(c, u, cartMoney(q, st)) ? MasterRoutes.ok(c) : MasterRoutes.fail("该优惠券不可用于本订单");
	}

	/** Binds a gift card by number and password: its value goes to the user's balance. */
	static Object exchange(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		List<Map<String, Object>> l = MasterCatalogRoutes.where(ShopServer.list(st, "masterCards"), "card_no", q.get("card_no"));
		if (l.isEmpty() || !ShopServer.str(l.get(0), "password").equals(q.get("password"))) {
			return MasterRoutes.fail("卡号或密码错误");
		}
		Map<String, Object> c = l.get(0), h = new LinkedHashMap<>();
		if (ShopServer.num(c, "user_id") != 0) {
			return MasterRoutes.fail("该礼金卡已被绑定");
		}
		List<Map<String, Object>> hist = ShopServer.list(st, "masterCardHistory");
		c.put("user_id", u.get("id"));
		u.put("balance", round(ShopServer.num(u, "balance") + ShopServer.num(c, "value")));
		h.put("id", hist.isEmpty() ? 1L : (long) ShopServer.num(hist.get(hist.size() - 1), "id") + 1);
		h.put("card_id", c.get("id"));
		h.put("user_id", u.get("id"));
		for (String k : new String[] {"name", "card_no", "value", "start_at", "end_at"}) {
			h.put(k, c.get(k));
		}
		h.put("remain", c.get("value"));
		h.put("status", 1L);
		h.put("create_at", MasterUserRoutes.now());
		h.put("use_at", h.get("create_at"));
		hist.add(h);
		return MasterRoutes.ok(null);
	}
}
