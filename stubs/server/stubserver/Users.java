// Part of the stand-in for the shop's server, which can't be had (stubs/server): login and the router's account commands.
package stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/** Account endpoints of the stand-in server: login (hands out session tokens) and sharing. */
final class Users {

	private static final SecureRandom RANDOM = new SecureRandom();

	private Users() {
	}

	/**
	 * clientapi/login.do: mobile (the phone) and password checked against table user; on success a
	 * fresh token becomes a session (table session) and the reply carries the user and VIP data.
	 */
	static Object login(Request req) {
		String mobile = req.param("mobile", "").trim();
		String password = req.param("password", "");
		if (mobile.isEmpty() || password.isEmpty()) {
			return ShopServer.refuse("0004", "请输入账号和密码");
		}
		long now = System.currentTimeMillis();
		String token = token();
		Map<String, String> u;
		synchronized (req.store) {
			u = req.store.find("user", "phone", mobile);
			if (u == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			if (!password.equals(u.get("password"))) {
				return ShopServer.refuse("0002", "密码错误");
			}
			Map<String, String> session = new LinkedHashMap<>();
			session.put("token", token);
			session.put("user_id", u.get("user_id"));
			req.store.add("session", session);
			u = new LinkedHashMap<>(u);
		}
		Map<String, Object> reply = ShopServer.ok("登录成功");
		reply.put("userinfo", Json.obj(
				"create_time", String.valueOf(Store.millis(u.get("created"))),
				"logintime", String.valueOf(now),
				"qr_url", req.file(u.get("qr")),
				"user_city", u.get("city"),
				"user_email", u.get("email"),
				"user_icon", req.file(u.get("icon")),
				"user_id", u.get("user_id"),
				"user_loginname", u.get("loginname"),
				"user_name", u.get("name"),
				"user_phone", u.get("phone"),
				"user_province", u.get("province"),
				"user_sex", u.get("sex"),
				"token", token));
		reply.put("vipinfo", Json.obj(
				"vip_id", u.get("vip_id"),
				"vip_level", Integer.parseInt(u.get("vip_level")),
				"vip_isactive", Integer.parseInt(u.get("vip_isactive")),
				"vip_integral", Integer.parseInt(u.get("vip_integral")),
				"vip_card", u.get("vip_card")));
		return reply;
	}

	/**
	 * router account.share: share_type (3: an activity), ext_id (the activity), share_channel,
	 * user_id (or the user of sessionId, when sent). Counts the share on the activity (share)
	 * and keeps it as a row of table share.
	 */
	static Object share(Request req) {
		String userId = req.param("user_id", "");
		String sessionId = req.param("sessionId", "");
		if (!sessionId.isEmpty()) {
			userId = req.store.userIdForSession(sessionId);
			if (userId == null) {
				return ShopServer.refuse("0009", "登录已失效，请重新登录");
			}
		}
		if (userId.isEmpty()) {
			return ShopServer.refuse("0008", "请先登录");
		}
		int count;
		synchronized (req.store) {
			if (req.store.find("user", "user_id", userId) == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			Map<String, String> act = req.store.find("activity", "id", req.param("ext_id"));
			if (act == null) {
				return ShopServer.refuse("0003", "活动不存在");
			}
			count = Integer.parseInt(act.get("share")) + 1;
			act.put("share", String.valueOf(count));
			Map<String, String> row = new LinkedHashMap<>();
			row.put("user_id", userId);
			row.put("ext_id", act.get("id"));
			row.put("share_type", req.param("share_type", ""));
			row.put("channel", req.param("share_channel", ""));
			row.put("time", String.valueOf(System.currentTimeMillis()));
			req.store.add("share", row);
		}
		Map<String, Object> reply = ShopServer.ok("分享成功");
		reply.put("share_num", count);
		return reply;
	}

	/** A fresh random token (32 hex digits). */
	private static String token() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}
}
