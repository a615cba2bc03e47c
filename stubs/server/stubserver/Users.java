// Part of the stand-in for the shop's server, which can't be had (stubs/server): login and the router's account commands.
package stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Account endpoints of the stand-in server: login (hands out session tokens), registration with
 * an SMS code (table validatecode), new passwords sent by SMS or e-mail (tables sms, mail: what
 * the server sent), the profile, the member card (table card: the cards the shops issued), and
 * sharing.
 */
final class Users {

	private static final SecureRandom RANDOM = new SecureRandom();

	private Users() {
	}

	/**
	 * clientapi/login.do: mobile (the phone, or the member name) and password checked against table user; on success a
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
				u = req.store.find("user", "loginname", mobile);
			}
			if (u == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			if (!password.equals(u.get("password"))) {
				return ShopServer.refuse("0002", "密码错误");
			}
			req.store.add("session", Store.row("token", token, "user_id", u.get("user_id")));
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
	 * router account.share: share_type (3: an activity, 8: the step card, Steps.shareCard), ext_id (the activity), share_channel,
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
		synchronized (req.store) {
			if (req.store.find("user", "user_id", userId) == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			if ("8".equals(req.param("share_type"))) {
				return Steps.shareCard(req, userId);
			}
			if ("4".equals(req.param("share_type"))) {
				return Forum.share(req, userId);
			}
			Map<String, String> act = req.store.find("activity", "id", req.param("ext_id"));
			if (act == null) {
				return ShopServer.refuse("0003", "活动不存在");
			}
			act.put("share", String.valueOf(Integer.parseInt(act.get("share")) + 1));
			req.store.add("share", Store.row("user_id", userId, "ext_id", act.get("id"), "share_type", req.param("share_type", ""),
					"channel", req.param("share_channel", ""), "time", String.valueOf(System.currentTimeMillis())));
		}
		return ShopServer.ok("分享成功");
	}

	/**
	 * The user a router call is for: the user of sessionId when one is sent, else user_id; null
	 * when that names no user.
	 */
	static String caller(Request req) {
		String sessionId = req.param("sessionId", "");
		String userId = sessionId.isEmpty() ? req.param("user_id", "") : req.store.userIdForSession(sessionId);
		return userId == null || req.store.find("user", "user_id", userId) == null ? null : userId;
	}

	/** clientapi/getvalidatecode.do: a new SMS code for an 11-digit phone (mobile), kept for register.do. */
	static Object validateCode(Request req) {
		return sendCode(req, "validatecode", "0212", "手机号码格式错误");
	}

	/**
	 * A new SMS code for an 11-digit phone (mobile), kept as the phone's code in that table (the
	 * SMS itself has nowhere to go); a number of another form gets that refusal.
	 */
	static Object sendCode(Request req, String table, String badCode, String badMessage) {
		String mobile = req.param("mobile", "");
		if (!mobile.matches("1\\d{10}")) {
			return ShopServer.refuse(badCode, badMessage);
		}
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		synchronized (req.store) {
			Map<String, String> row = req.store.find(table, "phone", mobile);
			if (row == null) {
				req.store.add(table, Store.row("phone", mobile, "code", code));
			} else {
				row.put("code", code);
			}
		}
		return ShopServer.ok("验证码已发送");
	}

	/**
	 * clientapi/register.do: a new user with a phone (type 1, with the SMS code sent to it as
	 * captcha) or an e-mail (type 2) in mobile, and the password given twice; an account that is
	 * taken is refused.
	 */
	static Object register(Request req) {
		String account = req.param("mobile", "").trim();
		String password = req.param("password", "");
		boolean phone = "1".equals(req.param("type"));
		if (phone && !account.matches("1\\d{10}")) {
			return ShopServer.refuse("0212", "手机号码格式错误");
		}
		if (!phone && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return ShopServer.refuse("0213", "邮箱格式错误");
		}
		if (password.length() < 6 || !password.equals(req.param("password2"))) {
			return ShopServer.refuse("0214", "密码至少6位，且两次输入须一致");
		}
		synchronized (req.store) {
			if (req.store.find("user", phone ? "phone" : "email", account) != null) {
				return ShopServer.refuse("0215", phone ? "该手机号已注册" : "该邮箱已注册");
			}
			if (phone) {
				Map<String, String> sent = req.store.find("validatecode", "phone", account);
				if (sent == null || !sent.get("code").equals(req.param("captcha"))) {
					return ShopServer.refuse("0022", "验证码错误");
				}
				req.store.remove("validatecode", sent);
			}
			req.store.add("user", Store.row("phone", phone ? account : "", "password", password, "user_id", req.store.nextId("U"),
					"name", "", "loginname", "", "email", phone ? "" : account, "province", "", "city", "", "sex", "", "icon", "",
					"qr", "", "created", String.valueOf(System.currentTimeMillis()), "vip_id", "", "vip_level", "0",
					"vip_isactive", "0", "vip_integral", "0", "vip_card", ""));
		}
		return ShopServer.ok("注册成功");
	}

	/**
	 * clientapi/findpwd.do: a new password for the user of a phone (type 1, sent by SMS: table
	 * sms) or of an e-mail (sent by mail: table mail), given in mobile.
	 */
	static Object findPassword(Request req) {
		String account = req.param("mobile", "").trim();
		boolean phone = "1".equals(req.param("type"));
		if (phone && !account.matches("1\\d{10}")) {
			return ShopServer.refuse("0212", "手机号码格式错误");
		}
		String password = String.valueOf(100000 + RANDOM.nextInt(900000));
		synchronized (req.store) {
			Map<String, String> u = req.store.find("user", phone ? "phone" : "email", account);
			if (u == null) {
				return ShopServer.refuse("0001", phone ? "该手机号未注册" : "该邮箱未注册");
			}
			u.put("password", password);
			req.store.add(phone ? "sms" : "mail", Store.row("to", account, "text", "您的新密码是" + password));
		}
		return ShopServer.ok(phone ? "新密码已发送到您的手机" : "新密码已发送到您的邮箱");
	}

	/** The user named by user_id, to change inside synchronized (req.store); null if none. */
	private static Map<String, String> user(Request req) {
		return req.store.find("user", "user_id", req.param("user_id", ""));
	}

	/** clientapi/setusericon.do: the uploaded picture (part file) becomes the user's avatar; its URL comes back as user_icon. */
	static Object setIcon(Request req) {
		if (req.files.isEmpty()) {
			return ShopServer.refuse("0033", "请选择头像");
		}
		String name = req.store.keepUpload(req.files.get(0).filename, req.files.get(0).data);
		synchronized (req.store) {
			Map<String, String> u = user(req);
			if (u == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			u.put("icon", name);
		}
		Map<String, Object> reply = ShopServer.ok("上传成功");
		reply.put("user_icon", req.file(name));
		return reply;
	}

	/**
	 * clientapi/setloginname.do, changeprocity.do (user_province, user_city), usersex.do
	 * (user_sex 0 男, 1 女): one of the user's profile fields; a member name another user has is
	 * refused.
	 */
	static Object setProfile(Request req) {
		synchronized (req.store) {
			Map<String, String> u = user(req);
			if (u == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			if (req.param("loginname") != null) {
				Map<String, String> other = req.store.find("user", "loginname", req.param("loginname"));
				if (other != null && other != u) {
					return ShopServer.refuse("0032", "该会员名已被使用");
				}
				u.put("loginname", req.param("loginname"));
			}
			if (req.param("user_city") != null) {
				u.put("province", req.param("user_province", ""));
				u.put("city", req.param("user_city"));
			}
			if (req.param("user_sex") != null) {
				u.put("sex", "1".equals(req.param("user_sex")) ? "女" : "男");
			}
		}
		return ShopServer.ok("修改成功");
	}

	/** clientapi/changepwd.do: a new password (new_pwd1, again in new_pwd2) once the old one (old_pwd) is right. */
	static Object changePassword(Request req) {
		String password = req.param("new_pwd1", "");
		if (password.length() < 6 || !password.equals(req.param("new_pwd2"))) {
			return ShopServer.refuse("0214", "密码至少6位，且两次输入须一致");
		}
		synchronized (req.store) {
			Map<String, String> u = user(req);
			if (u == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			if (!u.get("password").equals(req.param("old_pwd"))) {
				return ShopServer.refuse("0002", "原密码错误");
			}
			u.put("password", password);
		}
		return ShopServer.ok("修改成功");
	}

	/**
	 * clientapi/bindcard.do: the member card card_code, issued to vip_name (table card), becomes
	 * the user's, with its level and points; a card bound to another user is refused.
	 */
	static Object bindCard(Request req) {
		synchronized (req.store) {
			Map<String, String> u = user(req);
			if (u == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			Map<String, String> card = req.store.find("card", "code", req.param("card_code", ""));
			if (card == null) {
				return ShopServer.refuse("0028", "会员卡不存在");
			}
			if (!card.get("name").equals(req.param("vip_name"))) {
				return ShopServer.refuse("0027", "会员卡号与姓名不符");
			}
			Map<String, String> holder = Members.holder(req, card);
			if (holder != null && holder != u) {
				return ShopServer.refuse("0029", "该会员卡已被绑定");
			}
			Members.bind(u, card);
		}
		return ShopServer.ok("绑定成功");
	}

	/** A fresh random token (32 hex digits). */
	static String token() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}
}
