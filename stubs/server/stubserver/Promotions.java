// Part of the stand-in for the shop's server, which can't be had (stubs/server): activities, group purchases and red packets.
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Promotion endpoints of the stand-in server: activities (table activity), what users do with
 * them (table operate, infotype 2), red-packet campaigns (coupongroup), the packets grabbed
 * (grab), the SMS codes sent (verifycode), the packets given to friends (gift).
 */
final class Promotions {

	private Promotions() {
	}

	/** An activity's or red-packet campaign's state now: 6 upcoming, 5 running, 7 ended. */
	static int state(Map<String, String> a) {
		long now = System.currentTimeMillis();
		return now < Store.millis(a.get("start")) ? 6 : now > Store.millis(a.get("end")) ? 7 : 5;
	}

	/**
	 * clientapi/allgroupbuyingactivity.do: the activities of a rule type (activity_ruletype, ""
	 * all) and state (6, 5, 7; "" all), by start (sorttype 1) or end time (2) or as listed, one
	 * page (currentpage, pagesize), with the server's time.
	 */
	static Object list(Request req) {
		String type = req.param("activity_ruletype", "");
		String state = req.param("state", "");
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> a : req.store.rows("activity")) {
			if ((type.isEmpty() || type.equals(a.get("ruletype"))) && (state.isEmpty() || state.equals(String.valueOf(state(a))))) {
				found.add(a);
			}
		}
		String sort = req.param("sorttype", "");
		if ("1".equals(sort) || "2".equals(sort)) {
			String field = "1".equals(sort) ? "start" : "end";
			found.sort(Comparator.comparingLong(a -> Store.millis(a.get(field))));
		}
		int page = Integer.parseInt(req.param("currentpage", "1"));
		int size = Integer.parseInt(req.param("pagesize", "10"));
		List<Object> items = new ArrayList<>();
		for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
			Map<String, String> a = found.get(i);
			Map<String, String> g = req.store.find("goods", "id", a.get("goods"));
			items.add(Json.obj(
					"activity_id", a.get("id"), "activity_name", a.get("name"), "activity_image", req.file(a.get("image")),
					"activity_starttime", Store.millis(a.get("start")), "activity_endtime", Store.millis(a.get("end")),
					"goods_id", a.get("goods"), "goods_name", g == null ? "" : g.get("name"),
					"goodsgroupprice", Store.number(a.get("groupprice")), "goods_price", Store.number(a.get("price")),
					"ext_pernumber", Integer.parseInt(a.get("pernumber")), "ext_number", Integer.parseInt(a.get("quota")),
					"ext_totalnumber", Integer.parseInt(a.get("sold")), "ext_totaluser", Integer.parseInt(a.get("buyers")),
					"activity_ruletype", Integer.parseInt(a.get("ruletype")), "state", state(a), "activity_about", req.url(a.get("about"))));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("resultcount", found.size());
		reply.put("servicetime", System.currentTimeMillis());
		reply.put("activitylist", items);
		return reply;
	}

	/** clientapi/groupbuyingdetail.do: a group purchase with its goods, limit, counts and the server's time. */
	static Object groupDetail(Request req) {
		Map<String, String> a = req.store.find("activity", "id", req.param("activity_id", ""));
		if (a == null || !"4".equals(a.get("ruletype"))) {
			return ShopServer.refuse("0003", "活动不存在");
		}
		Map<String, String> g = req.store.find("goods", "id", a.get("goods"));
		Map<String, Object> reply = ShopServer.ok("成功");
		synchronized (req.store) {
			reply.put("goodsInfo", Json.obj("goodsinfo", Goods.info(req, g)));
			reply.put("activity_about", a.get("intro"));
			reply.put("activity_name", a.get("name"));
			reply.put("activityrule_id", a.get("ruletype"));
			reply.put("rule_content", a.get("rules"));
			reply.put("ext_pernumber", Integer.parseInt(a.get("pernumber")));
			reply.put("ext_number", Integer.parseInt(a.get("quota")));
			reply.put("ext_totalnumber", Integer.parseInt(a.get("sold")));
			reply.put("ext_totaluser", Integer.parseInt(a.get("buyers")));
			reply.put("activity_starttime", Store.millis(a.get("start")));
			reply.put("activity_endtime", Store.millis(a.get("end")));
			reply.put("servicetime", System.currentTimeMillis());
			reply.put("totalpraise", Integer.parseInt(a.get("praise")));
			reply.put("totalrss", Integer.parseInt(a.get("rss")));
			reply.put("totalshare", Integer.parseInt(a.get("share")));
			reply.put("goods_groupprice", Store.number(a.get("groupprice")));
			reply.put("state", state(a));
		}
		return reply;
	}

	/** clientapi/operateactivity.do: praise, follow (rss) or share an activity, or take back a praise or follow. */
	static Object operate(Request req) {
		Map<String, String> a = req.store.find("activity", "id", req.param("activity_id", ""));
		if (a == null) {
			return ShopServer.refuse("0003", "活动不存在");
		}
		return Goods.operate(req, "2", a, "rss");
	}

	/** clientapi/activeinfolist.do: the activity news (ruletype 0), and the anniversary videos (table video). */
	static Object newsList(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> a : req.store.rows("activity")) {
			if ("0".equals(a.get("ruletype"))) {
				list.add(Json.obj("activity_id", a.get("id"), "name", a.get("name"), "image", req.file(a.get("image")),
						"from", a.get("intro"), "starttime", Store.millis(a.get("start")), "endtime", Store.millis(a.get("end")),
						"totalclick", a.get("clicks")));
			}
		}
		List<Object> videos = new ArrayList<>();
		for (Map<String, String> v : req.store.rows("video")) {
			videos.add(Json.obj("name", v.get("name"), "image", req.file(v.get("image")), "url", req.url(v.get("url"))));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("activeinfolist", list);
		reply.put("videoinfolist", videos);
		return reply;
	}

	/** clientapi/activeinfodetail.do: one activity's texts (a read counts as a click). */
	static Object newsDetail(Request req) {
		Map<String, String> a = req.store.find("activity", "id", req.param("activity_id", ""));
		if (a == null) {
			return ShopServer.refuse("0003", "活动不存在");
		}
		synchronized (req.store) {
			a.put("clicks", String.valueOf(Integer.parseInt(a.get("clicks")) + 1));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("activeinfo", Json.obj("name", a.get("name"), "image", req.file(a.get("image")),
				"starttime", Store.millis(a.get("start")), "endtime", Store.millis(a.get("end")),
				"create_time", Store.millis(a.get("created")), "activity_about", a.get("intro"),
				"activity_desc", a.get("rules"), "activity_content", a.get("content")));
		return reply;
	}

	// ---------------------------------------------------------------- red packets

	private static List<Map<String, String>> grabs(Request req, String group) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> g : req.store.rows("grab")) {
			if (g.get("group").equals(group)) {
				list.add(g);
			}
		}
		return list;
	}

	private static int grabbedToday(List<Map<String, String>> grabs) {
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		int n = 0;
		for (Map<String, String> g : grabs) {
			n += Long.parseLong(g.get("time")) >= today ? 1 : 0;
		}
		return n;
	}

	/** couponGroup/queryCoupongroup.do: the campaigns (state 1 upcoming, 2 running, 3 ended, 4 all gone), one page (pageNum, pageSize). */
	static Object groups(Request req) {
		List<Map<String, String>> rows = req.store.rows("coupongroup");
		int page = Integer.parseInt(req.param("pageNum", "1"));
		int size = Integer.parseInt(req.param("pageSize", "10"));
		List<Object> list = new ArrayList<>();
		for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
			Map<String, String> c = rows.get(i);
			int state = state(c);
			int shown = state == 6 ? 1 : state == 7 ? 3 : grabs(req, c.get("id")).size() >= Integer.parseInt(c.get("total")) ? 4 : 2;
			list.add(Json.obj("groupId", c.get("id"), "group_title", c.get("title"), "start_time", Store.millis(c.get("start")),
					"end_time", Store.millis(c.get("end")), "state", shown));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("sysDate", System.currentTimeMillis());
		reply.put("couponGroupList", list);
		return reply;
	}

	/**
	 * couponGroup/coupongroupdetail.do: a campaign as the user (userid) sees it: getstate 2 when
	 * grabbed, 1 when it can be grabbed, else 0; sharestate 2 once the packet was given away;
	 * daystate and totalstate 2 when today's or all packets are gone; and who grabbed. The
	 * campaign is kept as the one the user's codes are for.
	 */
	static Object packetDetail(Request req) {
		String user = req.param("userid", "");
		Map<String, String> c = req.store.find("coupongroup", "id", req.param("groupid", ""));
		if (c == null) {
			return ShopServer.refuse("0003", "活动不存在");
		}
		synchronized (req.store) {
			List<Map<String, String>> grabs = grabs(req, c.get("id"));
			Map<String, String> mine = null;
			List<Object> who = new ArrayList<>();
			for (Map<String, String> g : grabs) {
				mine = g.get("user_id").equals(user) ? g : mine;
				Map<String, String> u = req.store.find("user", "user_id", g.get("user_id"));
				who.add(Json.obj("createTime", Long.parseLong(g.get("time")), "user_icon", u == null ? "" : req.file(u.get("icon")),
						"user_name", u == null ? "" : u.get("name"), "userPhone", g.get("phone")));
			}
			int state = state(c);
			boolean allGone = grabs.size() >= Integer.parseInt(c.get("total"));
			boolean dayGone = grabbedToday(grabs) >= Integer.parseInt(c.get("daily"));
			Map<String, String> view = req.store.find("groupview", "user_id", user);
			if (view == null) {
				req.store.add("groupview", Store.row("user_id", user, "group", c.get("id")));
			} else {
				view.put("group", c.get("id"));
			}
			Map<String, Object> reply = ShopServer.ok("成功");
			reply.put("groupid", c.get("id"));
			reply.put("getstate", mine != null ? 2 : state == 5 && !allGone && !dayGone ? 1 : 0);
			reply.put("sharestate", mine != null && "1".equals(mine.get("shared")) ? 2 : 1);
			reply.put("daystate", dayGone ? 2 : 1);
			reply.put("totalstate", allGone || state == 7 ? 2 : state == 6 ? 0 : 1);
			reply.put("accountCouponGroupList", who);
			return reply;
		}
	}

	/** couponGroup/sendverifycode.do: a new SMS code for an 11-digit mobile number, kept by the server (table verifycode). */
	static Object sendCode(Request req) {
		return Users.sendCode(req, "verifycode", "0010", "手机号码格式不正确");
	}

	/**
	 * couponGroup/checkverifycode.do: with the code last sent to the mobile, the user grabs a
	 * packet of the campaign last opened (its coupons become the user's, table couponref with the
	 * campaign as group), once per phone, while packets are left today and in all; a wrong code is
	 * refused.
	 */
	static Object checkCode(Request req) {
		String mobile = req.param("mobile", "");
		synchronized (req.store) {
			Map<String, String> sent = req.store.find("verifycode", "phone", mobile);
			if (sent == null || !sent.get("code").equals(req.param("verifycode", ""))) {
				return ShopServer.refuse("0022", "验证码错误");
			}
			req.store.remove("verifycode", sent);
			Map<String, String> view = req.store.find("groupview", "user_id", req.param("user_id", ""));
			Map<String, String> c = view == null ? null : req.store.find("coupongroup", "id", view.get("group"));
			if (c == null || state(c) != 5) {
				return ShopServer.refuse("0003", "活动不存在");
			}
			List<Map<String, String>> grabs = grabs(req, c.get("id"));
			for (Map<String, String> g : grabs) {
				if (g.get("phone").equals(mobile)) {
					return ShopServer.refuse("0025", "该手机号已领取过红包");
				}
			}
			if (grabs.size() >= Integer.parseInt(c.get("total")) || grabbedToday(grabs) >= Integer.parseInt(c.get("daily"))) {
				return ShopServer.refuse("0026", "红包已经领光了");
			}
			req.store.add("grab", Store.row("group", c.get("id"), "user_id", req.param("user_id", ""), "phone", mobile,
					"time", String.valueOf(System.currentTimeMillis()), "shared", "0"));
			for (String coupon : c.get("coupons").split(",")) {
				req.store.add("couponref", Store.row("id", req.store.nextId("CR"), "coupon", coupon, "user_id", req.param("user_id", ""),
						"state", "0", "time", String.valueOf(System.currentTimeMillis()), "group", c.get("id")));
			}
		}
		return ShopServer.ok("领取成功");
	}

	/**
	 * couponGroup/sharetofriend.do: the user gives the packet grabbed in a campaign (groupid) to a
	 * friend's 11-digit phone (sharephone) with a message; once.
	 */
	static Object give(Request req) {
		if (!req.param("sharephone", "").matches("1\\d{10}")) {
			return ShopServer.refuse("0010", "手机号码格式不正确");
		}
		synchronized (req.store) {
			Map<String, String> mine = null;
			for (Map<String, String> g : grabs(req, req.param("groupid", ""))) {
				mine = g.get("user_id").equals(req.param("user_id")) ? g : mine;
			}
			if (mine == null) {
				return ShopServer.refuse("0023", "您还没有抢到红包");
			}
			if ("1".equals(mine.get("shared"))) {
				return ShopServer.refuse("0024", "红包已经送出");
			}
			mine.put("shared", "1");
			req.store.add("gift", Store.row("group", mine.get("group"), "user_id", mine.get("user_id"), "from", req.param("username", ""),
					"to", req.param("sharename", ""), "phone", req.param("sharephone"), "message", req.param("msgcontent", ""),
					"url", req.param("msgurl", "")));
		}
		return ShopServer.ok("发送成功");
	}

	/**
	 * coupon/mycoupongroup.do: the coupons of the user's red packets, those still to use (state 1)
	 * or the others (state 0: item state 3 used, 2 given away, 0 expired).
	 */
	static Object myPackets(Request req) {
		boolean valid = "1".equals(req.param("state"));
		List<Object> list = new ArrayList<>();
		String group = "";
		synchronized (req.store) {
			for (Map<String, String> ref : req.store.rows("couponref")) {
				if (!ref.get("user_id").equals(req.param("user_id")) || ref.getOrDefault("group", "").isEmpty()) {
					continue;
				}
				Map<String, String> c = req.store.find("coupon", "id", ref.get("coupon"));
				int state = Store.millis(c.get("end")) < System.currentTimeMillis() ? 0 : "1".equals(ref.get("state")) ? 3
						: "2".equals(ref.get("state")) ? 2 : 1;
				if (valid == (state == 1)) {
					group = ref.get("group");
					list.add(Json.obj("state", state, "coupon_code", ref.get("id"), "couponref_id", ref.get("id"),
							"coupon", Json.obj("coupon_id", c.get("id"), "verify_startTime", Store.millis(c.get("start")),
									"verify_endTime", Store.millis(c.get("end")), "coupon_type", Integer.parseInt(c.get("type")),
									"coupon_sum", Double.parseDouble(c.get("sum")), "coupon_minus_target", Double.parseDouble(c.get("target")),
									"coupon_minus", Double.parseDouble(c.get("minus")), "coupon_mode", Integer.parseInt(c.get("mode")),
									"coupon_scope", c.get("scope"), "coupon_condition", c.get("scope"), "outlet_type", 1)));
				}
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("groupid", group);
		reply.put("accountcouponreflist", list);
		return reply;
	}

	/** couponGroup/sharesinglecoupon.do: the user gives one coupon of a red packet (couponref_id) to a phone (userphone), once. */
	static Object giveCoupon(Request req) {
		synchronized (req.store) {
			Map<String, String> ref = req.store.find("couponref", "id", req.param("couponref_id", ""));
			if (ref == null || !ref.get("user_id").equals(req.param("user_id"))) {
				return ShopServer.refuse("0021", "优惠券不存在");
			}
			if (!"0".equals(ref.get("state"))) {
				return ShopServer.refuse("0024", "该优惠券已使用或已转赠");
			}
			if (!req.param("userphone", "").matches("1\\d{10}")) {
				return ShopServer.refuse("0010", "手机号码格式不正确");
			}
			ref.put("state", "2");
			req.store.add("gift", Store.row("group", ref.getOrDefault("group", ""), "user_id", ref.get("user_id"), "from", "", "to", "",
					"phone", req.param("userphone"), "message", ref.get("id"), "url", ""));
		}
		return ShopServer.ok("转赠成功");
	}

	/** clientapi/getactivityuserrss.do: the activities the user follows, by state (type 1 upcoming, 2 running, 3 ended). */
	static Object followed(Request req) {
		int wanted = "1".equals(req.param("type")) ? 6 : "2".equals(req.param("type")) ? 5 : 7;
		List<Object> list = new ArrayList<>();
		for (Map<String, String> row : req.store.rows("operate")) {
			Map<String, String> a = req.store.find("activity", "id", row.get("id"));
			if ("2".equals(row.get("infotype")) && "rss".equals(row.get("type")) && row.get("user_id").equals(req.param("user_id"))
					&& a != null && state(a) == wanted) {
				list.add(Json.obj("activity_id", a.get("id"), "activity_name", a.get("name"), "activity_image", req.file(a.get("image")),
						"activity_starttime", Store.millis(a.get("start")), "activity_endtime", Store.millis(a.get("end")),
						"groupPrice", Store.number(a.get("groupprice")), "goods_price", Store.number(a.get("price")),
						"ext_totaluser", Integer.parseInt(a.get("buyers")), "totalrss", Integer.parseInt(a.get("rss"))));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("resultcount", list.size());
		reply.put("servicetime", System.currentTimeMillis());
		reply.put("resultlist", list);
		return reply;
	}

	/** clientapi/showmyluck.do: the user's shake prizes (table prize), valid (state 0) or not (1). */
	static Object prizes(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> p : req.store.rows("prize")) {
			if (p.get("user_id").equals(req.param("user_id")) && p.get("state").equals(req.param("state"))) {
				list.add(Json.obj("get_state", p.get("get_state"), "prize_about", p.get("about"), "prize_date", p.get("date"),
						"prize_level", Integer.parseInt(p.get("level")), "prize_value", p.get("value"), "prizeoff_date", p.get("offdate"),
						"prize_type", Integer.parseInt(p.get("type")), "server_phone", p.get("phone"), "reach_date", Integer.parseInt(p.get("reach")),
						"reach_desc", p.get("reach_desc"), "code", p.get("code")));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("list", list);
		return reply;
	}

	/** router activity.notice: the cities of the activities portal, and the name of the one asked for (cityId). */
	static Object notice(Request req) {
		Map<String, String> city = req.store.find("city", "id", req.param("cityId", ""));
		if (city == null) {
			return ShopServer.refuse("0003", "城市不存在");
		}
		List<Object> cities = new ArrayList<>();
		for (Map<String, String> c : req.store.rows("city")) {
			cities.add(Json.obj("cityId", c.get("id"), "name", c.get("name")));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("cityId", city.get("id"));
		reply.put("cityName", city.get("name"));
		reply.put("cities", cities);
		return reply;
	}
}
