// Part of the stand-in for the shop's server, which can't be had (stubs/server): the router's address, order, store and post commands.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Router commands on the same state as the clientapi ones: the regions (table region: province
 * and city ids) and the delivery addresses (table address, which keeps the names), the orders
 * (tables order, order_item, order_coupon) as the other version shows them, the stores (table
 * outlet: city, tags) with their tags (table tag) and the tags and stores users pick (table
 * usertag), the users' posts (table topic) and the posts they read (table topicview).
 */
final class UserOrders {

	private UserOrders() {
	}

	private static Map<String, Object> notLoggedIn() {
		return ShopServer.refuse("0009", "请先登录");
	}

	private static Map<String, Object> withList(String key, List<Object> list) {
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put(key, list);
		return reply;
	}

	// ---------------------------------------------------------------- regions and addresses

	/** router area.list: the provinces with their cities. */
	static Object areas(Request req) {
		List<Object> provinces = new ArrayList<>();
		for (Map<String, String> p : req.store.rows("region")) {
			if (p.get("parent").isEmpty()) {
				List<Object> cities = new ArrayList<>();
				for (Map<String, String> c : req.store.rows("region")) {
					if (c.get("parent").equals(p.get("id"))) {
						cities.add(Json.obj("id", c.get("id"), "name", c.get("name")));
					}
				}
				provinces.add(Json.obj("id", p.get("id"), "name", p.get("name"), "children", cities));
			}
		}
		return withList("regions", provinces);
	}

	/** The region of a name as an address keeps it ("湖北" is 湖北省), under that parent; or null. */
	private static Map<String, String> region(Request req, String name, String parent) {
		for (Map<String, String> r : req.store.rows("region")) {
			if (r.get("parent").equals(parent) && !name.isEmpty() && r.get("name").startsWith(name)) {
				return r;
			}
		}
		return null;
	}

	/** router account.address: the caller's delivery addresses, with the ids of their province and city. */
	static Object addresses(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		List<Object> list = new ArrayList<>();
		for (Map<String, String> a : req.store.rows("address")) {
			if (a.get("user_id").equals(userId)) {
				Map<String, String> province = region(req, a.get("province"), "");
				Map<String, String> city = province == null ? null : region(req, a.get("city"), province.get("id"));
				list.add(Json.obj("id", a.get("id"), "name", a.get("name"), "phone", a.get("mobile"),
						"provinceId", province == null ? "" : province.get("id"), "provinceName", a.get("province"),
						"cityId", city == null ? "" : city.get("id"), "cityName", a.get("city"), "detail", a.get("address"),
						"zipCode", a.get("zipcode"), "isDefault", a.get("is_default")));
			}
		}
		return withList("addresses", list);
	}

	/**
	 * router address.add and address.update (with addrid): receiver uname, 11-digit uphone, province
	 * prov and its city, addr, zcode; isdef 1 makes it the caller's only default.
	 */
	static Object saveAddress(Request req) {
		Map<String, String> province = req.store.find("region", "id", req.param("prov", ""));
		Map<String, String> city = req.store.find("region", "id", req.param("city", ""));
		if (req.param("uname", "").isEmpty() || req.param("addr", "").isEmpty() || province == null || city == null
				|| !city.get("parent").equals(province.get("id"))) {
			return ShopServer.refuse("0019", "请填写完整的收货地址");
		}
		if (!req.param("uphone", "").matches("1\\d{10}")) {
			return ShopServer.refuse("0010", "手机号码格式不正确");
		}
		synchronized (req.store) {
			String userId = Users.caller(req);
			if (userId == null) {
				return notLoggedIn();
			}
			Map<String, String> a;
			if (req.param("addrid") != null) {
				a = req.store.find("address", "id", req.param("addrid"));
				if (a == null || !a.get("user_id").equals(userId)) {
					return ShopServer.refuse("0020", "地址不存在");
				}
			} else {
				a = Store.row("id", req.store.nextId("AD"), "user_id", userId);
				req.store.add("address", a);
			}
			a.put("name", req.param("uname"));
			a.put("mobile", req.param("uphone"));
			a.put("zipcode", req.param("zcode", ""));
			a.put("province", province.get("name"));
			a.put("city", city.get("name"));
			a.put("address", req.param("addr"));
			a.put("is_default", "1".equals(req.param("isdef")) ? "1" : "0");
			if ("1".equals(a.get("is_default"))) {
				for (Map<String, String> other : req.store.rows("address")) {
					if (other != a && other.get("user_id").equals(userId)) {
						other.put("is_default", "0");
					}
				}
			}
		}
		return ShopServer.ok(req.param("addrid") != null ? "地址已修改" : "地址已添加");
	}

	/** router address.del: the caller's addresses addrid ("id1,id2") go away. */
	static Object deleteAddresses(Request req) {
		synchronized (req.store) {
			String userId = Users.caller(req);
			if (userId == null) {
				return notLoggedIn();
			}
			List<Map<String, String>> gone = new ArrayList<>();
			for (String id : req.param("addrid", "").split(",")) {
				Map<String, String> a = req.store.find("address", "id", id);
				if (a == null || !a.get("user_id").equals(userId)) {
					return ShopServer.refuse("0020", "地址不存在");
				}
				gone.add(a);
			}
			for (Map<String, String> a : gone) {
				req.store.remove("address", a);
			}
		}
		return ShopServer.ok("地址已删除");
	}

	// ---------------------------------------------------------------- orders

	/** An order's status as the other version shows it: "0" unpaid, "1" not picked up, "2" picked up, "3" void. */
	static String status(Map<String, String> o) {
		switch (o.get("state")) {
		case "0":
		case "1":
			return "3";
		case "2":
		case "3":
		case "4":
			return "0";
		case "8":
			return "2";
		default:
			return "1";
		}
	}

	private static boolean refunding(Map<String, String> o) {
		return "9".equals(o.get("state")) || "10".equals(o.get("state"));
	}

	private static boolean isCoupon(Map<String, String> o) {
		return Arrays.asList("4", "5").contains(o.getOrDefault("saletype", "1"));
	}

	/** The caller's order ocod, or null. */
	private static Map<String, String> order(Request req, String userId) {
		Map<String, String> o = req.store.find("order", "id", req.param("ocod", ""));
		return o == null || !o.get("user_id").equals(userId) ? null : o;
	}

	private static List<Map<String, String>> items(Request req, Map<String, String> o) {
		List<Map<String, String>> items = new ArrayList<>();
		for (Map<String, String> i : req.store.rows("order_item")) {
			if (i.get("order").equals(o.get("id"))) {
				items.add(i);
			}
		}
		return items;
	}

	private static String title(Request req, Map<String, String> o) {
		if (isCoupon(o)) {
			return req.store.find("coupon", "id", o.get("coupon")).get("scope") + "优惠券";
		}
		List<Map<String, String>> items = items(req, o);
		return items.isEmpty() ? "" : req.store.find("goods", "id", items.get(0).get("goods")).get("name");
	}

	private static int quantity(Request req, Map<String, String> o) {
		int n = 0;
		for (Map<String, String> i : items(req, o)) {
			n += Integer.parseInt(i.get("num"));
		}
		return isCoupon(o) ? 1 : n;
	}

	/**
	 * router ord.list: the caller's orders of a status tab (0 unpaid, 1 not picked up, 2 picked up,
	 * 3 refunds, 4 void) and type (0 all, 1 goods, 2 coupons), newest first.
	 */
	static Object orders(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		String tab = req.param("status", "0");
		String type = req.param("type", "0");
		List<Object> list = new ArrayList<>();
		for (Map<String, String> o : req.store.rows("order")) {
			boolean inTab = "3".equals(tab) ? refunding(o) : !refunding(o) && status(o).equals("4".equals(tab) ? "3" : tab);
			boolean ofType = "0".equals(type) || isCoupon(o) == "2".equals(type);
			if (o.get("user_id").equals(userId) && inTab && ofType) {
				list.add(0, Json.obj("ocod", o.get("id"), "title", title(req, o), "quantity", quantity(req, o),
						"total", String.format("%.2f", Double.parseDouble(o.get("actual")))));
			}
		}
		return withList("orders", list);
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** router ord.details: one of the caller's orders (ocod), with its goods or coupon and its pick-up store. */
	static Object details(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		Map<String, String> o = order(req, userId);
		if (o == null) {
			return ShopServer.refuse("0018", "订单不存在");
		}
		long time = Long.parseLong(o.get("time"));
		String end = time(o.getOrDefault("end", "").isEmpty() ? time + 24 * 3600 * 1000L : Store.millis(o.get("end")));
		Map<String, String> outlet = req.store.find("outlet", "name", o.get("outlet_name"));
		String store = outlet == null ? "" : outlet.get("name");
		Map<String, Object> item;
		String couponType = "";
		String url = "";
		if (isCoupon(o)) {
			Map<String, String> c = req.store.find("coupon", "id", o.get("coupon"));
			couponType = new String[] { "", "现金券", "折扣券", "满减券" }[Integer.parseInt(c.get("type"))];
			item = Json.obj("title", title(req, o), "code", c.get("id"), "startTime", time(Store.millis(c.get("start"))),
					"endTime", time(Store.millis(c.get("end"))), "typeText", couponType, "refundNotice", "未使用的券可申请退款");
		} else {
			Map<String, String> i = items(req, o).get(0);
			Map<String, String> g = req.store.find("goods", "id", i.get("goods"));
			url = req.url("files/goods/" + g.get("id"));
			item = Json.obj("title", g.get("name"), "code", g.get("id"), "startTime", time(time), "endTime", end,
					"typeText", "数量 " + i.get("num"), "storeCode", outlet == null ? "" : outlet.get("id"),
					"pickupNotice", "凭订单号到" + store + "提货", "refundNotice", "未提货的订单可申请退款",
					"provCity", outlet == null ? "" : outlet.get("address"), "salePrice", i.get("price"));
		}
		boolean paid = Arrays.asList("5", "6", "7", "8").contains(o.get("state"));
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("order", Json.obj("ocod", o.get("id"), "quantity", String.valueOf(quantity(req, o)),
				"codeImage", req.file(req.store.find("user", "user_id", userId).get("qr")), "endTime", end,
				"total", String.valueOf(Math.round(Double.parseDouble(o.get("actual")) * 100)),
				"refundFlag", refunding(o) ? "1" : "0", "refundStatus", "9".equals(o.get("state")) ? "1" : "10".equals(o.get("state")) ? "3" : "0",
				"status", status(o), "item", item, "storeName", store, "storeId", outlet == null ? "" : outlet.get("id"),
				"imagePrefix", req.url("files/goods/"), "pickupStore", store, "url", url,
				"payFlag", paid ? "0" : "1", "couponType", couponType, "saleType", o.getOrDefault("saletype", "1"),
				"couponId", o.getOrDefault("coupon", "")));
		return reply;
	}

	/** router order.getOrderCoupon: the coupons the caller's order ocod used. */
	static Object orderCoupons(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		Map<String, String> o = order(req, userId);
		if (o == null) {
			return ShopServer.refuse("0018", "订单不存在");
		}
		List<Object> list = new ArrayList<>();
		for (Map<String, String> oc : req.store.rows("order_coupon")) {
			if (oc.get("order").equals(o.get("id"))) {
				Map<String, String> c = req.store.find("coupon", "id", req.store.find("couponref", "id", oc.get("couponref")).get("coupon"));
				list.add(Json.obj("couponId", c.get("id"), "scope", c.get("scope")));
			}
		}
		return withList("coupons", list);
	}

	/** router ord.refund: the caller's paid order ocod, not yet picked up or refunded, starts its refund. */
	static Object refund(Request req) {
		synchronized (req.store) {
			String userId = Users.caller(req);
			if (userId == null) {
				return notLoggedIn();
			}
			Map<String, String> o = order(req, userId);
			if (o == null || !Arrays.asList("5", "6", "7").contains(o.get("state"))) {
				return ShopServer.refuse("0084", "该订单不能退款");
			}
			o.put("state", "9");
			o.put("refund_reason", req.param("reason", ""));
		}
		return ShopServer.ok("退款申请已提交");
	}

	// ---------------------------------------------------------------- stores

	private static Object outlets(List<Map<String, String>> rows) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> o : rows) {
			list.add(Json.obj("outletId", o.get("id"), "name", o.get("name"), "address", o.get("address"), "phone", o.get("phone")));
		}
		return list;
	}

	/** router coupon.queryoutlets: the stores where the coupon coupon_id is taken. */
	static Object couponOutlets(Request req) {
		if (req.store.find("coupon", "id", req.param("coupon_id", "")) == null) {
			return ShopServer.refuse("0021", "优惠券不存在");
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("outlets", outlets(req.store.rows("outlet")));
		return reply;
	}

	/** router outlet.info: one store. */
	static Object outlet(Request req) {
		Map<String, String> o = req.store.find("outlet", "id", req.param("outletId", ""));
		if (o == null) {
			return ShopServer.refuse("0085", "门店不存在");
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("outlet", ((List<?>) outlets(List.of(o))).get(0));
		return reply;
	}

	/** router business.tag: the stores' tags by level ("1", "2" ...), each with the name of its level. */
	static Object tags(Request req) {
		Map<String, Object> levels = Json.obj();
		for (Map<String, String> t : req.store.rows("tag")) {
			@SuppressWarnings("unchecked")
			List<Object> level = (List<Object>) levels.computeIfAbsent(t.get("level"), k -> new ArrayList<>());
			level.add(Json.obj("id", t.get("id"), "value", t.get("value"), "levelName", t.get("levelname")));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("levels", levels);
		reply.put("levelCount", levels.size());
		return reply;
	}

	/** router outlet.city: the cities (table city) that have stores. */
	static Object cities(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> c : req.store.rows("city")) {
			if (req.store.find("outlet", "city", c.get("id")) != null) {
				list.add(Json.obj("cityId", c.get("id"), "name", c.get("name")));
			}
		}
		return withList("cities", list);
	}

	/** router outlet.list: the stores of a city (cityId), or those with any of the tags tag ("id,id"). */
	static Object outletList(Request req) {
		List<String> tags = Arrays.asList(req.param("tag", "").split(","));
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> o : req.store.rows("outlet")) {
			boolean tagged = false;
			for (String t : o.get("tags").split(",")) {
				tagged |= tags.contains(t);
			}
			if (req.param("cityId") != null ? o.get("city").equals(req.param("cityId")) : tagged) {
				rows.add(o);
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("outlets", outlets(rows));
		return reply;
	}

	/** router account.addTag: the tags ("id:value,...") and stores (outletPower "id,...") the caller picked, kept in table usertag. */
	static Object addTags(Request req) {
		if (req.param("tag", "").isEmpty()) {
			return ShopServer.refuse("0086", "请选择标签");
		}
		synchronized (req.store) {
			String userId = Users.caller(req);
			if (userId == null) {
				return notLoggedIn();
			}
			Map<String, String> kept = req.store.find("usertag", "user_id", userId);
			if (kept != null) {
				req.store.remove("usertag", kept);
			}
			req.store.add("usertag", Store.row("user_id", userId, "tags", req.param("tag"), "outlets", req.param("outletPower", "")));
		}
		return ShopServer.ok("提交成功");
	}

	// ---------------------------------------------------------------- posts

	private static Object topics(Request req, String table, String field) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		List<Object> list = new ArrayList<>();
		for (Map<String, String> row : req.store.rows(table)) {
			if (row.get("user_id").equals(userId)) {
				Map<String, String> t = req.store.find("topic", "id", row.get(field));
				list.add(0, Json.obj("title", t.get("title"), "time", time(Store.millis(row.get("time")))));
			}
		}
		return withList("topics", list);
	}

	/** router bbs.myTopic: the posts the caller wrote, newest first. */
	static Object myTopics(Request req) {
		return topics(req, "topic", "id");
	}

	/** router bbs.myHistory: the posts the caller read (table topicview), last read first. */
	static Object history(Request req) {
		return topics(req, "topicview", "topic");
	}
}
