package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend, which can't be had: the app's (com.calvatro) "my" area under
 * http://localhost/api/, for the user of the request's ut. Receipt addresses in "appAddresses";
 * coupons in "appCoupons" (userId 0 = not yet bound; status from startTimeStr/endTimeStr and used);
 * gift cards in "appGiftCards" (userId 0 = not yet bound) with their bindings in
 * "appGiftCardRecords"; orders in "appOrders", one shape for every writer: {orderCode, userId,
 * orderStatus (1 to pay, 2 to ship, 3 delivering, 8 done, 10 cancelled), orderCreateTimeStr
 * "yyyy-MM-dd HH:mm:ss", payMethod "在线支付"/"货到付款", deliveryModeName, deliveryTimeStr, amount,
 * productAmount, orderDeliveryFeeAccounting, promotionAmount, orderPaidByCard, orderPaidByCoupon,
 * deliverCode (0 = none), remark, merchantId, receiver{receiverId, receiverName, receiverMobile,
 * provinceName, cityName, areaName, exactAddress, detailAddress, sex}, productList[{mpId, name,
 * picUrl, price, num}]}. Code "99" when the ut is no one's.
 */
final class AppMyRoutes {

	static final String[] STATUS = {"1", "待付款", "2", "待配送", "3", "送货中", "8", "已完成", "10", "已取消"};
	static final String[] ADDRESS = {"userName", "mobile", "cityName", "provinceName", "regionName", "exactAddress", "detailAddress"};

	private AppMyRoutes() {
	}

	static void register(Map<String, ShopServer.Route> r) {
		r.put("localhost/api/address/getAddressById", (q, st) -> my(q, st, AppMyRoutes::address));
		r.put("localhost/api/address/add", (q, st) -> my(q, st, AppMyRoutes::saveAddress));
		r.put("localhost/api/address/update", (q, st) -> my(q, st, AppMyRoutes::saveAddress));
		r.put("localhost/api/address/delete", (q, st) -> my(q, st, AppMyRoutes::deleteAddress));
		r.put("localhost/api/coupon/list", (q, st) -> my(q, st, AppMyRoutes::coupons));
		r.put("localhost/api/coupon/bind", (q, st) -> my(q, st, AppMyRoutes::bindCoupon));
		r.put("localhost/api/giftCard/balance", (q, st) -> my(q, st, AppMyRoutes::giftCards));
		r.put("localhost/api/giftCard/flag", AppMyRoutes::giftCardFlag);
		r.put("localhost/api/giftCard/bindRecord", (q, st) -> my(q, st, AppMyRoutes::giftCardRecords));
		r.put("localhost/api/giftCard/bind", (q, st) -> my(q, st, AppMyRoutes::bindGiftCard));
		r.put("localhost/api/order/list", (q, st) -> my(q, st, AppMyRoutes::orders));
		r.put("localhost/api/order/info", (q, st) -> my(q, st, AppMyRoutes::order));
		r.put("localhost/api/order/cancelOrder", (q, st) -> my(q, st, (u, q2, s2) -> setStatus(u, q2, s2, "1,2", 10, "该订单不能取消")));
		r.put("localhost/api/order/okOrder", (q, st) -> my(q, st, (u, q2, s2) -> setStatus(u, q2, s2, "3", 8, "该订单不能确认收货")));
	}

	interface Mine {
		Object answer(long userId, Map<String, String> q, Map<String, Object> st);
	}

	/** Answers for the logged-in user; code "99" when there is none. */
	static Object my(Map<String, String> q, Map<String, Object> st, Mine route) {
		Map<String, Object> u = AppRoutes.user(q, st);
		return u == null ? AppRoutes.envelope("99", "请先登录", null) : route.answer((long) AppRoutes.d(u, "userId"), q, st);
	}

	static Object fail(String message) {
		return AppRoutes.envelope("1", message, null);
	}

	/** The user's rows of the key (field null), or those whose field holds the value. */
	static List<Map<String, Object>> mine(long userId, Map<String, Object> st, String key, String field, String value) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> m : ShopServer.list(st, key)) {
			if ((long) AppRoutes.d(m, "userId") == userId && (field == null || ShopServer.str(m, field).equals(value))) {
				l.add(m);
			}
		}
		return l;
	}

	static long ms(Object date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(String.valueOf(date)).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** getAddressById?id: the user's address. */
	static Object address(long userId, Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> l = mine(userId, st, "appAddresses", "id", q.get("id"));
		return l.isEmpty() ? fail("地址不存在") : AppRoutes.ok(l.get(0));
	}

	/** add / update?id: the address from the form's fields; data.id is its id. */
	static Object saveAddress(long userId, Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> all = ShopServer.list(st, "appAddresses");
		Map<String, Object> a;
		if (q.containsKey("id")) {
			List<Map<String, Object>> l = mine(userId, st, "appAddresses", "id", q.get("id"));
			if (l.isEmpty()) {
				return fail("地址不存在");
			}
			a = l.get(0);
		} else {
			long id = 0;
			for (Map<String, Object> m : all) {
				id = Math.max(id, (long) AppRoutes.d(m, "id"));
			}
			a = new LinkedHashMap<>();
			a.put("id", id + 1);
			a.put("userId", userId);
			a.put("defaultIs", (long) ShopServer.num(ShopServer.str(q, "defaultIs"), 0));
			all.add(a);
		}
		for (String k : ADDRESS) {
			a.put(k, ShopServer.str(q, k));
		}
		a.put("sex", (long) ShopServer.num(ShopServer.str(q, "sex"), 2));
		a.put("longitude", ShopServer.num(ShopServer.str(q, "longitude"), 0));
		a.put("latitude", ShopServer.num(ShopServer.str(q, "latitude"), 0));
		return AppRoutes.ok(Collections.singletonMap("id", a.get("id")));
	}

	/** delete?id: the user's address is gone. */
	static Object deleteAddress(long userId, Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> l = mine(userId, st, "appAddresses", "id", q.get("id"));
		if (l.isEmpty()) {
			return fail("地址不存在");
		}
		ShopServer.list(st, "appAddresses").remove(l.get(0));
		return AppRoutes.ok(null);
	}

	static Map<String, Object> coupon(Map<String, Object> c) {
		Map<String, Object> m = new LinkedHashMap<>(c);
		m.put("startTime", ms(c.get("startTimeStr")));
		m.put("endTime", ms(c.get("endTimeStr")));
		return m;
	}

	/** yhj: the user's coupons by state (used, expired, not yet active, usable), each with its count. */
	static Object coupons(long userId, Map<String, String> q, Map<String, Object> st) {
		String[] lists = {"canUseCouponList", "expiredCouponList", "inactiveCouponList", "usedCouponList"};
		String[] counts = {"canUserCount", "expiredCount", "inactiveCount", "usedCount"};
		Map<String, Object> data = new LinkedHashMap<>();
		for (String k : lists) {
			data.put(k, new ArrayList<Object>());
		}
		long now = System.currentTimeMillis();
		List<Map<String, Object>> mine = mine(userId, st, "appCoupons", null, null);
		for (Map<String, Object> c : mine) {
			Map<String, Object> m = coupon(c);
			int i = AppRoutes.d(c, "used") > 0 ? 3 : now > (long) m.get("endTime") + 86400000L ? 1 : now < (long) m.get("startTime") ? 2 : 0;
			ShopServer.list(data, lists[i]).add(m);
		}
		for (int i = 0; i < lists.length; i++) {
			data.put(counts[i], ShopServer.list(data, lists[i]).size());
		}
		data.put("count", mine.size());
		return AppRoutes.ok(data);
	}

	/** bindCoupon?couponCode: a coupon nobody holds becomes the user's. */
	static Object bindCoupon(long userId, Map<String, String> q, Map<String, Object> st) {
		for (Map<String, Object> c : ShopServer.list(st, "appCoupons")) {
			if (ShopServer.str(c, "couponCode").equals(ShopServer.str(q, "couponCode"))) {
				if (AppRoutes.d(c, "userId") != 0) {
					return fail("该优惠券已被绑定");
				}
				c.put("userId", userId);
				return AppRoutes.ok(null);
			}
		}
		return fail("优惠券不存在");
	}

	/** A gift card as the app reads it; bindTime from its binding record. */
	static Map<String, Object> card(Map<String, Object> c, Map<String, Object> st) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] {"giftCardId", "themeTitle", "cardType", "cardAmount", "cardBalance"}) {
			m.put(k, c.get(k));
		}
		m.put("effStartDate", ms(c.get("effStart")));
		m.put("effEndDate", ms(c.get("effEnd")));
		m.put("available", AppRoutes.d(c, "cardBalance") > 0 && System.currentTimeMillis() < (long) m.get("effEndDate") + 86400000L);
		for (Map<String, Object> r : ShopServer.list(st, "appGiftCardRecords")) {
			if (r.get("giftCardId").equals(c.get("giftCardId"))) {
				m.put("bindTime", ms(r.get("bindTime")));
			}
		}
		return m;
	}

	/** goldbalance: the user's cards and the balance of those still usable. */
	static Object giftCards(long userId, Map<String, String> q, Map<String, Object> st) {
		List<Object> l = new ArrayList<>();
		double balance = 0;
		for (Map<String, Object> c : mine(userId, st, "appGiftCards", null, null)) {
			Map<String, Object> m = card(c, st);
			balance += (Boolean) m.get("available") ? AppRoutes.d(c, "cardBalance") : 0;
			l.add(m);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("giftCardBalance", AppRoutes.money(balance));
		data.put("giftCardList", l);
		return AppRoutes.ok(data);
	}

	/** giftCardFlag: flag 1 where the asker's area is served (cards can be bound there). */
	static Object giftCardFlag(Map<String, String> q, Map<String, Object> st) {
		long flag = 0;
		for (Map<String, Object> a : ShopServer.list(st, "appAreas")) {
			flag = ShopServer.str(a, "areaCode").equals(ShopServer.str(q, "areaCode")) ? 1 : flag;
		}
		return AppRoutes.ok(Collections.singletonMap("flag", flag));
	}

	/** giftCardBindRecord: the cards the user bound, newest binding first. */
	static Object giftCardRecords(long userId, Map<String, String> q, Map<String, Object> st) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> r : mine(userId, st, "appGiftCardRecords", null, null)) {
			for (Map<String, Object> c : ShopServer.list(st, "appGiftCards")) {
				if (c.get("giftCardId").equals(r.get("giftCardId"))) {
					l.add(0, card(c, st));
				}
			}
		}
		return AppRoutes.ok(Collections.singletonMap("giftCartBindRecords", l));
	}

	/** bindGiftCard?cardCode&cardPasswd: operationCode 0 when the card became the user's. */
	static Object bindGiftCard(long userId, Map<String, String> q, Map<String, Object> st) {
		String message = "卡号或密码错误";
		for (Map<String, Object> c : ShopServer.list(st, "appGiftCards")) {
			if (ShopServer.str(c, "cardCode").equals(q.get("cardCode")) && ShopServer.str(c, "cardPasswd").equals(q.get("cardPasswd"))) {
				message = AppRoutes.d(c, "userId") != 0 ? "该卡已被绑定" : null;
				if (message == null) {
					c.put("userId", userId);
					Map<String, Object> r = new LinkedHashMap<>();
					r.put("giftCardId", c.get("giftCardId"));
					r.put("userId", userId);
					r.put("bindTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					ShopServer.list(st, "appGiftCardRecords").add(r);
				}
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("operationCode", message == null ? 0 : 1);
		data.put("operationMessage", message == null ? "绑定成功" : message);
		return AppRoutes.ok(data);
	}

	/** An order as the app reads it: the stored order with its status name, item count and times. */
	static Map<String, Object> view(Map<String, Object> o) {
		Map<String, Object> m = new LinkedHashMap<>(o);
		String status = ShopServer.str(o, "orderStatus");
		for (int i = 0; i < STATUS.length; i += 2) {
			m.put("orderStatusName", STATUS[i].equals(status) ? STATUS[i + 1] : m.get("orderStatusName"));
		}
		long n = 0;
		for (Map<String, Object> p : ShopServer.list(o, "productList")) {
			n += (long) AppRoutes.d(p, "num");
		}
		m.put("totalCount", n);
		m.put("canCancel", "1".equals(status) || "2".equals(status) ? 1 : 0);
		m.put("orderCreateTime", ms(o.get("orderCreateTimeStr")));
		return m;
	}

	/** orderlist?orderStatus (0 all)&pageNo&pageSize: one page of the user's orders, newest first. */
	static Object orders(long userId, Map<String, String> q, Map<String, Object> st) {
		String status = ShopServer.str(q, "orderStatus");
		List<Map<String, Object>> l = mine(userId, st, "appOrders", "0".equals(status) ? null : "orderStatus", status);
		l.sort((a, b) -> ShopServer.str(b, "orderCreateTimeStr").compareTo(ShopServer.str(a, "orderCreateTimeStr")));
		int size = (int) ShopServer.num(ShopServer.str(q, "pageSize"), 5);
		int from = Math.min(l.size(), Math.max(0, (int) ShopServer.num(ShopServer.str(q, "pageNo"), 1) - 1) * size);
		List<Object> page = new ArrayList<>();
		for (Map<String, Object> o : l.subList(from, Math.min(l.size(), from + size))) {
			page.add(view(o));
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userId", userId);
		data.put("orderList", page);
		return AppRoutes.ok(data);
	}

	/** orderinfo?orderCode: the user's order. */
	static Object order(long userId, Map<String, String> q, Map<String, Object> st) {
		List<Map<String, Object>> l = mine(userId, st, "appOrders", "orderCode", q.get("orderCode"));
		return l.isEmpty() ? fail("订单不存在") : AppRoutes.ok(view(l.get(0)));
	}

	/** cancelOrder / okOrder?orderCode: the order in one of the statuses from takes the new one. */
	static Object setStatus(long userId, Map<String, String> q, Map<String, Object> st, String from, long to, String refused) {
		List<Map<String, Object>> l = mine(userId, st, "appOrders", "orderCode", q.get("orderCode"));
		if (l.isEmpty() || !Arrays.asList(from.split(",")).contains(ShopServer.str(l.get(0), "orderStatus"))) {
			return fail(refused);
		}
		l.get(0).put("orderStatus", to);
		return AppRoutes.ok(null);
	}
}
