// Part of the stand-in for the shop's server, which can't be had (stubs/server): the wardrobe endpoints (categories, a user's clothes and their pictures, brands, outfits).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Wardrobe endpoints of the stand-in server. Tables: wardcate (categories; a top one has no
 * parent), brand, wardrobe (a user's clothes: id, user_id, cate (a second-level category), about,
 * brand, brand_id, is_cover), wardimage (the pictures of a clothing item: id, wardrobe, file,
 * is_main), wardrobesum (a user's wardrobe: id, user_id, is_open), matchmodel (the slots of each
 * outfit model), match (a user's outfits: id, user_id, model, items as slot:clothing pairs).
 */
final class Wardrobe {

	private Wardrobe() {
	}

	private static Map<String, Object> noUser() {
		return ShopServer.refuse("0201", "用户不存在");
	}

	private static Map<String, Object> noItem() {
		return ShopServer.refuse("0601", "衣物不存在");
	}

	private static Map<String, Object> badCategory() {
		return ShopServer.refuse("0102", "分类不正确");
	}

	/** clientapi/wardrobecategorylist.do: the categories, each top one with its second-level ones. */
	static Object categories(Request req) {
		if (Orders.user(req) == null) {
			return noUser();
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("wardcateList", categories(req, "", 1));
		return reply;
	}

	private static List<Object> categories(Request req, String parent, int level) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> c : req.store.rows("wardcate")) {
			if (parent.equals(c.get("parent"))) {
				List<Object> children = categories(req, c.get("id"), level + 1);
				list.add(Json.obj("cate_id", c.get("id"), "cate_name", c.get("name"), "cate_level", String.valueOf(level),
						"cate_parentid", parent, "wardrobe_categoryList", children.isEmpty() ? null : children));
			}
		}
		return list;
	}

	/** The second-level category cate_id under the top one cate_parentid, or null. */
	private static Map<String, String> category(Request req) {
		Map<String, String> c = req.store.find("wardcate", "id", req.param("cate_id"));
		return c == null || c.get("parent").isEmpty() || !c.get("parent").equals(req.param("cate_parentid")) ? null : c;
	}

	/** The top category of a clothing item. */
	private static Map<String, String> parent(Request req, Map<String, String> item) {
		return req.store.find("wardcate", "id", req.store.find("wardcate", "id", item.get("cate")).get("parent"));
	}

	/** The user's wardrobe (its open state), made closed on first use. */
	private static Map<String, String> wardrobe(Request req, String userId) {
		Map<String, String> w = req.store.find("wardrobesum", "user_id", userId);
		if (w == null) {
			w = Store.row("id", req.store.nextId("WS"), "user_id", userId, "is_open", "0");
			req.store.add("wardrobesum", w);
		}
		return w;
	}

	/** The user's clothing item wardrobe_id, or null. */
	private static Map<String, String> item(Request req) {
		Map<String, String> item = req.store.find("wardrobe", "id", req.param("wardrobe_id"));
		return item == null || !item.get("user_id").equals(req.param("user_id")) ? null : item;
	}

	private static List<Map<String, String>> items(Request req) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> w : req.store.rows("wardrobe")) {
			if (w.get("user_id").equals(req.param("user_id"))) {
				found.add(w);
			}
		}
		return found;
	}

	private static List<Map<String, String>> images(Request req, Map<String, String> item) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> i : req.store.rows("wardimage")) {
			if (i.get("wardrobe").equals(item.get("id"))) {
				found.add(i);
			}
		}
		return found;
	}

	/** The URL of an item's main picture. */
	private static String mainImage(Request req, Map<String, String> item) {
		for (Map<String, String> i : images(req, item)) {
			if ("1".equals(i.get("is_main"))) {
				return req.file(i.get("file"));
			}
		}
		return "";
	}

	/** Keeps an uploaded picture as one of the item's. */
	private static void addImage(Request req, Map<String, String> item, Request.Part file, String main) {
		req.store.add("wardimage", Store.row("id", req.store.nextId("WI"), "wardrobe", item.get("id"),
				"file", req.store.keepUpload(file.filename, file.data), "is_main", main));
	}

	/** A clothing item as the lists show it. */
	private static Map<String, Object> listItem(Request req, Map<String, String> item) {
		return Json.obj(
				"wardrobe_id", item.get("id"),
				"cate_parentname", parent(req, item).get("name"),
				"cate_name", req.store.find("wardcate", "id", item.get("cate")).get("name"),
				"brand_name", item.get("brand"),
				"wardrobe_about", item.get("about"),
				"is_cover", item.get("is_cover"),
				"wardrobe_image", mainImage(req, item));
	}

	/**
	 * clientapi/wardrobe_sum.do: per top category (its field prefix in column sum) the number of
	 * the user's clothes and the main picture of its cover item ("" when none is the cover), and
	 * whether the wardrobe is open.
	 */
	static Object sum(Request req) {
		synchronized (req.store) {
			if (Orders.user(req) == null) {
				return noUser();
			}
			Map<String, String> w = wardrobe(req, req.param("user_id"));
			Map<String, Object> info = Json.obj("wardrobesum_id", w.get("id"));
			for (Map<String, String> c : req.store.rows("wardcate")) {
				if (c.get("parent").isEmpty()) {
					int count = 0;
					String cover = "";
					for (Map<String, String> item : items(req)) {
						if (parent(req, item) == c) {
							count++;
							cover = "1".equals(item.get("is_cover")) ? mainImage(req, item) : cover;
						}
					}
					info.put("wardrobe_" + c.get("sum") + "sum", String.valueOf(count));
					info.put("wardrobe_" + c.get("sum") + "image", cover);
				}
			}
			info.put("is_open", w.get("is_open"));
			return Json.obj("wardrobe_suminfo", info);
		}
	}

	/** clientapi/wardrobe_openclose.do: opens (is_open 1) or closes (0) the user's wardrobe to others. */
	static Object openClose(Request req) {
		String open = req.param("is_open", "");
		if (!open.equals("0") && !open.equals("1")) {
			return ShopServer.refuse("0102", "必填参数值不合法");
		}
		synchronized (req.store) {
			if (Orders.user(req) == null) {
				return noUser();
			}
			wardrobe(req, req.param("user_id")).put("is_open", open);
		}
		return ShopServer.ok(open.equals("1") ? "衣橱已公开" : "衣橱已关闭");
	}

	/** clientapi/brandsearch.do: the brands whose name holds brand_name (any case). */
	static Object brands(Request req) {
		String name = req.param("brand_name", "").trim().toLowerCase();
		List<Object> found = new ArrayList<>();
		for (Map<String, String> b : req.store.rows("brand")) {
			if (b.get("name").toLowerCase().contains(name)) {
				found.add(Json.obj("brand_name", b.get("name"), "brand_id", b.get("id")));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("brandList", found);
		return reply;
	}

	/**
	 * clientapi/addwardrobe.do: a new clothing item of the user in a second-level category
	 * (cate_id under cate_parentid), with a description, a brand and its first picture (part
	 * file), which becomes its main picture.
	 */
	static Object add(Request req) {
		Request.Part file = req.files.stream().filter(p -> p.name.equals("file")).findFirst().orElse(null);
		synchronized (req.store) {
			if (Orders.user(req) == null) {
				return noUser();
			}
			Map<String, String> cate = category(req);
			if (cate == null) {
				return badCategory();
			}
			if (file == null) {
				return ShopServer.refuse("0101", "请上传衣物图片");
			}
			Map<String, String> item = Store.row("id", req.store.nextId("W"), "user_id", req.param("user_id"),
					"cate", cate.get("id"), "about", req.param("wardrobe_about", ""), "brand", req.param("brand_name", ""),
					"brand_id", req.param("brand_id", "0"), "is_cover", "0");
			req.store.add("wardrobe", item);
			addImage(req, item, file, "1");
			Map<String, Object> reply = ShopServer.ok("添加成功");
			reply.put("wardrobe_id", item.get("id"));
			return reply;
		}
	}

	/** clientapi/addwardrobeimage.do: more pictures (parts files) for a clothing item, ten at most in all. */
	static Object addImages(Request req) {
		synchronized (req.store) {
			Map<String, String> item = item(req);
			if (item == null) {
				return noItem();
			}
			List<Request.Part> files = req.files.stream().filter(p -> p.name.equals("files")).collect(Collectors.toList());
			if (files.isEmpty()) {
				return ShopServer.refuse("0101", "请上传衣物图片");
			}
			if (images(req, item).size() + files.size() > 10) {
				return ShopServer.refuse("0603", "衣橱图片超过10张");
			}
			for (Request.Part p : files) {
				addImage(req, item, p, "0");
			}
		}
		return ShopServer.ok("上传成功");
	}

	/** clientapi/wardrobeinfo.do: one clothing item of the user with its pictures. */
	static Object info(Request req) {
		synchronized (req.store) {
			Map<String, String> item = item(req);
			if (item == null) {
				return noItem();
			}
			List<Object> pictures = new ArrayList<>();
			for (Map<String, String> i : images(req, item)) {
				pictures.add(Json.obj("wardrobeimage_id", i.get("id"), "wardrobe_id", item.get("id"), "user_id", item.get("user_id"),
						"image_name", i.get("file"), "image_url", req.file(i.get("file")), "is_main", i.get("is_main")));
			}
			Map<String, Object> info = listItem(req, item);
			info.put("brand_id", item.get("brand_id"));
			info.put("cate_id", item.get("cate"));
			info.put("cate_parentid", parent(req, item).get("id"));
			info.put("imagelist", pictures);
			Map<String, Object> reply = ShopServer.ok("成功");
			reply.put("wardrobeinfo", info);
			return reply;
		}
	}

	/** The picture wardrobeimage_id of one of the user's items, or null. */
	private static Map<String, String> image(Request req) {
		Map<String, String> i = req.store.find("wardimage", "id", req.param("wardrobeimage_id"));
		Map<String, String> item = i == null ? null : req.store.find("wardrobe", "id", i.get("wardrobe"));
		return item == null || !item.get("user_id").equals(req.param("user_id")) ? null : i;
	}

	/** clientapi/setwardrobemainimage.do: one of the item's pictures becomes its main picture. */
	static Object setMainImage(Request req) {
		synchronized (req.store) {
			Map<String, String> item = item(req);
			Map<String, String> main = image(req);
			if (item == null || main == null || !main.get("wardrobe").equals(item.get("id"))) {
				return ShopServer.refuse("0601", "图片不存在");
			}
			for (Map<String, String> i : images(req, item)) {
				i.put("is_main", i == main ? "1" : "0");
			}
		}
		return ShopServer.ok("设置成功");
	}

	/**
	 * clientapi/deletewimage.do: deletes a picture of an item, never its last one; when it was the
	 * main picture, the first left takes its place.
	 */
	static Object deleteImage(Request req) {
		synchronized (req.store) {
			Map<String, String> gone = image(req);
			if (gone == null) {
				return ShopServer.refuse("0601", "图片不存在");
			}
			List<Map<String, String>> all = images(req, req.store.find("wardrobe", "id", gone.get("wardrobe")));
			if (all.size() == 1) {
				return ShopServer.refuse("0102", "至少保留一张图片");
			}
			req.store.remove("wardimage", gone);
			all.remove(gone);
			if ("1".equals(gone.get("is_main"))) {
				all.get(0).put("is_main", "1");
			}
		}
		return ShopServer.ok("删除成功");
	}

	/** clientapi/wardrobelist.do: the user's clothes of a top category (cate_parentid), or of one of its second-level ones (cate_id). */
	static Object list(Request req) {
		synchronized (req.store) {
			if (Orders.user(req) == null) {
				return noUser();
			}
			Map<String, String> top = req.store.find("wardcate", "id", req.param("cate_parentid"));
			if (top == null || !top.get("parent").isEmpty()) {
				return badCategory();
			}
			String cate = req.param("cate_id");
			List<Object> found = new ArrayList<>();
			for (Map<String, String> item : items(req)) {
				if (parent(req, item) == top && (cate == null || cate.equals(item.get("cate")))) {
					found.add(listItem(req, item));
				}
			}
			Map<String, Object> reply = ShopServer.ok("成功");
			reply.put("resultlist", found);
			return reply;
		}
	}

	/** clientapi/wardrobecover.do: the item becomes the cover of its top category, in place of any other. */
	static Object setCover(Request req) {
		synchronized (req.store) {
			Map<String, String> cover = item(req);
			if (cover == null) {
				return noItem();
			}
			for (Map<String, String> item : items(req)) {
				if (parent(req, item) == parent(req, cover)) {
					item.put("is_cover", item == cover ? "1" : "0");
				}
			}
		}
		return ShopServer.ok("设置成功");
	}

	/** clientapi/wardrobedel.do: deletes a clothing item with its pictures. */
	static Object delete(Request req) {
		synchronized (req.store) {
			Map<String, String> item = item(req);
			if (item == null) {
				return noItem();
			}
			for (Map<String, String> i : images(req, item)) {
				req.store.remove("wardimage", i);
			}
			req.store.remove("wardrobe", item);
		}
		return ShopServer.ok("删除成功");
	}

	/** clientapi/resetwardrobecate.do: moves an item to another category; moved to another top one, it is no longer a cover. */
	static Object setCategory(Request req) {
		synchronized (req.store) {
			Map<String, String> item = item(req);
			if (item == null) {
				return noItem();
			}
			Map<String, String> cate = category(req);
			if (cate == null) {
				return badCategory();
			}
			if (!cate.get("parent").equals(parent(req, item).get("id"))) {
				item.put("is_cover", "0");
			}
			item.put("cate", cate.get("id"));
		}
		return ShopServer.ok("设置成功");
	}

	/**
	 * clientapi/addmatch.do: a new outfit of the user: matchmodel_id, and matchlist (JSON: each
	 * slot modelref_id of that model with one of the user's clothes ext_id), two pieces at least.
	 */
	static Object addMatch(Request req) {
		List<Map<String, Object>> pieces;
		try {
			pieces = Json.objects(req.param("matchlist", ""));
		} catch (RuntimeException e) {
			return ShopServer.refuse("0102", "搭配数据不正确");
		}
		synchronized (req.store) {
			if (Orders.user(req) == null) {
				return noUser();
			}
			Map<String, String> model = req.store.find("matchmodel", "id", req.param("matchmodel_id"));
			if (model == null) {
				return ShopServer.refuse("0102", "搭配模型不存在");
			}
			List<String> slots = Arrays.asList(model.get("slots").split(","));
			List<String> items = new ArrayList<>();
			for (Map<String, Object> p : pieces) {
				Map<String, String> item = req.store.find("wardrobe", "id", Orders.str(p, "ext_id"));
				if (!slots.contains(Orders.str(p, "modelref_id")) || item == null || !item.get("user_id").equals(req.param("user_id"))) {
					return ShopServer.refuse("0102", "搭配数据不正确");
				}
				items.add(Orders.str(p, "modelref_id") + ":" + item.get("id"));
			}
			if (items.size() < 2) {
				return ShopServer.refuse("0102", "搭配至少需要两件衣物");
			}
			req.store.add("match", Store.row("id", req.store.nextId("M"), "user_id", req.param("user_id"),
					"model", model.get("id"), "items", String.join(",", items)));
		}
		return ShopServer.ok("添加成功");
	}

	/**
	 * clientapi/mymatch.do: the user's outfits, newest first, one page (currentpage from 1,
	 * pagesize); the n-th piece of an outfit names its fields with n (ext_id1, match_image1 ...).
	 * A piece whose clothing is gone is left out.
	 */
	static Object myMatches(Request req) {
		synchronized (req.store) {
			if (Orders.user(req) == null) {
				return noUser();
			}
			List<Map<String, String>> mine = new ArrayList<>();
			for (Map<String, String> m : req.store.rows("match")) {
				if (m.get("user_id").equals(req.param("user_id"))) {
					mine.add(m);
				}
			}
			Collections.reverse(mine);
			int page = Integer.parseInt(req.param("currentpage", "1"));
			int size = Integer.parseInt(req.param("pagesize", "5"));
			List<Object> matches = new ArrayList<>();
			for (int i = (page - 1) * size; i >= 0 && i < mine.size() && i < page * size; i++) {
				List<Object> pieces = new ArrayList<>();
				for (String piece : mine.get(i).get("items").split(",")) {
					String[] slotAndItem = piece.split(":");
					Map<String, String> item = req.store.find("wardrobe", "id", slotAndItem[1]);
					if (item != null) {
						int n = pieces.size() + 1;
						pieces.add(Json.obj("modelref_id" + n, slotAndItem[0], "ext_id" + n, item.get("id"),
								"match_image" + n, mainImage(req, item)));
					}
				}
				matches.add(Json.obj("match_id", mine.get(i).get("id"), "matchmodel_id", mine.get(i).get("model"), "list", pieces));
			}
			Map<String, Object> reply = ShopServer.ok("成功");
			reply.put("matchlist", matches);
			return reply;
		}
	}

	/** clientapi/delmymatch.do: deletes one of the user's outfits. */
	static Object deleteMatch(Request req) {
		synchronized (req.store) {
			Map<String, String> m = req.store.find("match", "id", req.param("match_id"));
			if (m == null || !m.get("user_id").equals(req.param("user_id"))) {
				return ShopServer.refuse("0601", "搭配不存在");
			}
			req.store.remove("match", m);
		}
		return ShopServer.ok("删除成功");
	}
}
