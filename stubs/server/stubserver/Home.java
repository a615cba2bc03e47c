// Part of the stand-in for the shop's server, which can't be had (stubs/server): the home page's and "more" endpoints (mainpage.do, updateinfo.do, feedback.do, router reply.rate).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Home screen and "more" endpoints of the stand-in server. */
final class Home {

	private Home() {
	}

	/** clientapi/mainpage.do: the running hot activities (not yet ended) and the module icons. */
	static Object mainpage(Request req) {
		long now = System.currentTimeMillis();
		List<Object> hot = new ArrayList<>();
		for (Map<String, String> a : req.store.rows("activity")) {
			long end = Store.millis(a.get("end"));
			if (end < now) {
				continue;
			}
			hot.add(Json.obj(
					"activity_id", a.get("id"),
					"activity_image", req.file(a.get("image")),
					"activity_name", a.get("name"),
					"activity_starttime", Store.millis(a.get("start")),
					"activity_endtime", end,
					"ext_pernumber", Integer.parseInt(a.get("pernumber")),
					"goods_price", Store.number(a.get("price")),
					"groupprice", Store.number(a.get("groupprice")),
					"activity_ruletype", Integer.parseInt(a.get("ruletype")),
					"activity_about", req.url(a.get("about"))));
		}
		List<Object> icons = new ArrayList<>();
		for (Map<String, String> m : req.store.rows("module")) {
			icons.add(Json.obj("icon", req.file(m.get("icon")), "name", m.get("name"),
					"type", Integer.parseInt(m.get("type"))));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("hotactivitylist", hot);
		reply.put("iconlist", icons);
		return reply;
	}

	/** clientapi/updateinfo.do: the newest app version (first row of table version), with its package's URL. */
	static Object updateinfo(Request req) {
		List<Map<String, String>> rows = req.store.rows("version");
		if (rows.isEmpty()) {
			return ShopServer.ok("已是最新版本");
		}
		Map<String, String> v = rows.get(0);
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("appInfo", Json.obj(
				"appVersion", v.get("appVersion"),
				"appInfo", v.get("appInfo"),
				"appVersionName", v.get("appVersionName"),
				"appPath", req.file(v.get("file"))));
		return reply;
	}

	/** clientapi/feedback.do: the user's (user_id, may be empty) opinion om_content, with an e-mail and phone, kept in table feedback. */
	static Object feedback(Request req) {
		String content = req.param("om_content", "").trim();
		if (content.isEmpty()) {
			return ShopServer.refuse("0034", "请输入反馈内容");
		}
		req.store.add("feedback", Store.row("user_id", req.param("user_id", ""), "content", content,
				"email", req.param("user_email", ""), "phone", req.param("user_phone", ""), "time", String.valueOf(System.currentTimeMillis())));
		return ShopServer.ok("反馈成功");
	}

	/**
	 * router reply.rate: the caller (sessionId) rates rid, the shop's reply to their feedback
	 * (table reply), with rate stars (1 to 5, "4.0" as the app sends it); a reply is rated once.
	 */
	static Object rate(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return ShopServer.refuse("0009", "请先登录");
		}
		double rate;
		try {
			rate = Double.parseDouble(req.param("rate", ""));
		} catch (NumberFormatException e) {
			rate = 0;
		}
		if (rate < 1 || rate > 5) {
			return ShopServer.refuse("0062", "评分须为1到5星");
		}
		synchronized (req.store) {
			Map<String, String> reply = req.store.find("reply", "rid", req.param("rid"));
			if (reply == null || !userId.equals(reply.get("user_id"))) {
				return ShopServer.refuse("0061", "回复不存在");
			}
			if (!reply.get("rate").isEmpty()) {
				return ShopServer.refuse("0063", "您已评价过该回复");
			}
			reply.put("rate", String.valueOf((int) rate));
		}
		return ShopServer.ok("评价成功");
	}
}
