// Part of the stand-in for the shop's server, which can't be had (stubs/server): the goods endpoints (list, categories, detail, stock, praise/collect/share).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Goods endpoints of the stand-in server: the catalogue (tables category, goods, stock) and what users do with it (table operate). */
final class Goods {

	private Goods() {
	}

	/**
	 * clientapi/goodslist.do: the goods of a second-level category (cate_ids) or whose name holds
	 * the keywords, sorted by ordertype (0 as listed, 1 price rising, 2 price falling), one page
	 * (currentpage from 1, pagesize); resultcount is the count of all that match.
	 */
	static Object list(Request req) {
		String cate = req.param("cate_ids", "");
		String keywords = req.param("keywords", "").trim();
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> g : req.store.rows("goods")) {
			if ((cate.isEmpty() || cate.equals(g.get("cate"))) && g.get("name").contains(keywords)) {
				found.add(g);
			}
		}
		Comparator<Map<String, String>> byPrice = Comparator.comparingDouble(g -> Double.parseDouble(g.get("vipprice")));
		String order = req.param("ordertype", "0");
		if ("1".equals(order)) {
			found.sort(byPrice);
		} else if ("2".equals(order)) {
			found.sort(byPrice.reversed());
		}
		int page = Integer.parseInt(req.param("currentpage", "1"));
		int size = Integer.parseInt(req.param("pagesize", "10"));
		List<Object> items = new ArrayList<>();
		for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
			Map<String, String> g = found.get(i);
			items.add(Json.obj(
					"goods_id", g.get("id"),
					"goods_name", g.get("name"),
					"goods_image", req.file(images(g)[0]),
					"goods_vipprice", Double.parseDouble(g.get("vipprice")),
					"goods_price", Double.parseDouble(g.get("price")),
					"totalcollect", Integer.parseInt(g.get("collect")),
					"tag_business", Integer.parseInt(g.get("tag"))));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("resultcount", found.size());
		reply.put("goodslist", items);
		return reply;
	}

	/** clientapi/goodspcatecatelist.do: the top categories, each with its second-level ones. */
	static Object categories(Request req) {
		List<Map<String, String>> rows = req.store.rows("category");
		List<Object> tops = new ArrayList<>();
		for (Map<String, String> top : rows) {
			if (!top.get("parent").isEmpty()) {
				continue;
			}
			List<Object> children = new ArrayList<>();
			for (Map<String, String> c : rows) {
				if (top.get("id").equals(c.get("parent"))) {
					children.add(Json.obj("cate_id", c.get("id"), "cate_name", c.get("name"), "cate_icon", req.file(c.get("icon"))));
				}
			}
			tops.add(Json.obj("pcate_id", top.get("id"), "pcate_name", top.get("name"), "pcate_icon", req.file(top.get("icon")),
					"twocatelist", children));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("cateList", tops);
		return reply;
	}

	/** clientapi/goodsinfo.do: one goods with its pictures, attributes and counts. */
	static Object info(Request req) {
		Map<String, String> g = req.store.find("goods", "id", req.param("goods_id"));
		if (g == null) {
			return ShopServer.refuse("0003", "商品不存在");
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("goodsinfo", info(req, g));
		return reply;
	}

	/** The goods-info object of a goods, as goodsinfo.do hands it out. */
	static Map<String, Object> info(Request req, Map<String, String> g) {
		List<Object> pictures = new ArrayList<>();
		for (String image : images(g)) {
			pictures.add(req.file(image));
		}
		Map<String, Object> attr = new LinkedHashMap<>();
		for (String pair : g.get("attr").split(";")) {
			int colon = pair.indexOf(':');
			if (colon > 0) {
				attr.put(pair.substring(0, colon), pair.substring(colon + 1));
			}
		}
		synchronized (req.store) {
			return Json.obj(
					"goods_id", g.get("id"),
					"goods_name", g.get("name"),
					"goods_vipprice", Double.parseDouble(g.get("vipprice")),
					"goods_price", Double.parseDouble(g.get("price")),
					"praisecount", Integer.parseInt(g.get("praise")),
					"sharecount", Integer.parseInt(g.get("share")),
					"collectcount", Integer.parseInt(g.get("collect")),
					"goods_image", pictures.get(0),
					"goods_images", pictures,
					"outlet_phone", g.get("phone").isEmpty() ? null : g.get("phone"),
					"goods_attr", attr);
		}
	}

	/** clientapi/goodsdescinfo.do: the HTML description of a goods. */
	static Object desc(Request req) {
		Map<String, String> g = req.store.find("goods", "id", req.param("goods_id"));
		if (g == null) {
			return ShopServer.refuse("0003", "商品不存在");
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("goods_desc", g.get("desc"));
		return reply;
	}

	/**
	 * clientapi/getgoodsstockinfo.do: the sizes and colours of a goods, the pieces in stock of each
	 * pair, and their sum.
	 */
	static Object stock(Request req) {
		Map<String, String> g = req.store.find("goods", "id", req.param("goods_id"));
		if (g == null) {
			return ShopServer.refuse("0003", "商品不存在");
		}
		Map<String, Object> sizes = new LinkedHashMap<>();
		Map<String, Object> colors = new LinkedHashMap<>();
		List<Object> pairs = new ArrayList<>();
		int sum = 0;
		synchronized (req.store) {
			for (Map<String, String> s : req.store.rows("stock")) {
				if (g.get("id").equals(s.get("goods"))) {
					sizes.put(s.get("size_id"), Json.obj("GOODS_SIZE", s.get("size"), "GOODS_SIZE_ID", s.get("size_id")));
					colors.put(s.get("color_id"), Json.obj("GOODS_COLOR", s.get("color"), "GOODS_COLOR_ID", s.get("color_id")));
					int num = Integer.parseInt(s.get("num"));
					pairs.add(Json.obj("goods_size_id", s.get("size_id"), "goods_color_id", s.get("color_id"), "goods_num", num));
					sum += num;
				}
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("goods_id", g.get("id"));
		reply.put("goods_name", g.get("name"));
		reply.put("goods_image", req.file(images(g)[0]));
		reply.put("goods_vipprice", Double.parseDouble(g.get("vipprice")));
		reply.put("goods_sum", sum);
		reply.put("goodssizelist", new ArrayList<>(sizes.values()));
		reply.put("goodscolorlist", new ArrayList<>(colors.values()));
		reply.put("goodsstocklist", pairs);
		return reply;
	}

	/**
	 * clientapi/operategoods.do: the user (user_id) praises, collects or shares a goods
	 * (operatetype praise, collect, shared) or takes back a praise or collection (-praise,
	 * -collect); the goods' counts follow.
	 */
	static Object operate(Request req) {
		Map<String, String> g = req.store.find("goods", "id", req.param("goods_id"));
		if (g == null) {
			return ShopServer.refuse("0003", "商品不存在");
		}
		return operate(req, "1", g, "collect");
	}

	/**
	 * Praise and collection (or follow: collectType "rss") and share of one thing of an infotype
	 * (1 goods, 2 activities, ...): each praise and collection is a row of table operate (infotype,
	 * id, user_id, type), and the thing's own counts (fields named as the types, and share) follow.
	 */
	static Object operate(Request req, String infotype, Map<String, String> thing, String collectType) {
		String userId = req.param("user_id", "");
		String type = req.param("operatetype", "");
		String kind = type.startsWith("-") ? type.substring(1) : type;
		synchronized (req.store) {
			if (req.store.find("user", "user_id", userId) == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			if ("shared".equals(type)) {
				count(thing, "share", 1);
				return ShopServer.ok("分享成功");
			}
			if (!"praise".equals(kind) && !collectType.equals(kind)) {
				return ShopServer.refuse("0004", "操作类型错误");
			}
			Map<String, String> done = null;
			for (Map<String, String> row : req.store.rows("operate")) {
				if (infotype.equals(row.get("infotype")) && thing.get("id").equals(row.get("id"))
						&& userId.equals(row.get("user_id")) && kind.equals(row.get("type"))) {
					done = row;
				}
			}
			boolean praise = "praise".equals(kind);
			if (type.startsWith("-")) {
				if (done == null) {
					return ShopServer.refuse("0006", praise ? "您还没有赞过" : "您还没有收藏");
				}
				req.store.remove("operate", done);
				count(thing, kind, -1);
				return ShopServer.ok("已取消");
			}
			if (done != null) {
				return ShopServer.refuse("0005", praise ? "您已经赞过了" : "您已经收藏过了");
			}
			Map<String, String> row = new LinkedHashMap<>();
			row.put("infotype", infotype);
			row.put("id", thing.get("id"));
			row.put("user_id", userId);
			row.put("type", kind);
			req.store.add("operate", row);
			count(thing, kind, 1);
			return ShopServer.ok(praise ? "点赞成功" : "收藏成功");
		}
	}

	/**
	 * clientapi/pcidlistbyuser.do: the ids of the things of an infotype that the user praised
	 * (pidlist) and collected or followed (cidlist).
	 */
	static Object idsByUser(Request req) {
		String userId = req.param("user_id", "");
		String infotype = req.param("infotype", "");
		List<String> praised = new ArrayList<>();
		List<String> collected = new ArrayList<>();
		for (Map<String, String> row : req.store.rows("operate")) {
			if (infotype.equals(row.get("infotype")) && userId.equals(row.get("user_id"))) {
				("praise".equals(row.get("type")) ? praised : collected).add(row.get("id"));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("pidlist", praised);
		reply.put("cidlist", collected);
		return reply;
	}

	private static void count(Map<String, String> thing, String field, int by) {
		thing.put(field, String.valueOf(Integer.parseInt(thing.get(field)) + by));
	}

	private static String[] images(Map<String, String> g) {
		return g.get("images").split(",");
	}

	/** clientapi/getgoodscollectbyuserid.do: the goods the user collected (state 5: on sale). */
	static Object collected(Request req) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> row : req.store.rows("operate")) {
			Map<String, String> g = req.store.find("goods", "id", row.get("id"));
			if ("1".equals(row.get("infotype")) && "collect".equals(row.get("type")) && row.get("user_id").equals(req.param("user_id"))
					&& g != null) {
				list.add(Json.obj("goods_id", g.get("id"), "goods_name", g.get("name"), "goods_image", req.file(images(g)[0]),
						"goods_vipprice", Double.parseDouble(g.get("vipprice")), "goods_price", Double.parseDouble(g.get("price")),
						"totalcollect", Integer.parseInt(g.get("collect")), "tag_business", Integer.parseInt(g.get("tag")), "state", 5));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("goodscollect", list);
		return reply;
	}
}
