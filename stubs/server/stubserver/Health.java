// Part of the stand-in for the shop's server, which can't be had (stubs/server): health articles and the anniversary's expressions.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Health articles (table health) and the expressions to download (table face). */
final class Health {

	private Health() {
	}

	/** clientapi/healthlist.do: the articles of a type (information_type; all when absent). */
	static Object list(Request req) {
		String type = req.param("information_type", "");
		List<Object> list = new ArrayList<>();
		for (Map<String, String> h : req.store.rows("health")) {
			if (type.isEmpty() || type.equals(h.get("type"))) {
				list.add(Json.obj("INFORMATION_ID", h.get("id"), "INFORMATION_NAME", h.get("name"), "INFORMATION_AUTHOR", h.get("author"),
						"INFORMATION_IMAGE", req.file(h.get("image")), "TOTALVISIT", h.get("visit"),
						"TOTALPRAISE", Integer.parseInt(h.get("praise")), "TOTALCOLLECT", Integer.parseInt(h.get("collect")),
						"TOTALSHARE", Integer.parseInt(h.get("share"))));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("resultlist", list);
		return reply;
	}

	/** clientapi/healthinfo.do: one article (information_id), read once more. */
	static Object info(Request req) {
		Map<String, String> h = req.store.find("health", "id", req.param("information_id", ""));
		if (h == null) {
			return ShopServer.refuse("0003", "文章不存在");
		}
		synchronized (req.store) {
			h.put("visit", String.valueOf(Integer.parseInt(h.get("visit")) + 1));
			Map<String, Object> reply = ShopServer.ok("成功");
			reply.put("resultInfo", Json.obj("INFORMATION_ID", h.get("id"), "INFORMATION_NAME", h.get("name"),
					"INFORMATION_ABOUT", h.get("about"), "INFORMATION_AUTHOR", h.get("author"), "INFORMATION_IMAGE", req.file(h.get("image")),
					"INFORMATION_CONTENT", h.get("content"), "CREATE_TIME", String.valueOf(Store.millis(h.get("created"))),
					"INFORMATION_TYPE", h.get("type"), "TOTALPRAISE", Integer.parseInt(h.get("praise")),
					"TOTALCOLLECT", Integer.parseInt(h.get("collect")), "TOTALSHARE", Integer.parseInt(h.get("share"))));
			return reply;
		}
	}

	/** clientapi/facelist.do: the expressions, each with the URL of its picture. */
	static Object faces(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> f : req.store.rows("face")) {
			list.add(Json.obj("name", f.get("name"), "image", req.file(f.get("image"))));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("facelist", list);
		return reply;
	}
}
