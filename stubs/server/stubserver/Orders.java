// Part of the stand-in for the shop's server, which can't be had (stubs/server): the cart, orders, delivery addresses and coupons (/ecomapi/order/*.do, /ecomapi/coupon/*.do).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Buying endpoints of the stand-in server. Tables: cart (id, user_id, goods, size_id, color_id,
 * num), order, order_item and order_coupon (what an order held), address, coupon, couponref (a
 * coupon a user claimed: id, coupon, user_id, state 0 unused or 1 used), outlet, stock.
 */
final class Orders {

	private Orders() {
	}

	/** The user named by user_id, or null. */
	static Map<String, String> user(Request req) {
		return req.store.find("user", "user_id", req.param("user_id", ""));
	}

	private static Map<String, Object> noUser() {
		return ShopServer.refuse("0001", "用户不存在");
	}

	// ---------------------------------------------------------------- cart

	/**
	 * order/addgoodsgocart.do: goodsshopping (JSON: goods_id, goods_size_id, goods_color_id,
	 * goods_num) goes into the user's cart; the same goods, size and colour add up in one row, not
	 * above the stock.
	 */
	static Object addToCart(Request req) {
		Map<String, Object> wish = Json.objects("[" + req.param("goodsshopping", "") + "]").get(0);
		synchronized (req.store) {
			Map<String, String> user = user(req);
			if (user == null) {
				return noUser();
			}
			Map<String, String> stock = stock(req, str(wish, "goods_id"), str(wish, "goods_size_id"), str(wish, "goods_color_id"));
			if (stock == null) {
				return ShopServer.refuse("0003", "商品不存在");
			}
			Map<String, String> row = null;
			for (Map<String, String> c : req.store.rows("cart")) {
				if (c.get("user_id").equals(user.get("user_id")) && c.get("goods").equals(stock.get("goods"))
						&& c.get("size_id").equals(stock.get("size_id")) && c.get("color_id").equals(stock.get("color_id"))) {
					row = c;
				}
			}
			int num = Integer.parseInt(str(wish, "goods_num")) + (row == null ? 0 : Integer.parseInt(row.get("num")));
			if (num > Integer.parseInt(stock.get("num"))) {
				return ShopServer.refuse("0012", "库存不足");
			}
			if (row == null) {
				req.store.add("cart", Store.row("id", req.store.nextId("S"), "user_id", user.get("user_id"), "goods", stock.get("goods"),
						"size_id", stock.get("size_id"), "color_id", stock.get("color_id"), "num", String.valueOf(num)));
			} else {
				row.put("num", String.valueOf(num));
			}
		}
		return ShopServer.ok("已加入购物车");
	}

	/** order/shoppingcart.do: the rows of the user's cart. */
	static Object cart(Request req) {
		List<Object> items = new ArrayList<>();
		synchronized (req.store) {
			Map<String, String> user = user(req);
			if (user == null) {
				return noUser();
			}
			for (Map<String, String> c : req.store.rows("cart")) {
				if (c.get("user_id").equals(user.get("user_id"))) {
					items.add(item(req, c.get("id"), stock(req, c.get("goods"), c.get("size_id"), c.get("color_id")), Integer.parseInt(c.get("num"))));
				}
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("cartgoodslist", items);
		return reply;
	}

	/** order/shoppingcartedite.do: one more (handle 1) or one less (2) of a cart row, within 1 and the stock. */
	static Object editCart(Request req) {
		synchronized (req.store) {
			Map<String, String> row = cartRow(req, req.param("shoppingid", ""));
			if (row == null) {
				return ShopServer.refuse("0013", "购物车中没有该商品");
			}
			int num = Integer.parseInt(row.get("num")) + ("1".equals(req.param("handle")) ? 1 : -1);
			Map<String, String> stock = stock(req, row.get("goods"), row.get("size_id"), row.get("color_id"));
			if (num < 1) {
				return ShopServer.refuse("0014", "数量不能少于1件");
			}
			if (num > Integer.parseInt(stock.get("num"))) {
				return ShopServer.refuse("0012", "库存不足");
			}
			row.put("num", String.valueOf(num));
		}
		return ShopServer.ok("修改成功");
	}

	/** order/delgoodsfromcart.do: the user's cart rows named in shoppingidlist go away. */
	static Object deleteFromCart(Request req) {
		synchronized (req.store) {
			if (user(req) == null) {
				return noUser();
			}
			for (Map<String, Object> id : Json.objects(req.param("shoppingidlist", "[]"))) {
				Map<String, String> row = cartRow(req, str(id, "shoppingid"));
				if (row != null) {
					req.store.remove("cart", row);
				}
			}
		}
		return ShopServer.ok("删除成功");
	}

	private static Map<String, String> cartRow(Request req, String id) {
		Map<String, String> row = req.store.find("cart", "id", id);
		return row != null && row.get("user_id").equals(req.param("user_id")) ? row : null;
	}

	// ---------------------------------------------------------------- checkout and orders

	/**
	 * order/payofforder.do: the order to be, from the cart rows of shoppingidlist: their goods,
	 * the user's addresses, the claimed coupons the amount allows, and the stores for pick-up;
	 * rows above the stock come back as expirygoodslist.
	 */
	static Object payoff(Request req) {
		synchronized (req.store) {
			if (user(req) == null) {
				return noUser();
			}
			List<Map<String, Object>> items = new ArrayList<>();
			for (Map<String, Object> id : Json.objects(req.param("shoppingidlist", "[]"))) {
				Map<String, String> row = cartRow(req, str(id, "shoppingid"));
				if (row != null) {
					items.add(item(req, row.get("id"), stock(req, row.get("goods"), row.get("size_id"), row.get("color_id")),
							Integer.parseInt(row.get("num"))));
				}
			}
			if (items.isEmpty()) {
				return ShopServer.refuse("0013", "购物车中没有该商品");
			}
			Map<String, Object> reply = preview(req, items);
			if (!reply.containsKey("expirygoodslist")) {
				reply.put("goodslist", items);
			}
			return reply;
		}
	}

	/** order/directbuy.do: the order to be for one goods (goodsshopping, as addgoodsgocart.do), as payofforder.do does for cart rows. */
	static Object directBuy(Request req) {
		Map<String, Object> wish = Json.objects("[" + req.param("goodsshopping", "") + "]").get(0);
		synchronized (req.store) {
			if (user(req) == null) {
				return noUser();
			}
			Map<String, String> stock = stock(req, str(wish, "goods_id"), str(wish, "goods_size_id"), str(wish, "goods_color_id"));
			if (stock == null) {
				return ShopServer.refuse("0003", "商品不存在");
			}
			Map<String, Object> item = item(req, "", stock, Integer.parseInt(str(wish, "goods_num")));
			Map<String, Object> reply = preview(req, List.of(item));
			if (!reply.containsKey("expirygoodslist")) {
				reply.put("cartGoods", item);
			}
			return reply;
		}
	}

	/** What payofforder.do and directbuy.do share: the refusal of goods above the stock, or the addresses, coupons and stores. */
	private static Map<String, Object> preview(Request req, List<Map<String, Object>> items) {
		Map<String, Object> reply = ShopServer.ok("成功");
		List<Object> expired = new ArrayList<>();
		for (Map<String, Object> item : items) {
			if (((Number) item.get("goodsnum")).intValue() > ((Number) item.get("goodsstocknum")).intValue()) {
				expired.add(item);
			}
		}
		if (!expired.isEmpty()) {
			reply.put("expirygoodslist", expired);
			return reply;
		}
		List<Object> addresses = new ArrayList<>();
		for (Map<String, String> a : addresses(req)) {
			addresses.add(address(a));
		}
		List<Object> coupons = new ArrayList<>();
		double total = total(items);
		for (Map<String, String> ref : req.store.rows("couponref")) {
			Map<String, String> c = req.store.find("coupon", "id", ref.get("coupon"));
			if (ref.get("user_id").equals(req.param("user_id")) && "0".equals(ref.get("state")) && usable(c, total)) {
				coupons.add(orderCoupon(ref, c));
			}
		}
		List<Object> outlets = new ArrayList<>();
		for (Map<String, String> o : req.store.rows("outlet")) {
			outlets.add(Json.obj("outletid", o.get("id"), "outletname", o.get("name")));
		}
		reply.put("accountaddresslist", addresses);
		reply.put("cartcouponlist", coupons);
		reply.put("outLetList", outlets);
		return reply;
	}

	/**
	 * order/createorder.do: an order of the goods in goodslist (as payofforder.do or directbuy.do
	 * handed them out), delivered (goodsway 1, addressid) or picked up (2: outletid, order_name,
	 * order_mobile), less the ticked coupons (couponrefids). The stock goes down, the cart rows go
	 * away and the coupons are used; the new order waits for payment (state 3).
	 */
	static Object createOrder(Request req) {
		synchronized (req.store) {
			Map<String, String> user = user(req);
			if (user == null) {
				return noUser();
			}
			List<Map<String, Object>> items = new ArrayList<>();
			List<Object> expired = new ArrayList<>();
			for (Map<String, Object> sent : Json.objects(req.param("goodslist", "[]"))) {
				Map<String, String> stock = stock(req, str(sent, "goodsid"), str(sent, "goodssizeid"), str(sent, "goodscolorid"));
				Map<String, Object> item = stock == null ? sent : item(req, str(sent, "shoppingid"), stock, Integer.parseInt(str(sent, "goodsnum")));
				if (stock == null || Integer.parseInt(str(sent, "goodsnum")) > Integer.parseInt(stock.get("num"))) {
					expired.add(item);
				} else {
					items.add(item);
				}
			}
			if (!expired.isEmpty() || items.isEmpty()) {
				Map<String, Object> reply = ShopServer.ok("商品已下架或库存不足");
				reply.put("expirygoodslist", expired);
				return reply;
			}
			String way = req.param("goodsway", "1");
			Map<String, String> order = Store.row("id", req.store.nextId("OD"), "user_id", user.get("user_id"),
					"ext_id", new SimpleDateFormat("yyyyMMdd").format(new Date()) + (100000 + req.store.rows("order").size() + 1),
					"time", String.valueOf(System.currentTimeMillis()), "state", "3", "way", way, "address", "",
					"outlet_name", "", "order_name", "", "order_mobile", "");
			if ("1".equals(way)) {
				Map<String, String> a = req.store.find("address", "id", req.param("addressid", ""));
				if (a == null || !a.get("user_id").equals(user.get("user_id"))) {
					return ShopServer.refuse("0015", "请选择收货地址");
				}
				order.put("address", Json.write(address(a)));
			} else {
				Map<String, String> outlet = req.store.find("outlet", "id", req.param("outletid", ""));
				if (outlet == null || req.param("order_name", "").isEmpty() || req.param("order_mobile", "").isEmpty()) {
					return ShopServer.refuse("0016", "请填写自提门店、姓名和手机号码");
				}
				order.put("outlet_name", outlet.get("name"));
				order.put("order_name", req.param("order_name"));
				order.put("order_mobile", req.param("order_mobile"));
			}
			double total = total(items);
			double actual = total;
			List<Map<String, String>> refs = new ArrayList<>();
			if (!req.param("couponrefids", "").isEmpty()) {
				for (Map<String, Object> id : Json.objects(req.param("couponrefids"))) {
					Map<String, String> ref = req.store.find("couponref", "id", str(id, "couponrefid"));
					if (ref == null || !ref.get("user_id").equals(user.get("user_id")) || !"0".equals(ref.get("state"))
							|| !usable(req.store.find("coupon", "id", ref.get("coupon")), total)) {
						return ShopServer.refuse("0017", "优惠券不可用");
					}
					refs.add(ref);
					actual -= saving(req.store.find("coupon", "id", ref.get("coupon")), total);
				}
			}
			order.put("actual", String.valueOf(Math.max(0, Math.round(actual * 100) / 100.0)));
			req.store.add("order", order);
			for (Map<String, Object> item : items) {
				Map<String, String> stock = stock(req, str(item, "goodsid"), str(item, "goodssizeid"), str(item, "goodscolorid"));
				int num = ((Number) item.get("goodsnum")).intValue();
				stock.put("num", String.valueOf(Integer.parseInt(stock.get("num")) - num));
				req.store.add("order_item", Store.row("order", order.get("id"), "goods", stock.get("goods"), "size_id", stock.get("size_id"),
						"color_id", stock.get("color_id"), "num", String.valueOf(num), "price", String.valueOf(item.get("rtprice"))));
				Map<String, String> row = cartRow(req, str(item, "shoppingid"));
				if (row != null) {
					req.store.remove("cart", row);
				}
			}
			for (Map<String, String> ref : refs) {
				ref.put("state", "1");
				req.store.add("order_coupon", Store.row("order", order.get("id"), "couponref", ref.get("id")));
			}
			Map<String, Object> reply = ShopServer.ok("下单成功");
			reply.put("orderid", order.get("id"));
			return reply;
		}
	}

	/** order/myorderdetail.do: one order of the user, with its goods, coupons and delivery (message key resultdesc). */
	static Object orderDetail(Request req) {
		synchronized (req.store) {
			Map<String, String> order = req.store.find("order", "id", req.param("orderid", ""));
			if (order == null || !order.get("user_id").equals(req.param("user_id"))) {
				return Json.obj("result_code", "0018", "resultdesc", "订单不存在");
			}
			List<Object> items = new ArrayList<>();
			for (Map<String, String> i : req.store.rows("order_item")) {
				if (i.get("order").equals(order.get("id"))) {
					Map<String, Object> item = item(req, "", stock(req, i.get("goods"), i.get("size_id"), i.get("color_id")), Integer.parseInt(i.get("num")));
					item.put("rtprice", Double.parseDouble(i.get("price")));
					items.add(item);
				}
			}
			List<Object> coupons = new ArrayList<>();
			for (Map<String, String> oc : req.store.rows("order_coupon")) {
				if (oc.get("order").equals(order.get("id"))) {
					Map<String, String> ref = req.store.find("couponref", "id", oc.get("couponref"));
					coupons.add(orderCoupon(ref, req.store.find("coupon", "id", ref.get("coupon"))));
				}
			}
			Map<String, Object> reply = Json.obj("result_code", "0000", "resultdesc", "成功", "cartgoodslist", items, "cartcouponlist", coupons);
			if (!order.get("address").isEmpty()) {
				reply.put("eorderAddress", Json.read(order.get("address")));
			}
			reply.put("detailOrder", Json.obj(
					"order_id", order.get("id"),
					"order_time", Long.parseLong(order.get("time")),
					"ext_id", order.get("ext_id"),
					"state", Integer.parseInt(order.get("state")),
					"order_actual", Double.parseDouble(order.get("actual")),
					"goods_way", Integer.parseInt(order.get("way")),
					"order_mobile", order.get("order_mobile"),
					"order_name", order.get("order_name"),
					"outlet_name", order.get("outlet_name")));
			return reply;
		}
	}

	/** order/myorder.do: the user's orders, newest first. */
	static Object myOrders(Request req) {
		List<Object> list = new ArrayList<>();
		synchronized (req.store) {
			if (user(req) == null) {
				return noUser();
			}
			for (Map<String, String> o : req.store.rows("order")) {
				if (o.get("user_id").equals(req.param("user_id"))) {
					double sum = 0;
					int num = 0;
					for (Map<String, String> i : req.store.rows("order_item")) {
						if (i.get("order").equals(o.get("id"))) {
							sum += Double.parseDouble(i.get("price")) * Integer.parseInt(i.get("num"));
							num += Integer.parseInt(i.get("num"));
						}
					}
					list.add(0, Json.obj("order_id", o.get("id"), "order_time", Long.parseLong(o.get("time")), "order_sum", sum,
							"order_actual", Double.parseDouble(o.get("actual")), "ext_id", o.get("ext_id"),
							"state", Integer.parseInt(o.get("state")), "goods_num", num));
				}
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("orderlist", list);
		return reply;
	}

	/**
	 * A cart-goods item: the goods of a stock row (goods, size, colour), the number wanted and the
	 * stock; goodssizeid and goodscolorid let createorder.do find the stock row again.
	 */
	private static Map<String, Object> item(Request req, String shoppingid, Map<String, String> stock, int num) {
		Map<String, String> g = req.store.find("goods", "id", stock.get("goods"));
		double price = Double.parseDouble(g.get("vipprice"));
		int left = Integer.parseInt(stock.get("num"));
		return Json.obj("shoppingid", shoppingid, "goodsid", g.get("id"), "goodsname", g.get("name"),
				"goodsimg", req.file(g.get("images").split(",")[0]), "sizename", stock.get("size"), "colorname", stock.get("color"),
				"goodssizeid", stock.get("size_id"), "goodscolorid", stock.get("color_id"),
				"cartprice", price, "rtprice", price, "goodsnum", num, "goodsstocknum", left, "state", left > 0 ? 1 : 0);
	}

	/** The stock row of a goods, size and colour, or null. */
	private static Map<String, String> stock(Request req, String goods, String size, String color) {
		for (Map<String, String> s : req.store.rows("stock")) {
			if (s.get("goods").equals(goods) && s.get("size_id").equals(size) && s.get("color_id").equals(color)) {
				return s;
			}
		}
		return null;
	}

	private static double total(List<Map<String, Object>> items) {
		double total = 0;
		for (Map<String, Object> item : items) {
			total += ((Number) item.get("rtprice")).doubleValue() * ((Number) item.get("goodsnum")).intValue();
		}
		return total;
	}

	// ---------------------------------------------------------------- addresses

	private static List<Map<String, String>> addresses(Request req) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> a : req.store.rows("address")) {
			if (a.get("user_id").equals(req.param("user_id"))) {
				list.add(a);
			}
		}
		return list;
	}

	private static Map<String, Object> address(Map<String, String> a) {
		return Json.obj("address_id", a.get("id"), "user_name", a.get("name"), "user_mobilephone", a.get("mobile"),
				"user_zipcode", a.get("zipcode"), "province", a.get("province"), "city", a.get("city"),
				"user_address", a.get("address"), "is_default", Integer.parseInt(a.get("is_default")));
	}

	/** order/queryalladdress.do: the user's delivery addresses. */
	static Object addressList(Request req) {
		List<Object> list = new ArrayList<>();
		synchronized (req.store) {
			if (user(req) == null) {
				return noUser();
			}
			for (Map<String, String> a : addresses(req)) {
				list.add(address(a));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("accountaddresslist", list);
		return reply;
	}

	/**
	 * order/createaddress.do and editeaddress.do (with address_id): accountaddress (JSON) holds the
	 * name, an 11-digit mobile number, the zip code, province, city and address; is_default 1
	 * makes it the user's only default.
	 */
	static Object saveAddress(Request req) {
		Map<String, Object> sent = Json.objects("[" + req.param("accountaddress", "") + "]").get(0);
		if (str(sent, "user_name").isEmpty() || str(sent, "user_address").isEmpty() || str(sent, "city").isEmpty()) {
			return ShopServer.refuse("0019", "请填写完整的收货地址");
		}
		if (!str(sent, "user_mobilephone").matches("1\\d{10}")) {
			return ShopServer.refuse("0010", "手机号码格式不正确");
		}
		synchronized (req.store) {
			if (user(req) == null) {
				return noUser();
			}
			Map<String, String> a;
			if (sent.containsKey("address_id")) {
				a = req.store.find("address", "id", str(sent, "address_id"));
				if (a == null || !a.get("user_id").equals(req.param("user_id"))) {
					return ShopServer.refuse("0020", "地址不存在");
				}
			} else {
				a = Store.row("id", req.store.nextId("AD"), "user_id", req.param("user_id"));
				req.store.add("address", a);
			}
			a.put("name", str(sent, "user_name"));
			a.put("mobile", str(sent, "user_mobilephone"));
			a.put("zipcode", str(sent, "user_zipcode"));
			a.put("province", str(sent, "province"));
			a.put("city", str(sent, "city"));
			a.put("address", str(sent, "user_address"));
			a.put("is_default", "1".equals(str(sent, "is_default")) ? "1" : "0");
			if ("1".equals(a.get("is_default"))) {
				for (Map<String, String> other : addresses(req)) {
					if (other != a) {
						other.put("is_default", "0");
					}
				}
			}
		}
		return ShopServer.ok("保存成功");
	}

	/** order/deleteaddress.do: one of the user's addresses (addressid) goes away. */
	static Object deleteAddress(Request req) {
		synchronized (req.store) {
			Map<String, String> a = req.store.find("address", "id", req.param("addressid", ""));
			if (a == null || !a.get("user_id").equals(req.param("user_id"))) {
				return ShopServer.refuse("0020", "地址不存在");
			}
			req.store.remove("address", a);
		}
		return ShopServer.ok("删除成功");
	}

	// ---------------------------------------------------------------- coupons

	/** coupon/querycouponpage.do: the coupons on offer now, one page (pagenum from 1, pagerow), with the count of pages. */
	static Object couponPage(Request req) {
		long now = System.currentTimeMillis();
		List<Map<String, String>> open = new ArrayList<>();
		for (Map<String, String> c : req.store.rows("coupon")) {
			if (Store.millis(c.get("start")) <= now && now <= Store.millis(c.get("end"))) {
				open.add(c);
			}
		}
		int page = Integer.parseInt(req.param("pagenum", "1"));
		int rows = Integer.parseInt(req.param("pagerow", "10"));
		List<Object> list = new ArrayList<>();
		for (int i = (page - 1) * rows; i >= 0 && i < open.size() && i < page * rows; i++) {
			Map<String, String> c = open.get(i);
			list.add(Json.obj("coupon_id", c.get("id"), "start_time", Store.millis(c.get("start")), "end_time", Store.millis(c.get("end")),
					"coupon_type", Integer.parseInt(c.get("type")), "coupon_sum", Double.parseDouble(c.get("sum")),
					"coupon_discount", c.get("discount"), "coupon_minus_target", Double.parseDouble(c.get("target")),
					"coupon_minus", Double.parseDouble(c.get("minus")), "coupon_mode", Integer.parseInt(c.get("mode")),
					"coupon_scope", c.get("scope")));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("totalpage", (open.size() + rows - 1) / rows);
		reply.put("couponlist", list);
		return reply;
	}

	/** coupon/getcoupon.do: the user claims a coupon (couponid), once. */
	static Object claimCoupon(Request req) {
		synchronized (req.store) {
			Map<String, String> user = user(req);
			if (user == null) {
				return noUser();
			}
			Map<String, String> c = req.store.find("coupon", "id", req.param("couponid", ""));
			if (c == null) {
				return ShopServer.refuse("0021", "优惠券不存在");
			}
			for (Map<String, String> ref : req.store.rows("couponref")) {
				if (ref.get("coupon").equals(c.get("id")) && ref.get("user_id").equals(user.get("user_id"))) {
					return ShopServer.refuse("0011", "您已经领取过该优惠券");
				}
			}
			req.store.add("couponref", Store.row("id", req.store.nextId("CR"), "coupon", c.get("id"), "user_id", user.get("user_id"),
					"state", "0", "time", String.valueOf(System.currentTimeMillis())));
		}
		return ShopServer.ok("领取成功");
	}

	/** coupon/mycoupon.do: the coupons the user claimed (not those of red packets) and has not used. */
	static Object myCoupons(Request req) {
		List<Object> list = new ArrayList<>();
		synchronized (req.store) {
			if (user(req) == null) {
				return noUser();
			}
			for (Map<String, String> ref : req.store.rows("couponref")) {
				if (ref.get("user_id").equals(req.param("user_id")) && "0".equals(ref.get("state"))
						&& ref.getOrDefault("group", "").isEmpty()) {
					Map<String, String> c = req.store.find("coupon", "id", ref.get("coupon"));
					list.add(Json.obj("coupon", Json.obj("coupon_id", c.get("id"), "start_time", Store.millis(c.get("start")),
							"end_time", Store.millis(c.get("end")), "coupon_type", Integer.parseInt(c.get("type")),
							"coupon_sum", (int) Double.parseDouble(c.get("sum")), "coupon_minus_target", Double.parseDouble(c.get("target")),
							"coupon_minus", Double.parseDouble(c.get("minus")), "coupon_mode", Integer.parseInt(c.get("mode")),
							"coupon_scope", c.get("scope"))));
				}
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("accountcouponreflist", list);
		return reply;
	}

	/** clientapi/queryoutletlist.do: the stores where coupons are taken. */
	static Object outlets(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> o : req.store.rows("outlet")) {
			list.add(Json.obj("name", o.get("name"), "address", o.get("address"), "phone", o.get("phone")));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("outletlist", list);
		return reply;
	}

	/** Whether a coupon can be used now on an order of that amount. */
	private static boolean usable(Map<String, String> c, double total) {
		long now = System.currentTimeMillis();
		return c != null && Store.millis(c.get("start")) <= now && now <= Store.millis(c.get("end"))
				&& (!"3".equals(c.get("type")) || total >= Double.parseDouble(c.get("target")));
	}

	/** What a coupon takes off an order of that amount. */
	private static double saving(Map<String, String> c, double total) {
		switch (c.get("type")) {
		case "1":
			return Double.parseDouble(c.get("sum"));
		case "2":
			return total * (1 - Double.parseDouble(c.get("discount")) / 10);
		default:
			return Double.parseDouble(c.get("minus"));
		}
	}

	/** The order-coupon item of a claimed coupon. */
	private static Map<String, Object> orderCoupon(Map<String, String> ref, Map<String, String> c) {
		return Json.obj("couponrefid", ref.get("id"), "coupontype", Integer.parseInt(c.get("type")),
				"coupon_sum", Double.parseDouble(c.get("sum")), "coupon_discount", c.get("discount"),
				"coupon_minus_target", Double.parseDouble(c.get("target")), "coupon_minus", Double.parseDouble(c.get("minus")),
				"verify_startTime", Store.millis(c.get("start")), "verify_endTime", Store.millis(c.get("end")));
	}

	/** A field of a JSON object read from a request, as text ("" when absent). */
	static String str(Map<String, Object> o, String key) {
		Object v = o.get(key);
		return v == null ? "" : v.toString();
	}
}
