package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend, which can't be had: the app's (com.calvatro) checkout and payment
 * under http://localhost/api/. Each user's checkout is kept in "appCheckouts" (userId → paymentId,
 * receiverId, deliveryTime*, couponId, selected = gift cards used, giftCardIds, remark); the summary
 * is made from the cart, the shop ("shops"), the user's addresses in its delivery range, coupons
 * ("appCoupons") and gift cards ("appGiftCards"). submitOrder stores the order in "appOrders".
 */
final class AppCheckoutRoutes {

	static final Object[][] GATEWAYS = {{1L, "支付宝", 1L}, {2L, "微信支付", 8L}};

	interface Step {
		Object answer(Map<String, Object> c, Map<String, Object> u);
	}

	private AppCheckoutRoutes() {
	}

	@SuppressWarnings("unchecked")
	static void register(Map<String, ShopServer.Route> r) {
		String a = "localhost/api/checkout/";
		r.put("localhost/api/cart/clear", (q, st) -> {
			AppRoutes.cart(q, st).clear();
			return AppRoutes.ok(null);
		});
		r.put("localhost/api/shop/businessHours", AppCheckoutRoutes::businessHours);
		r.put(a + "initOrder", (q, st) -> my(q, st, (c, u) -> {
			c.clear();
			return AppRoutes.ok(summary(q, st, c, u));
		}));
		r.put(a + "showOrder", (q, st) -> my(q, st, (c, u) -> AppRoutes.ok(summary(q, st, c, u))));
		r.put(a + "saveDeliveryTime", save("deliveryTimeStartStr", "deliveryTimeEndStr", "deliveryTimeType"));
		r.put(a + "savePayment", save("paymentId"));
		r.put(a + "saveReceiver", save("receiverId"));
		r.put(a + "saveCoupon", save("couponId"));
		r.put(a + "saveGiftCard", save("selected"));
		r.put(a + "saveRemark", save("remark"));
		r.put(a + "saveGiftCardSelect", (q, st) -> my(q, st, (c, u) -> {
			List<Object> ids = (List<Object>) c.computeIfAbsent("giftCardIds", k -> new ArrayList<Object>());
			ids.remove(q.get("giftCardId"));
			if ("1".equals(q.get("selected"))) {
				ids.add(q.get("giftCardId"));
			}
			return AppRoutes.ok(null);
		}));
		r.put(a + "getCoupons", (q, st) -> my(q, st, (c, u) -> AppRoutes.ok(Collections.singletonMap("coupons", summary(q, st, c, u).get("coupons")))));
		r.put(a + "getGiftCards", (q, st) -> my(q, st, (c, u) -> AppRoutes.ok(summary(q, st, c, u).get("cards"))));
		r.put(a + "submitOrder", (q, st) -> my(q, st, (c, u) -> submit(q, st, c, u)));
		r.put("localhost/api/pay/getPayGateway", AppCheckoutRoutes::gateways);
		r.put("localhost/api/pay/getPayInfoByOrderNo", (q, st) -> my(q, st, (c, u) -> payInfo(q, st, u)));
	}

	/** The step for the logged-in user and their checkout; code "99" when there is none. */
	static Object my(Map<String, String> q, Map<String, Object> st, Step step) {
		Map<String, Object> u = AppRoutes.user(q, st);
		return u == null ? AppRoutes.envelope("99", "请先登录", null)
				: step.answer(AppUserRoutes.map(AppUserRoutes.map(st, "appCheckouts"), ShopServer.str(u, "userId")), u);
	}

	/** Keeps the request's parameters of these names in the checkout. */
	static ShopServer.Route save(String... names) {
		return (q, st) -> my(q, st, (c, u) -> {
			for (String n : names) {
				c.put(n, ShopServer.str(q, n));
			}
			return AppRoutes.ok(null);
		});
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> shop(Map<String, Object> st, String id) {
		for (Map<String, Object> s : ShopServer.list(st, "shops")) {
			if (ShopServer.str(s, "id").equals(id)) {
				return s;
			}
		}
		return null;
	}

	static long ms(Object day) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(String.valueOf(day)).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	static boolean mine(Map<String, Object> row, Map<String, Object> u) {
		return ShopServer.str(row, "userId").equals(ShopServer.str(u, "userId"));
	}

	/** businessHours?merchantId: from the first opening of the shop's hours to the last closing. */
	static Object businessHours(Map<String, String> q, Map<String, Object> st) {
		Map<String, Object> s = shop(st, ShopServer.str(q, "merchantId"));
		List<Map<String, Object>> h = s == null ? new ArrayList<Map<String, Object>>() : ShopServer.list(s, "shop_hours");
		return h.isEmpty() ? AppRoutes.envelope("-1", "商家不存在", null) : AppRoutes.ok(map("businessHoursStartStr",
				h.get(0).get("open_start"), "businessHoursEndStr", h.get(h.size() - 1).get("open_end")));
	}

	static Map<String, Object> receiver(Map<String, Object> a, String name, String mobile) {
		return map("receiverId", a.get("id"), name, a.get("userName"), mobile, a.get("mobile"), "provinceName", a.get("provinceName"),
				"cityId", a.get("cityId"), "cityName", a.get("cityName"), "areaName", a.get("regionName"),
				"exactAddress", a.get("exactAddress"), "detailAddress", a.get("detailAddress"), "sex", a.get("sex"));
	}

	/**
	 * The order as it stands: the cart's products (promotion prices) and freight, the chosen address
	 * (or the first in range, default first; none when out of the shop's range), payment, coupon
	 * (when usable) and gift cards (when used, up to what is due).
	 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> summary(Map<String, String> q, Map<String, Object> st, Map<String, Object> c, Map<String, Object> u) {
		Map<String, Object> cart = (Map<String, Object>) ((Map<String, Object>) AppRoutes.cartList(q, st)).get("data");
		Map<String, Object> sum = (Map<String, Object>) cart.get("summary");
		List<Object> merchants = new ArrayList<>();
		Map<String, Object> shop = null;
		for (Map<String, Object> m : ShopServer.list(cart, "merchantList")) {
			Map<String, Object> s = shop(st, ShopServer.str(m, "merchantId"));
			shop = shop == null ? s : shop;
			List<Map<String, Object>> rows = ShopServer.list(ShopServer.list(m, "productGroups").get(0), "productList");
			for (Map<String, Object> p : rows) {
				p.put("price", AppRoutes.d(p, "promotionPrice") > 0 ? p.get("promotionPrice") : p.get("price"));
			}
			merchants.add(map("merchantId", m.get("merchantId"), "merchantName", s.get("name"), "productList", rows));
		}
		double product = AppRoutes.d(sum, "amount"), fee = AppRoutes.d(sum, "totalDeliveryFee"), coupon = 0, balance = 0, chosen = 0;
		String rid = ShopServer.str(c, "receiverId"), pay = ShopServer.str(c, "paymentId").equals("2") ? "2" : "1";
		Map<String, Object> addr = null;
		for (Map<String, Object> a : (List<Map<String, Object>>) ((Map<String, Object>) AppRoutes.addresses(q, st)).get("data")) {
			boolean near = shop != null && ShopServer.distance(AppRoutes.d(a, "latitude"), AppRoutes.d(a, "longitude"),
					AppRoutes.d(shop, "latitude"), AppRoutes.d(shop, "langitude")) <= AppRoutes.d(shop, "delivery_scope");
			if (addr == null && (rid.isEmpty() ? near : ShopServer.str(a, "id").equals(rid))) {
				addr = near ? a : map();
			}
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<Object> coupons = new ArrayList<>(), cards = new ArrayList<>();
		for (Map<String, Object> k : ShopServer.list(st, "appCoupons")) {
			boolean ok = today.compareTo(ShopServer.str(k, "startTimeStr")) >= 0 && today.compareTo(ShopServer.str(k, "endTimeStr")) <= 0
					&& product >= AppRoutes.d(k, "useLimit"), sel = ok && ShopServer.str(k, "couponId").equals(c.get("couponId"));
			if (mine(k, u) && AppRoutes.d(k, "used") == 0) {
				Map<String, Object> m = new LinkedHashMap<>(k);
				m.put("isAvailable", ok ? 1 : 0);
				m.put("selected", sel ? 1 : 0);
				coupons.add(m);
				coupon += sel ? AppRoutes.d(k, "couponValue") : 0;
			}
		}
		for (Map<String, Object> g : ShopServer.list(st, "appGiftCards")) {
			boolean ok = AppRoutes.d(g, "cardBalance") > 0 && today.compareTo(ShopServer.str(g, "effEnd")) <= 0,
					sel = ok && ShopServer.list(c, "giftCardIds").contains(ShopServer.str(g, "giftCardId"));
			if (mine(g, u)) {
				Map<String, Object> vo = new LinkedHashMap<>(g);
				vo.remove("cardPasswd");
				vo.put("available", ok);
				vo.put("effStartDate", ms(g.get("effStart")));
				vo.put("effEndDate", ms(g.get("effEnd")));
				cards.add(map("selected", sel ? 1 : 0, "giftCartVO", vo));
				balance += ok ? AppRoutes.d(g, "cardBalance") : 0;
				chosen += sel ? AppRoutes.d(g, "cardBalance") : 0;
			}
		}
		double due = AppRoutes.money(Math.max(0, product + fee - coupon));
		double card = "1".equals(c.get("selected")) ? Math.min(chosen, due) : 0;
		Map<String, Object> d = map("userId", u.get("userId"), "receiver", addr == null || addr.isEmpty() ? null : receiver(addr, "name", "mobile"),
				"payments", java.util.Arrays.asList(map("paymentId", 1, "name", "在线支付", "selected", pay.equals("1") ? 1 : 0, "isAvailable", 1),
						map("paymentId", 2, "name", "货到付款", "selected", pay.equals("2") ? 1 : 0, "isAvailable", 1)),
				"merchantList", merchants, "totalNum", sum.get("totalNum"), "amount", AppRoutes.money(due - card),
				"totalDeliveryFee", (long) fee, "promotionSavedAmount", AppRoutes.money(AppRoutes.d(sum, "beforeAmount") - product),
				"productAmount", product, "giftCardAmount", AppRoutes.money(card), "couponAmount", coupon, "remark", ShopServer.str(c, "remark"),
				"deliveryTime", map("deliveryTimeType", (long) ShopServer.num(ShopServer.str(c, "deliveryTimeType"), 1)),
				"giftCard", map("balance", AppRoutes.money(balance), "isAvailable", balance > 0 ? 1 : 0, "selected", "1".equals(c.get("selected")) ? 1 : 0,
						"unavailableReason", balance > 0 ? "" : "暂无可用礼金卡"), "coupons", coupons);
		d.put("cards", map("balance", AppRoutes.money(balance), "selectedBalance", AppRoutes.money(chosen), "isAvailable", balance > 0 ? 1 : 0,
				"orderGiftCardVOs", cards));
		return d;
	}

	/** submitOrder: the summary becomes an order of the user; coupon used, gift cards charged, cart and checkout emptied. */
	@SuppressWarnings("unchecked")
	static Object submit(Map<String, String> q, Map<String, Object> st, Map<String, Object> c, Map<String, Object> u) {
		Map<String, Object> d = summary(q, st, c, u);
		List<Map<String, Object>> merchants = (List<Map<String, Object>>) d.get("merchantList");
		if (merchants.isEmpty() || d.get("receiver") == null) {
			return AppRoutes.envelope("-1", merchants.isEmpty() ? "购物车为空" : "请选择收货地址", null);
		}
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> m : merchants) {
			for (Map<String, Object> p : ShopServer.list(m, "productList")) {
				items.add(map("mpId", p.get("mpId"), "name", p.get("name"), "picUrl", p.get("picUrl"), "price", p.get("price"), "num", p.get("num")));
			}
		}
		for (Map<String, Object> k : ShopServer.list(st, "appCoupons")) {
			if (mine(k, u) && ShopServer.str(k, "couponId").equals(c.get("couponId")) && AppRoutes.d(d, "couponAmount") > 0) {
				k.put("used", 1L);
			}
		}
		double card = AppRoutes.d(d, "giftCardAmount");
		for (Map<String, Object> g : ShopServer.list(st, "appGiftCards")) {
			if (mine(g, u) && ShopServer.list(c, "giftCardIds").contains(ShopServer.str(g, "giftCardId"))) {
				double take = Math.min(card, AppRoutes.d(g, "cardBalance"));
				g.put("cardBalance", AppRoutes.money(AppRoutes.d(g, "cardBalance") - take));
				card -= take;
			}
		}
		List<Object> orders = (List<Object>) st.computeIfAbsent("appOrders", k -> new ArrayList<Object>());
		Date now = new Date();
		boolean cod = "2".equals(c.get("paymentId"));
		long status = cod || AppRoutes.d(d, "amount") == 0 ? 2 : 1;
		String code = new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%03d", orders.size() + 1);
		String from = ShopServer.str(c, "deliveryTimeStartStr"), to = ShopServer.str(c, "deliveryTimeEndStr");
		Map<String, Object> addr = null;
		for (Map<String, Object> a : ShopServer.list(st, "appAddresses")) {
			addr = ShopServer.str(a, "id").equals(ShopServer.str((Map<String, Object>) d.get("receiver"), "receiverId")) ? a : addr;
		}
		orders.add(map("orderCode", code, "userId", u.get("userId"), "orderStatus", status,
				"orderCreateTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now), "payMethod", cod ? "货到付款" : "在线支付",
				"deliveryModeName", "商家配送", "deliveryTimeStr", from.isEmpty() ? "尽快送达" : from + "-" + to.substring(to.indexOf(' ') + 1),
				"amount", d.get("amount"), "productAmount", d.get("productAmount"), "orderDeliveryFeeAccounting", d.get("totalDeliveryFee"),
				"promotionAmount", d.get("promotionSavedAmount"), "orderPaidByCard", d.get("giftCardAmount"), "orderPaidByCoupon", d.get("couponAmount"),
				"deliverCode", 0L, "remark", d.get("remark"), "merchantId", merchants.get(0).get("merchantId"),
				"receiver", receiver(addr, "receiverName", "receiverMobile"), "productList", items));
		AppRoutes.cart(q, st).clear();
		c.clear();
		return AppRoutes.ok(map("orderCode", code, "amount", d.get("amount"), "userId", u.get("userId"), "orderStatus", status, "orderWebStatus", status));
	}

	/** getPayGateway: the gateways the app can pay through. */
	static Object gateways(Map<String, String> q, Map<String, Object> st) {
		List<Object> l = new ArrayList<>();
		for (Object[] g : GATEWAYS) {
			l.add(map("paymentGateway", g[0], "paymentThirdparty", g[1], "paymentLogoUrl", "http://localhost/upload/pay" + g[0] + ".png",
					"paymentConfigId", g[2], "payJumpUrl", ""));
		}
		return AppRoutes.ok(Collections.singletonMap("payGatewayList", l));
	}

	/** getPayInfoByOrderNo?orderNo&paymentConfigId&money: what the gateway needs to pay the user's unpaid order (WeChat in fen). */
	static Object payInfo(Map<String, String> q, Map<String, Object> st, Map<String, Object> u) {
		boolean wx = "8".equals(q.get("paymentConfigId"));
		for (Map<String, Object> o : ShopServer.list(st, "appOrders")) {
			if (mine(o, u) && ShopServer.str(o, "orderCode").equals(q.get("orderNo"))) {
				long money = Math.round(ShopServer.num(ShopServer.str(q, "money"), -1) * (wx ? 1 : 100));
				String refused = AppRoutes.d(o, "orderStatus") != 1 ? "该订单无需支付" : money != Math.round(AppRoutes.d(o, "amount") * 100) ? "支付金额不符" : null;
				return refused != null ? AppRoutes.envelope("-1", refused, null) : AppRoutes.ok(wx ? map("prepayid", "wx" + o.get("orderCode"),
						"package", "Sign=WXPay", "timestamp", String.valueOf(System.currentTimeMillis() / 1000))
						: map("od", "out_trade_no=\"" + o.get("orderCode") + "\"&total_fee=\"" + o.get("amount") + "\""));
			}
		}
		return AppRoutes.envelope("-1", "订单不存在", null);
	}
}
