// Part of the stand-in for the shop's server, which can't be had (stubs/server): the step counter's router commands.
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Step counter endpoints of the stand-in server: each user's steps a day (table step), the step
 * tasks (table task) with each user's prizes (table taskprize), points (the user's vip_integral)
 * and growth (the prizes' growth summed), the member level bar (table level).
 */
final class Steps {

	/** Points the first step card shared in a day earns. */
	static final int CARD_POINTS = 10;

	private Steps() {
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** The user's steps on that day (yyyy-MM-dd), 0 when none were reported. */
	private static int steps(Request req, String userId, String date) {
		for (Map<String, String> s : req.store.rows("step")) {
			if (s.get("user_id").equals(userId) && s.get("date").equals(date)) {
				return Integer.parseInt(s.get("value"));
			}
		}
		return 0;
	}

	/**
	 * The tasks as the user stands today: 1 done (steps reached its end), 2 the current one (the
	 * first not done, or the last when all are), 3 not begun.
	 */
	private static List<Object> tasks(Request req, String userId, boolean currentOnly) {
		int steps = steps(req, userId, today());
		List<Map<String, String>> rows = req.store.rows("task");
		List<Object> tasks = new ArrayList<>();
		boolean current = false;
		for (int i = 0; i < rows.size(); i++) {
			Map<String, String> t = rows.get(i);
			String status = current ? "3" : "1";
			if (!current && (steps < Integer.parseInt(t.get("end")) || i == rows.size() - 1)) {
				status = "2";
				current = true;
			}
			if (!currentOnly || status.equals("2")) {
				tasks.add(Json.obj("taskId", t.get("id"), "name", t.get("name"), "taskValue", Integer.parseInt(t.get("value")),
						"taskEndValue", Integer.parseInt(t.get("end")), "stepUnit", Integer.parseInt(t.get("unit")),
						"integralValue", Integer.parseInt(t.get("integral")), "growthValue", Integer.parseInt(t.get("growth")),
						"status", status, "imageUrl", req.file(t.get("image"))));
			}
		}
		return tasks;
	}

	/**
	 * router health.reportstep: stepjson, [{user_id, health_date, health_value}] of the caller
	 * (user_id), each kept as that day's steps (a lower count than the one kept does not lower
	 * it); returntask 1 answers with the current task, 2 with all the tasks.
	 */
	static Object report(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return ShopServer.refuse("0009", "请先登录");
		}
		String json = req.param("stepjson", "");
		synchronized (req.store) {
			for (Map<String, Object> day : json.isEmpty() ? List.<Map<String, Object>>of() : Json.objects(json)) {
				if (!userId.equals(day.get("user_id"))) {
					return ShopServer.refuse("0071", "步数不属于该用户");
				}
				String date = LocalDate.parse(String.valueOf(day.get("health_date"))).toString();
				int value = Integer.parseInt(String.valueOf(day.get("health_value")));
				Map<String, String> kept = null;
				for (Map<String, String> s : req.store.rows("step")) {
					if (s.get("user_id").equals(userId) && s.get("date").equals(date)) {
						kept = s;
					}
				}
				if (kept == null) {
					req.store.add("step", Store.row("user_id", userId, "date", date, "value", String.valueOf(value)));
				} else if (value > Integer.parseInt(kept.get("value"))) {
					kept.put("value", String.valueOf(value));
				}
			}
			Map<String, Object> reply = ShopServer.ok("上传成功");
			reply.put("tasks", tasks(req, userId, "1".equals(req.param("returntask"))));
			return reply;
		}
	}

	/**
	 * router health.mystep: the caller's (user_id) record of today (date, kilometres at 0.7 m a
	 * step) and the average, most and fewest steps of the days kept.
	 */
	static Object mySteps(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return ShopServer.refuse("0009", "请先登录");
		}
		int sum = 0;
		int days = 0;
		int max = 0;
		int min = 0;
		for (Map<String, String> s : req.store.rows("step")) {
			if (s.get("user_id").equals(userId)) {
				int v = Integer.parseInt(s.get("value"));
				sum += v;
				max = days == 0 ? v : Math.max(max, v);
				min = days == 0 ? v : Math.min(min, v);
				days++;
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("record", Json.obj("time", today(), "distance",
				String.format("%.2f", steps(req, userId, today()) * 0.7 / 1000)));
		reply.put("average", days == 0 ? 0 : sum / days);
		reply.put("max", max);
		reply.put("min", min);
		return reply;
	}

	/**
	 * router health.taskprize: the caller (user_id) takes the prize of task_id for today's steps,
	 * once a day: integral_value points and growup_value growth, each at most what the steps kept
	 * earn (every step_unit steps past the task's start, up to its end).
	 */
	static Object prize(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return ShopServer.refuse("0009", "请先登录");
		}
		synchronized (req.store) {
			Map<String, String> task = req.store.find("task", "id", req.param("task_id"));
			if (task == null) {
				return ShopServer.refuse("0072", "任务不存在");
			}
			int steps = Math.min(steps(req, userId, today()), Integer.parseInt(task.get("end")));
			int units = (steps - Integer.parseInt(task.get("value"))) / Integer.parseInt(task.get("unit"));
			if (units <= 0) {
				return ShopServer.refuse("0073", "步数未达到任务要求");
			}
			for (Map<String, String> p : req.store.rows("taskprize")) {
				if (p.get("user_id").equals(userId) && p.get("task").equals(task.get("id")) && p.get("date").equals(today())) {
					return ShopServer.refuse("0074", "今天已领取过该任务奖励");
				}
			}
			int integral = Math.min(units * Integer.parseInt(task.get("integral")), Integer.parseInt(req.param("integral_value", "0")));
			int growth = Math.min(units * Integer.parseInt(task.get("growth")), Integer.parseInt(req.param("growup_value", "0")));
			req.store.add("taskprize", Store.row("user_id", userId, "task", task.get("id"), "date", today(),
					"integral", String.valueOf(integral), "growth", String.valueOf(growth)));
			Map<String, Object> reply = ShopServer.ok("领取成功，获得" + integral + "积分、" + growth + "成长值");
			reply.put("points", Json.obj("value", addPoints(req, userId, integral)));
			return reply;
		}
	}

	/** Adds points to the user's vip_integral; returns the new total. */
	static int addPoints(Request req, String userId, int points) {
		synchronized (req.store) {
			Map<String, String> u = req.store.find("user", "user_id", userId);
			int total = Integer.parseInt(u.get("vip_integral")) + points;
			u.put("vip_integral", String.valueOf(total));
			return total;
		}
	}

	/**
	 * router account.share with share_type 8, the step card: kept as a row of table share; the
	 * first of a day earns CARD_POINTS points.
	 */
	static Object shareCard(Request req, String userId) {
		long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		boolean first = true;
		synchronized (req.store) {
			for (Map<String, String> s : req.store.rows("share")) {
				if (s.get("user_id").equals(userId) && "8".equals(s.get("share_type")) && Long.parseLong(s.get("time")) >= dayStart) {
					first = false;
				}
			}
			req.store.add("share", Store.row("user_id", userId, "ext_id", req.param("ext_id", ""), "share_type", "8",
					"channel", req.param("share_channel", ""), "time", String.valueOf(System.currentTimeMillis())));
			if (first) {
				addPoints(req, userId, CARD_POINTS);
			}
		}
		return ShopServer.ok(first ? "分享成功，获得" + CARD_POINTS + "积分" : "分享成功");
	}

	/**
	 * router account.info: the caller's (sessionId) member card (level: vip_level; the level bar:
	 * growth so far of the growth its level holds, table level) and points.
	 */
	static Object account(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return ShopServer.refuse("0009", "请先登录");
		}
		int growth = 0;
		for (Map<String, String> p : req.store.rows("taskprize")) {
			if (p.get("user_id").equals(userId)) {
				growth += Integer.parseInt(p.get("growth"));
			}
		}
		Map<String, String> u = req.store.find("user", "user_id", userId);
		Map<String, String> level = req.store.find("level", "level", u.get("vip_level"));
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("cardInfo", Json.obj("level", Integer.parseInt(u.get("vip_level")),
				"maxValue", Integer.parseInt(level.get("growth")), "currentValue", growth));
		reply.put("points", Json.obj("value", Integer.parseInt(u.get("vip_integral"))));
		return reply;
	}

	/**
	 * router advert.position: the adverts of the positions bustypeId names (one, or several
	 * separated by commas; table advert), each with what it opens (targetType, targetValue; the
	 * page of type 1 also as linkUrl).
	 */
	static Object adverts(Request req) {
		List<String> positions = List.of(req.param("bustypeId", "").split(","));
		List<Object> advs = new ArrayList<>();
		for (Map<String, String> a : req.store.rows("advert")) {
			if (positions.contains(a.get("position"))) {
				String value = "1".equals(a.get("type")) ? req.url(a.get("value")) : a.get("value");
				advs.add(Json.obj("id", a.get("id"), "name", a.get("name"), "title", a.get("name"), "busTypeId", a.get("position"),
						"imageUrl", req.file(a.get("image")), "targetType", a.get("type"), "targetValue", value,
						"linkUrl", "1".equals(a.get("type")) ? value : ""));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("advs", advs);
		return reply;
	}

	/** router query.Category: the categories of forum forumId (table forumcategory). */
	static Object categories(Request req) {
		List<Object> categories = new ArrayList<>();
		for (Map<String, String> c : req.store.rows("forumcategory")) {
			if (c.get("forum").equals(req.param("forumId"))) {
				categories.add(Json.obj("id", c.get("id"), "name", c.get("name"), "imageUrl", req.file(c.get("image"))));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("categories", categories);
		return reply;
	}
}
