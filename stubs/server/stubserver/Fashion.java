// Part of the stand-in for the shop's server, which can't be had (stubs/server): fashion news, advised outfits and what users do with them.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fashion endpoints of the stand-in server. Tables: fashion (news articles), advise (outfits the
 * shop advises, made of goods), matchuser (which advised outfits each user is shown); praise,
 * collection and share go through Goods.operate.
 */
final class Fashion {

	/** The things clientapi/operateinformation.do acts on, by its type: their table and their infotype in table operate. */
	private static final Map<String, String[]> INFORMATION = Map.of(
			"5", new String[] { "health", "4" },
			"6", new String[] { "fashion", "5" });

	private Fashion() {
	}

	/** clientapi/fashionlist.do: the news articles with their counts. */
	static Object list(Request req) {
		List<Object> found = new ArrayList<>();
		synchronized (req.store) {
			for (Map<String, String> f : req.store.rows("fashion")) {
				found.add(Json.obj(
						"INFORMATION_ID", f.get("id"),
						"INFORMATION_NAME", f.get("name"),
						"INFORMATION_IMAGE", req.file(f.get("image")),
						"INFORMATION_AUTHOR", f.get("author"),
						"TOTALVISIT", f.get("visit"),
						"CREATE_TIME", Store.millis(f.get("created")),
						"TOTALPRAISE", Integer.parseInt(f.get("praise")),
						"TOTALCOLLECT", Integer.parseInt(f.get("collect")),
						"TOTALSHARE", Integer.parseInt(f.get("share"))));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("resultlist", found);
		return reply;
	}

	/** clientapi/fashioninfo.do: one article with its content; each reading counts a visit. */
	static Object info(Request req) {
		Map<String, String> f = req.store.find("fashion", "id", req.param("information_id"));
		if (f == null) {
			return ShopServer.refuse("0601", "内容不存在");
		}
		synchronized (req.store) {
			f.put("visit", String.valueOf(Integer.parseInt(f.get("visit")) + 1));
			return Json.obj(
					"INFORMATION_ID", f.get("id"),
					"INFORMATION_NAME", f.get("name"),
					"INFORMATION_IMAGE", req.file(f.get("image")),
					"INFORMATION_AUTHOR", f.get("author"),
					"TOTALVISIT", f.get("visit"),
					"INFORMATION_CONTENT", f.get("content"));
		}
	}

	/**
	 * clientapi/operateinformation.do: the user praises, collects or shares (operatetype) the
	 * information info_id of a type (5 health, 6 fashion), or takes a praise or collection back.
	 */
	static Object operate(Request req) {
		String[] kind = INFORMATION.get(req.param("type", ""));
		Map<String, String> thing = kind == null ? null : req.store.find(kind[0], "id", req.param("info_id"));
		if (thing == null) {
			return ShopServer.refuse("0601", "内容不存在");
		}
		return Goods.operate(req, kind[1], thing, "collect");
	}

	/** match/matchuser.do: the advised outfits the user is shown, each with its goods (ext_id1 ...). */
	static Object advised(Request req) {
		List<Object> found = new ArrayList<>();
		synchronized (req.store) {
			Map<String, String> user = Orders.user(req);
			if (user == null) {
				return ShopServer.refuse("0201", "用户不存在");
			}
			for (Map<String, String> mu : req.store.rows("matchuser")) {
				if (mu.get("user_id").equals(user.get("user_id"))) {
					Map<String, String> a = req.store.find("advise", "id", mu.get("advise"));
					found.add(Json.obj("matchuser_id", mu.get("id"), "user_id", user.get("user_id"), "vip_id", user.get("vip_id"),
							"sysadvise_id", a.get("id"), "create_time", String.valueOf(Store.millis(mu.get("created"))),
							"matchSYSAdvise", advice(req, a)));
				}
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("matchUserList", found);
		return reply;
	}

	private static Map<String, Object> advice(Request req, Map<String, String> a) {
		Map<String, Object> advice = Json.obj(
				"sysadvise_id", a.get("id"),
				"match_name", a.get("name"),
				"match_about", a.get("about"),
				"match_image", req.file(a.get("image")),
				"author", a.get("author"),
				"create_time", String.valueOf(Store.millis(a.get("created"))),
				"totalpraise", a.get("praise"),
				"totalcollect", a.get("collect"),
				"totalshare", a.get("share"));
		String[] goods = a.get("goods").split(",");
		for (int i = 0; i < goods.length; i++) {
			Map<String, String> g = req.store.find("goods", "id", goods[i]);
			advice.put("ext_id" + (i + 1), g.get("id"));
			advice.put("ext_name" + (i + 1), g.get("name"));
			advice.put("ext_image" + (i + 1), req.file(g.get("images").split(",")[0]));
		}
		return advice;
	}

	/** clientapi/operatesysadvise.do: the user praises, collects or shares an advised outfit (advise_id), or takes a praise or collection back. */
	static Object operateAdvice(Request req) {
		Map<String, String> a = req.store.find("advise", "id", req.param("advise_id"));
		if (a == null) {
			return ShopServer.refuse("0601", "内容不存在");
		}
		return Goods.operate(req, "3", a, "collect");
	}

	/** The things of an infotype in table operate that the user (user_id) collected, from their table. */
	private static List<Map<String, String>> collected(Request req, String infotype, String table) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : req.store.rows("operate")) {
			Map<String, String> thing = req.store.find(table, "id", row.get("id"));
			if (infotype.equals(row.get("infotype")) && "collect".equals(row.get("type"))
					&& row.get("user_id").equals(req.param("user_id")) && thing != null) {
				found.add(thing);
			}
		}
		return found;
	}

	/** clientapi/getinformationcollect.do: the articles of a type (5 health, 6 fashion) the user collected. */
	static Object collectedInformation(Request req) {
		String[] kind = INFORMATION.get(req.param("type", ""));
		List<Object> list = new ArrayList<>();
		for (Map<String, String> i : kind == null ? List.<Map<String, String>>of() : collected(req, kind[1], kind[0])) {
			list.add(Json.obj("info_id", i.get("id"), "name", i.get("name"), "author", i.get("author"),
					"content", i.get("content"), "image", req.file(i.get("image")), "totalcellect", Integer.parseInt(i.get("collect"))));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("resultlist", list);
		return reply;
	}

	/** clientapi/getsysadvisecollect.do: the advised outfits the user collected. */
	static Object collectedAdvice(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> a : collected(req, "3", "advise")) {
			list.add(Json.obj("sysadvise_id", a.get("id"), "match_name", a.get("name"), "match_about", a.get("about"),
					"match_image", req.file(a.get("image")), "totalcellect", a.get("collect")));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("resultlist", list);
		return reply;
	}
}
