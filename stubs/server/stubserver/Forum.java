// Part of the stand-in for the shop's server, which can't be had (stubs/server): the forum and the search.
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The forum's router commands on the state: boards (table forum), their categories (forumcategory),
 * posts (topic) with their pictures (topicimage), replies (topicreply), praise (topicpraise) and the
 * posts users read (topicview); the activities a post can join (forumact); the search keywords
 * (searchkey) and the feedback with pictures (opinion).
 */
final class Forum {

	private Forum() {
	}

	private static Map<String, Object> notLoggedIn() {
		return ShopServer.refuse("0009", "请先登录");
	}

	// ---------------------------------------------------------------- boards and post lists

	/** router query.foundPage: all boards (gridList), the hot ones (bankuaiList), the adverts of position busTypeId (advsList). */
	static Object foundPage(Request req) {
		List<Object> grid = new ArrayList<>();
		List<Object> hot = new ArrayList<>();
		for (Map<String, String> f : req.store.rows("forum")) {
			grid.add(Json.obj("forumId", Integer.parseInt(f.get("id")), "forumName", f.get("name"), "hotFlag", f.get("hot"),
					"imageUrl", req.file(f.get("image"))));
			if ("1".equals(f.get("hot"))) {
				hot.add(Json.obj("forumId", Integer.parseInt(f.get("id")), "name", f.get("name"), "imageUrl", req.file(f.get("image"))));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("gridList", grid);
		reply.put("bankuaiList", hot);
		reply.put("advsList", adverts(req, req.param("busTypeId", "")));
		return reply;
	}

	private static List<Object> adverts(Request req, String position) {
		List<Object> advs = new ArrayList<>();
		for (Map<String, String> a : req.store.rows("advert")) {
			if (a.get("position").equals(position)) {
				advs.add(Json.obj("imageUrl", req.file(a.get("image")), "title", a.get("name"), "targetType", a.get("type"),
						"targetValue", "1".equals(a.get("type")) ? req.url(a.get("value")) : a.get("value")));
			}
		}
		return advs;
	}

	/**
	 * router query.foundAll: the posts of board forumId, newest first (isHot 1: most praised first),
	 * page by page (page from 1, pageSize); with the board's categories and banners (advert position 6).
	 */
	static Object foundAll(Request req) {
		String forumId = req.param("forumId", "");
		List<Map<String, String>> topics = new ArrayList<>();
		for (Map<String, String> t : req.store.rows("topic")) {
			if (t.get("forum").equals(forumId)) {
				topics.add(0, t);
			}
		}
		if ("1".equals(req.param("isHot"))) {
			topics.sort(Comparator.comparingInt(t -> -count(req, "topicpraise", t.get("id"))));
		}
		Map<String, Object> reply = page(req, topics);
		reply.put("categories", categories(req, forumId));
		reply.put("bannerList", adverts(req, "6"));
		return reply;
	}

	/** The categories of board forumId. */
	private static List<Object> categories(Request req, String forumId) {
		List<Object> categories = new ArrayList<>();
		for (Map<String, String> c : req.store.rows("forumcategory")) {
			if (c.get("forum").equals(forumId)) {
				categories.add(Json.obj("id", Integer.parseInt(c.get("id")), "name", c.get("name"), "imageUrl", req.file(c.get("image"))));
			}
		}
		return categories;
	}

	/** router query.foundCat: the posts of category areaId (of board forumId when one is sent), page by page; with its board's categories. */
	static Object foundCat(Request req) {
		String areaId = req.param("areaId", "");
		String forumId = req.param("forumId", "");
		List<Map<String, String>> topics = new ArrayList<>();
		for (Map<String, String> t : req.store.rows("topic")) {
			if (List.of(t.get("areas").split(",")).contains(areaId) && (forumId.isEmpty() || forumId.equals(t.get("forum")))) {
				topics.add(0, t);
			}
		}
		Map<String, String> area = req.store.find("forumcategory", "id", areaId);
		Map<String, Object> reply = page(req, topics);
		reply.put("categories", area == null ? List.of() : categories(req, area.get("forum")));
		return reply;
	}

	/** One page of posts (page from 1, pageSize) as the lists show them, and pageCount. */
	private static Map<String, Object> page(Request req, List<Map<String, String>> topics) {
		int size = Math.max(1, Integer.parseInt(req.param("pageSize", "15")));
		int page = Math.max(1, Integer.parseInt(req.param("page", "1")));
		List<Object> posts = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(topics.size(), page * size); i++) {
			posts.add(item(req, topics.get(i)));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("posts", posts);
		reply.put("pageCount", (topics.size() + size - 1) / size);
		return reply;
	}

	/** A post as lists show it. */
	private static Map<String, Object> item(Request req, Map<String, String> t) {
		Map<String, String> u = req.store.find("user", "user_id", t.get("user_id"));
		return Json.obj("topicId", t.get("id"), "title", t.get("title"), "userName", u.get("name"),
				"imageUrl", req.file(cover(req, t.get("id"))), "time", Store.millis(t.get("time")),
				"replyCount", count(req, "topicreply", t.get("id")), "praiseCount", count(req, "topicpraise", t.get("id")));
	}

	private static String cover(Request req, String topicId) {
		String cover = "";
		for (Map<String, String> i : req.store.rows("topicimage")) {
			if (i.get("topic").equals(topicId) && (cover.isEmpty() || "1".equals(i.get("cover")))) {
				cover = i.get("image");
			}
		}
		return cover;
	}

	private static int count(Request req, String table, String topicId) {
		int n = 0;
		for (Map<String, String> r : req.store.rows(table)) {
			n += r.get("topic").equals(topicId) ? 1 : 0;
		}
		return n;
	}

	/** router query.forum: the boards one can post in. */
	static Object forums(Request req) {
		List<Object> forums = new ArrayList<>();
		for (Map<String, String> f : req.store.rows("forum")) {
			forums.add(Json.obj("id", Integer.parseInt(f.get("id")), "name", f.get("name")));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("forums", forums);
		return reply;
	}

	/** router account.act: the activities a post can join, each with the categories (areaIds) it is for. */
	static Object activities(Request req) {
		if (Users.caller(req) == null) {
			return notLoggedIn();
		}
		List<Object> acts = new ArrayList<>();
		for (Map<String, String> a : req.store.rows("forumact")) {
			acts.add(Json.obj("id", Integer.parseInt(a.get("id")), "name", a.get("name"), "areaIds", a.get("areas")));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("activities", acts);
		return reply;
	}

	// ---------------------------------------------------------------- one post

	/**
	 * router bbs.detail: post tid with its pictures, categories, activity, coupons and the page
	 * (page, pageSize) of its replies, and up to five other posts of its board. Each reading counts,
	 * and a caller logged in (sessionId) has read it (table topicview).
	 */
	static Object detail(Request req) {
		String userId = req.param("sessionId", "").isEmpty() ? null : Users.caller(req);
		Map<String, String> t = req.store.find("topic", "id", req.param("tid"));
		if (t == null) {
			return ShopServer.refuse("0071", "帖子不存在");
		}
		synchronized (req.store) {
			t.put("views", String.valueOf(Integer.parseInt(t.get("views")) + 1));
			if (userId != null) {
				for (Map<String, String> v : req.store.rows("topicview")) {
					if (v.get("user_id").equals(userId) && v.get("topic").equals(t.get("id"))) {
						req.store.remove("topicview", v);
					}
				}
				req.store.add("topicview", Store.row("user_id", userId, "topic", t.get("id"), "time", String.valueOf(System.currentTimeMillis())));
			}
		}
		Map<String, String> u = req.store.find("user", "user_id", t.get("user_id"));
		List<Map<String, String>> replies = new ArrayList<>();
		for (Map<String, String> r : req.store.rows("topicreply")) {
			if (r.get("topic").equals(t.get("id"))) {
				replies.add(r);
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("postInfo", Json.obj("topicId", t.get("id"), "title", t.get("title"), "content", t.get("content"),
				"forumId", t.get("forum"), "userName", u.get("name"), "avatarUrl", req.file(u.get("icon")), "time", Store.millis(t.get("time")),
				"viewCount", Integer.parseInt(t.get("views")), "replyCount", replies.size(), "mine", t.get("user_id").equals(userId) ? "1" : "0"));
		List<Object> images = new ArrayList<>();
		for (Map<String, String> i : req.store.rows("topicimage")) {
			if (i.get("topic").equals(t.get("id"))) {
				images.add(Json.obj("id", i.get("id"), "imageUrl", req.file(i.get("image")), "type", i.get("cover")));
			}
		}
		reply.put("images", images);
		List<Object> areas = new ArrayList<>();
		for (String a : t.get("areas").split(",")) {
			areas.add(Integer.parseInt(a));
		}
		reply.put("areaList", areas);
		Map<String, String> act = req.store.find("forumact", "id", t.get("activity"));
		reply.put("activityList", act == null ? List.of() : List.of(Json.obj("activityId", act.get("id"))));
		List<Object> coupons = new ArrayList<>();
		for (String id : t.get("coupons").split(",")) {
			Map<String, String> c = req.store.find("coupon", "id", id);
			if (c != null) {
				coupons.add(Json.obj("title", couponTitle(c), "scope", c.get("scope"), "endTime", Store.millis(c.get("end"))));
			}
		}
		reply.put("coupons", coupons);
		int size = Math.max(1, Integer.parseInt(req.param("pageSize", "15")));
		int page = Math.max(1, Integer.parseInt(req.param("page", "1")));
		List<Object> list = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(replies.size(), page * size); i++) {
			Map<String, String> r = replies.get(i);
			Map<String, String> ru = req.store.find("user", "user_id", r.get("user_id"));
			Map<String, String> parent = req.store.find("topicreply", "id", r.get("parent"));
			list.add(Json.obj("replyId", r.get("id"), "userName", ru.get("name"), "avatarUrl", req.file(ru.get("icon")),
					"content", r.get("content"), "time", Long.parseLong(r.get("time")),
					"parentName", parent == null ? "" : req.store.find("user", "user_id", parent.get("user_id")).get("name")));
		}
		reply.put("replies", list);
		reply.put("pageCount", (replies.size() + size - 1) / size);
		List<Object> posts = new ArrayList<>();
		for (Map<String, String> o : req.store.rows("topic")) {
			if (o.get("forum").equals(t.get("forum")) && o != t && posts.size() < 5) {
				posts.add(item(req, o));
			}
		}
		reply.put("posts", posts);
		return reply;
	}

	/** What a coupon gives: 20元现金券, 8.5折券, 满200减30. */
	private static String couponTitle(Map<String, String> c) {
		switch (c.get("type")) {
		case "1":
			return c.get("sum") + "元现金券";
		case "2":
			return c.get("discount") + "折券";
		default:
			return "满" + c.get("target") + "减" + c.get("minus");
		}
	}

	/** The caller's post of that id; null when there is none. */
	private static Map<String, String> own(Request req, String userId, String topicId) {
		Map<String, String> t = req.store.find("topic", "id", topicId);
		return t != null && t.get("user_id").equals(userId) ? t : null;
	}

	/** router bbs.checkPraise: whether the caller has praised post topicId (praised "1" or "0"). */
	static Object checkPraise(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("praised", praised(req, userId, req.param("topicId", "")) ? "1" : "0");
		return reply;
	}

	private static boolean praised(Request req, String userId, String topicId) {
		for (Map<String, String> p : req.store.rows("topicpraise")) {
			if (p.get("topic").equals(topicId) && p.get("user_id").equals(userId)) {
				return true;
			}
		}
		return false;
	}

	/** router bbs.addPraise: the caller praises post topic_id, once. */
	static Object praise(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		String topicId = req.param("topic_id", "");
		synchronized (req.store) {
			if (req.store.find("topic", "id", topicId) == null) {
				return ShopServer.refuse("0071", "帖子不存在");
			}
			if (praised(req, userId, topicId)) {
				return ShopServer.refuse("0072", "您已经赞过了");
			}
			req.store.add("topicpraise", Store.row("topic", topicId, "user_id", userId));
		}
		return ShopServer.ok("点赞成功");
	}

	/** router bbs.addReply: the caller replies r_content to post r_topic_id (to reply r_parent_topic_id, "0" for none). */
	static Object addReply(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		String content = req.param("r_content", "").trim();
		if (content.isEmpty()) {
			return ShopServer.refuse("0073", "回复内容不能为空");
		}
		synchronized (req.store) {
			if (req.store.find("topic", "id", req.param("r_topic_id")) == null) {
				return ShopServer.refuse("0071", "帖子不存在");
			}
			req.store.add("topicreply", Store.row("id", req.store.nextId("R"), "topic", req.param("r_topic_id"),
					"parent", req.param("r_parent_topic_id", "0"), "user_id", userId, "content", content,
					"time", String.valueOf(System.currentTimeMillis())));
		}
		return ShopServer.ok("回复成功");
	}

	/** router bbs.delTopic: the caller deletes their post topicId, with its pictures, replies, praise and readings. */
	static Object deleteTopic(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		synchronized (req.store) {
			Map<String, String> t = own(req, userId, req.param("topicId", ""));
			if (t == null) {
				return ShopServer.refuse("0074", "只能删除自己的帖子");
			}
			req.store.remove("topic", t);
			for (String table : List.of("topicimage", "topicreply", "topicpraise", "topicview")) {
				for (Map<String, String> r : req.store.rows(table)) {
					if (r.get("topic").equals(t.get("id"))) {
						req.store.remove(table, r);
					}
				}
			}
		}
		return ShopServer.ok("删除成功");
	}

	/** Pictures sent as "jpg@Base64", separated by commas, kept as uploads; their names, in order. */
	private static List<String> uploads(Request req, String field) {
		List<String> names = new ArrayList<>();
		for (String file : req.param(field, "").split(",")) {
			int at = file.indexOf('@');
			if (at > 0) {
				try {
					names.add(req.store.keepUpload("topic." + file.substring(0, at), Base64.getDecoder().decode(file.substring(at + 1))));
				} catch (IllegalArgumentException e) {
					// not a picture: left out
				}
			}
		}
		return names;
	}

	/** The refusal a post as sent gets (caller not logged in, title, content, categories), or null. */
	private static Map<String, Object> check(Request req) {
		if (Users.caller(req) == null) {
			return notLoggedIn();
		}
		String title = req.param("t_title", "").trim();
		if (title.isEmpty() || title.length() > 18) {
			return ShopServer.refuse("0075", "标题须为1到18个字");
		}
		if (req.param("t_content", "").trim().isEmpty()) {
			return ShopServer.refuse("0076", "请填写帖子内容");
		}
		if (req.param("areaList", "").isEmpty()) {
			return ShopServer.refuse("0077", "请选择发帖区域");
		}
		return null;
	}

	/**
	 * router bbs.addTopic: the caller's new post in board t_forum_id with title, content, categories
	 * (areaList), activity (activityList) and pictures (upload; the first is the cover).
	 */
	static Object addTopic(Request req) {
		Map<String, Object> refusal = check(req);
		if (refusal != null) {
			return refusal;
		}
		String userId = Users.caller(req);
		List<String> images = uploads(req, "upload");
		if (images.isEmpty()) {
			return ShopServer.refuse("0078", "请上传发帖图片");
		}
		String id;
		synchronized (req.store) {
			id = req.store.nextId("TN");
			req.store.add("topic", Store.row("id", id, "user_id", userId, "forum", req.param("t_forum_id", ""),
					"areas", req.param("areaList"), "activity", req.param("activityList", ""), "title", req.param("t_title").trim(),
					"content", req.param("t_content"), "coupons", "", "views", "0", "time", String.valueOf(System.currentTimeMillis())));
			for (int i = 0; i < images.size(); i++) {
				req.store.add("topicimage", Store.row("id", req.store.nextId("IN"), "topic", id, "image", images.get(i), "cover", i == 0 ? "1" : "0"));
			}
		}
		Map<String, Object> reply = ShopServer.ok("发帖成功");
		reply.put("topicId", id);
		return reply;
	}

	/**
	 * router bbs.updateTopic: the caller's post topic_id gets the new title, content, board,
	 * categories and activity; the pictures t_image_id names (commas) go, those in upload come.
	 * type: "2,0" the cover stays, "1,<picture id>" that picture becomes the cover, "3,0" the first
	 * new picture does.
	 */
	static Object updateTopic(Request req) {
		Map<String, Object> refusal = check(req);
		if (refusal != null) {
			return refusal;
		}
		String userId = Users.caller(req);
		List<String> images = uploads(req, "upload");
		String[] type = req.param("type", "2,0").split(",");
		synchronized (req.store) {
			Map<String, String> t = own(req, userId, req.param("topic_id", ""));
			if (t == null) {
				return ShopServer.refuse("0074", "只能修改自己的帖子");
			}
			List<String> gone = List.of(req.param("t_image_id", "").split(","));
			String newCover = "1".equals(type[0]) ? type[1] : null;
			for (Map<String, String> i : req.store.rows("topicimage")) {
				if (i.get("topic").equals(t.get("id"))) {
					if (gone.contains(i.get("id"))) {
						req.store.remove("topicimage", i);
					} else if (newCover != null || "3".equals(type[0]) && !images.isEmpty()) {
						i.put("cover", i.get("id").equals(newCover) ? "1" : "0");
					}
				}
			}
			for (int i = 0; i < images.size(); i++) {
				req.store.add("topicimage", Store.row("id", req.store.nextId("IN"), "topic", t.get("id"), "image", images.get(i),
						"cover", i == 0 && "3".equals(type[0]) ? "1" : "0"));
			}
			t.put("title", req.param("t_title").trim());
			t.put("content", req.param("t_content"));
			t.put("forum", req.param("t_forum_id", t.get("forum")));
			t.put("areas", req.param("areaList"));
			t.put("activity", req.param("activityList", ""));
		}
		return ShopServer.ok("修改成功");
	}

	/** router account.share with share_type 4: a share of post ext_id (a row of table share). */
	static Object share(Request req, String userId) {
		Map<String, String> t = req.store.find("topic", "id", req.param("ext_id"));
		if (t == null) {
			return ShopServer.refuse("0071", "帖子不存在");
		}
		req.store.add("share", Store.row("user_id", userId, "ext_id", t.get("id"), "share_type", "4",
				"channel", req.param("share_channel", ""), "time", String.valueOf(System.currentTimeMillis())));
		return ShopServer.ok("分享成功");
	}

	// ---------------------------------------------------------------- search and feedback

	/**
	 * router query.searchKey: without keyword, the hot keywords (the most searched, table
	 * searchkey); with one, that search counts and its results: type 1 the activities, type 2 the
	 * posts whose name holds it.
	 */
	static Object searchKey(Request req) {
		String keyword = req.param("keyword", "").trim();
		Map<String, Object> reply = ShopServer.ok("成功");
		if (keyword.isEmpty()) {
			List<Map<String, String>> keys = req.store.rows("searchkey");
			keys.sort(Comparator.comparingInt(k -> -Integer.parseInt(k.get("count"))));
			List<Object> hot = new ArrayList<>();
			for (int i = 0; i < Math.min(8, keys.size()); i++) {
				hot.add(Json.obj("name", keys.get(i).get("keyword")));
			}
			reply.put("keywords", hot);
			return reply;
		}
		synchronized (req.store) {
			Map<String, String> k = req.store.find("searchkey", "keyword", keyword);
			if (k == null) {
				req.store.add("searchkey", Store.row("keyword", keyword, "count", "1"));
			} else {
				k.put("count", String.valueOf(Integer.parseInt(k.get("count")) + 1));
			}
		}
		List<Object> results = new ArrayList<>();
		if ("1".equals(req.param("type"))) {
			for (Map<String, String> a : req.store.rows("activity")) {
				if (a.get("name").contains(keyword)) {
					results.add(Json.obj("id", a.get("id"), "name", a.get("name"), "intro", a.get("intro")));
				}
			}
		} else {
			for (Map<String, String> t : req.store.rows("topic")) {
				if (t.get("title").contains(keyword)) {
					results.add(item(req, t));
				}
			}
		}
		reply.put("results", results);
		return reply;
	}

	/** router account.opinion: the caller's feedback of type 1 to 9 with content and up to three pictures (upload). */
	static Object opinion(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		String content = req.param("content", "").trim();
		if (content.isEmpty()) {
			return ShopServer.refuse("0034", "请输入反馈内容");
		}
		if (!req.param("type", "").matches("[1-9]")) {
			return ShopServer.refuse("0079", "请选择反馈问题类型");
		}
		List<String> images = uploads(req, "upload");
		if (images.size() > 3) {
			return ShopServer.refuse("0080", "最多上传3张图片");
		}
		req.store.add("opinion", Store.row("user_id", userId, "type", req.param("type"), "content", content,
				"images", String.join(",", images), "time", String.valueOf(System.currentTimeMillis())));
		return ShopServer.ok("反馈成功");
	}
}
