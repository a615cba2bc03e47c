// Part of the stand-in for the shop's server, which can't be had (stubs/server): the router's account and membership commands.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Account and membership commands of the router: logging on (account.logon, wechat.logon,
 * account.bind: a session as login.do hands out) and keeping the session (session.refresh), the
 * profile (account.edit, head.portrait), SMS codes (send.code, table smscode: phone | type | code)
 * and the login password they reset, the daily sign-in (table sign), the member card (table card:
 * bound to a user by the user's vip_card) with its QR, pay password (the user's paypwd) and freezing
 * (the user's frozen), prizes, privileges (table privilege) and exchange codes (table exchangecode).
 */
final class Members {

	/** Points the daily sign-in earns. */
	static final int SIGN_POINTS = 5;

	private static final SecureRandom RANDOM = new SecureRandom();

	private Members() {
	}

	private static Map<String, Object> notLoggedIn() {
		return ShopServer.refuse("0009", "请先登录");
	}

	/** A field sent Base64-encoded (RequestHelper.field(name, value, true) in the app), as text. */
	static String decoded(Request req, String name) {
		try {
			return new String(Base64.getDecoder().decode(req.param(name, "")), UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/** The user's profile as the app's UserInfo (sex "0" 男, "1" 女). */
	static Map<String, Object> userInfo(Request req, Map<String, String> u) {
		return Json.obj("userId", u.get("user_id"), "phone", u.get("phone"), "nickName", u.get("name"),
				"sex", "男".equals(u.get("sex")) ? "0" : "女".equals(u.get("sex")) ? "1" : "", "avatarUrl", req.file(u.get("icon")),
				"birthday", u.getOrDefault("birthday", ""), "age", u.getOrDefault("age", ""),
				"constellation", u.getOrDefault("constellation", ""));
	}

	/** Adds the user's member card (vipId, cardInfo) and points to a reply. */
	static Map<String, Object> withCard(Map<String, Object> reply, Map<String, String> u) {
		reply.put("vipId", u.get("vip_id"));
		reply.put("cardInfo", Json.obj("level", Integer.parseInt(u.get("vip_level")), "cardNumber", u.get("vip_card")));
		reply.put("points", Json.obj("value", Integer.parseInt(u.get("vip_integral"))));
		return reply;
	}

	/** A new session of the user (table session), the reply carrying it, the profile and the card. */
	private static Object logon(Request req, Map<String, String> u) {
		String token = Users.token();
		req.store.add("session", Store.row("token", token, "user_id", u.get("user_id")));
		Map<String, Object> reply = ShopServer.ok("登录成功");
		reply.put("sessionId", token);
		reply.put("userInfo", userInfo(req, u));
		return withCard(reply, u);
	}

	/** router account.logon: loginname (the phone or the member name) and password, as login.do checks them. */
	static Object accountLogon(Request req) {
		String name = req.param("loginname", "");
		synchronized (req.store) {
			Map<String, String> u = req.store.find("user", "phone", name);
			if (u == null) {
				u = req.store.find("user", "loginname", name);
			}
			if (u == null || name.isEmpty()) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			if (!u.get("password").equals(req.param("password"))) {
				return ShopServer.refuse("0002", "密码错误");
			}
			return logon(req, u);
		}
	}

	/** router wechat.logon: the user a WeChat account (openid) was bound to (account.bind). */
	static Object wechatLogon(Request req) {
		synchronized (req.store) {
			Map<String, String> u = req.store.find("user", "openid", req.param("openid", ""));
			if (u == null || req.param("openid", "").isEmpty()) {
				return ShopServer.refuse("0066", "该微信账号还未绑定手机号");
			}
			return logon(req, u);
		}
	}

	/**
	 * router account.bind: binds a WeChat account (openId) to the phone loginname, proven by the
	 * SMS code sent to it (type 3); a phone with no user yet gets a new one, named username.
	 */
	static Object bindWechat(Request req) {
		String phone = decoded(req, "loginname");
		synchronized (req.store) {
			if (!takeCode(req, phone, "3", req.param("code"))) {
				return ShopServer.refuse("0022", "验证码错误");
			}
			Map<String, String> u = req.store.find("user", "phone", phone);
			if (u == null) {
				u = Store.row("phone", phone, "password", "", "user_id", req.store.nextId("U"), "name", req.param("username", ""),
						"loginname", "", "email", "", "province", "", "city", "", "sex", "1".equals(req.param("sex")) ? "女" : "男",
						"icon", "", "qr", "", "created", String.valueOf(System.currentTimeMillis()), "vip_id", "", "vip_level", "0",
						"vip_isactive", "0", "vip_integral", "0", "vip_card", "", "idcard", "");
				req.store.add("user", u);
			}
			u.put("openid", req.param("openId", ""));
			return logon(req, u);
		}
	}

	/** router session.refresh: the session (sessionId) is still there. */
	static Object refresh(Request req) {
		if (req.store.userIdForSession(req.param("sessionId", "")) == null) {
			return ShopServer.refuse("0009", "登录已失效，请重新登录");
		}
		return ShopServer.ok("会话已延续");
	}

	/**
	 * router send.code: a new SMS code for the phone loginname (Base64) of this type (1: the login
	 * password or the pay password, a registered phone only; 3: WeChat binding or freezing a card).
	 */
	static Object sendCode(Request req) {
		String phone = decoded(req, "loginname");
		String type = req.param("type", "");
		if (!phone.matches("1\\d{10}")) {
			return ShopServer.refuse("0212", "手机号码格式错误");
		}
		synchronized (req.store) {
			if ("1".equals(type) && req.store.find("user", "phone", phone) == null) {
				return ShopServer.refuse("0001", "该手机号未注册");
			}
			for (Map<String, String> c : req.store.rows("smscode")) {
				if (c.get("phone").equals(phone) && c.get("type").equals(type)) {
					req.store.remove("smscode", c);
				}
			}
			req.store.add("smscode", Store.row("phone", phone, "type", type, "code", String.valueOf(100000 + RANDOM.nextInt(900000))));
		}
		return ShopServer.ok("验证码已发送");
	}

	/** Whether the code is the one sent to the phone for that type; a right code is used up. */
	private static boolean takeCode(Request req, String phone, String type, String code) {
		for (Map<String, String> c : req.store.rows("smscode")) {
			if (c.get("phone").equals(phone) && c.get("type").equals(type) && c.get("code").equals(code)) {
				req.store.remove("smscode", c);
				return true;
			}
		}
		return false;
	}

	/** router reset.psswd: a new login password (password, encoded twice) for the phone loginname, with its SMS code (type 1). */
	static Object resetPassword(Request req) {
		String phone = decoded(req, "loginname");
		String password;
		try {
			password = new String(Base64.getDecoder().decode(decoded(req, "password")), UTF_8);
		} catch (IllegalArgumentException e) {
			password = "";
		}
		if (password.length() < 6) {
			return ShopServer.refuse("0214", "密码至少6位");
		}
		synchronized (req.store) {
			Map<String, String> u = req.store.find("user", "phone", phone);
			if (u == null) {
				return ShopServer.refuse("0001", "该手机号未注册");
			}
			if (!takeCode(req, phone, "1", req.param("code"))) {
				return ShopServer.refuse("0022", "验证码错误");
			}
			u.put("password", password);
		}
		return ShopServer.ok("密码已重设，请用新密码登录");
	}

	/** router account.edit: the caller's nickname (uname, not empty), sex (usex 0 男, 1 女), birthday, age and constellation. */
	static Object edit(Request req) {
		String name = req.param("uname", "").trim();
		if (name.isEmpty()) {
			return ShopServer.refuse("0083", "昵称不能为空");
		}
		synchronized (req.store) {
			String userId = Users.caller(req);
			if (userId == null) {
				return notLoggedIn();
			}
			Map<String, String> u = req.store.find("user", "user_id", userId);
			u.put("name", name);
			u.put("sex", "1".equals(req.param("usex")) ? "女" : "男");
			u.put("birthday", req.param("ubirthday", ""));
			u.put("age", req.param("uage", ""));
			u.put("constellation", req.param("uconste", ""));
		}
		return ShopServer.ok("修改成功");
	}

	/** router head.portrait: the picture in uploadFile ("jpg@" and its Base64) becomes the caller's avatar (avatarUrl). */
	static Object portrait(Request req) {
		String file = req.param("uploadFile", "");
		int at = file.indexOf('@');
		byte[] data;
		try {
			data = Base64.getDecoder().decode(file.substring(at + 1));
		} catch (IllegalArgumentException e) {
			data = new byte[0];
		}
		if (at < 0 || data.length == 0) {
			return ShopServer.refuse("0033", "请选择头像");
		}
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		String name = req.store.keepUpload("avatar." + file.substring(0, at), data);
		synchronized (req.store) {
			req.store.find("user", "user_id", userId).put("icon", name);
		}
		Map<String, Object> reply = ShopServer.ok("头像已更新");
		reply.put("avatarUrl", req.file(name));
		return reply;
	}

	/** router account.sign: the caller's daily sign-in (table sign), once a day, earns SIGN_POINTS points. */
	static Object sign(Request req) {
		synchronized (req.store) {
			String userId = Users.caller(req);
			if (userId == null) {
				return notLoggedIn();
			}
			for (Map<String, String> s : req.store.rows("sign")) {
				if (s.get("user_id").equals(userId) && s.get("date").equals(Steps.today())) {
					return ShopServer.refuse("0081", "今天已经签到过了");
				}
			}
			req.store.add("sign", Store.row("user_id", userId, "date", Steps.today()));
			Map<String, Object> reply = ShopServer.ok("签到成功，获得" + SIGN_POINTS + "积分");
			reply.put("points", Steps.addPoints(req, userId, SIGN_POINTS));
			return reply;
		}
	}

	/** router account.cardQrCode: the QR code of the member (user_id), unless the card is frozen. */
	static Object cardQr(Request req) {
		Map<String, String> u = req.store.find("user", "user_id", req.param("user_id", ""));
		if (u == null) {
			return ShopServer.refuse("0001", "用户不存在");
		}
		if ("1".equals(u.get("frozen"))) {
			return ShopServer.refuse("0082", "会员卡已冻结");
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("qr_url", req.file(u.get("qr")));
		return reply;
	}

	/** router account.checkPayPwd: the member (user_id) proves who they are with the SMS code (type 1) and their ID number. */
	static Object checkIdentity(Request req) {
		synchronized (req.store) {
			Map<String, String> u = req.store.find("user", "user_id", req.param("user_id", ""));
			if (u == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			if (!req.param("user_idcard", "").equalsIgnoreCase(u.getOrDefault("idcard", "")) || u.getOrDefault("idcard", "").isEmpty()) {
				return ShopServer.refuse("0063", "身份证号不符");
			}
			if (!takeCode(req, u.get("phone"), "1", req.param("user_code"))) {
				return ShopServer.refuse("0022", "验证码错误");
			}
		}
		return ShopServer.ok("身份验证通过");
	}

	/** router account.setPayPwd: the member's (user_id) 6-digit pay password, set once (type 1) or reset (type 2). */
	static Object setPayPassword(Request req) {
		String pwd = req.param("user_pwd", "");
		if (!pwd.matches("\\d{6}")) {
			return ShopServer.refuse("0069", "支付密码为6位数字");
		}
		synchronized (req.store) {
			Map<String, String> u = req.store.find("user", "user_id", req.param("user_id", ""));
			if (u == null) {
				return ShopServer.refuse("0001", "用户不存在");
			}
			boolean set = !u.getOrDefault("paypwd", "").isEmpty();
			if ("1".equals(req.param("type")) && set) {
				return ShopServer.refuse("0067", "已设置过支付密码");
			}
			if (!"1".equals(req.param("type")) && !set) {
				return ShopServer.refuse("0068", "还未设置支付密码");
			}
			u.put("paypwd", pwd);
		}
		return ShopServer.ok("支付密码已设置");
	}

	/**
	 * router account.freeze: freezes the card of the member with phone user_phone, who proves it with
	 * the SMS code (type 3) sent to user_friendphone, the ID number and the pay password (user_oldpwd).
	 */
	static Object freeze(Request req) {
		synchronized (req.store) {
			Map<String, String> u = req.store.find("user", "phone", req.param("user_phone", ""));
			if (u == null) {
				return ShopServer.refuse("0001", "该手机号未注册");
			}
			if (!takeCode(req, req.param("user_friendphone", ""), "3", req.param("user_code"))) {
				return ShopServer.refuse("0022", "验证码错误");
			}
			if (!req.param("user_idcard", "").equalsIgnoreCase(u.getOrDefault("idcard", ""))) {
				return ShopServer.refuse("0063", "身份证号不符");
			}
			if (u.getOrDefault("paypwd", "").isEmpty() || !u.get("paypwd").equals(req.param("user_oldpwd"))) {
				return ShopServer.refuse("0070", "支付密码错误");
			}
			u.put("frozen", "1");
		}
		return ShopServer.ok("会员卡已冻结");
	}

	/** The user who holds the card (as their vip_card), or null. */
	static Map<String, String> holder(Request req, Map<String, String> card) {
		return req.store.find("user", "vip_card", card.get("code"));
	}

	/** Binds the card to the user: its id, level and points become the user's. */
	static void bind(Map<String, String> u, Map<String, String> card) {
		u.put("vip_id", card.get("id"));
		u.put("vip_level", card.get("level"));
		u.put("vip_isactive", "1");
		u.put("vip_integral", card.get("integral"));
		u.put("vip_card", card.get("code"));
	}

	/**
	 * router bing.card: binds the card cardcode, issued to cardname with ID number idCard, to the
	 * caller (status 1); a card another user holds is only moved with isContinue, else the reply
	 * asks (status 2, the holder's phone).
	 */
	static Object bindCard(Request req) {
		synchronized (req.store) {
			String userId = Users.caller(req);
			if (userId == null) {
				return notLoggedIn();
			}
			Map<String, String> u = req.store.find("user", "user_id", userId);
			Map<String, String> card = req.store.find("card", "code", req.param("cardcode", ""));
			if (card == null) {
				return ShopServer.refuse("0028", "会员卡不存在");
			}
			if (!card.get("name").equals(req.param("cardname")) || !card.get("idcard").equalsIgnoreCase(req.param("idCard", ""))) {
				return ShopServer.refuse("0027", "会员卡号与持卡人信息不符");
			}
			Map<String, String> other = holder(req, card);
			if (other != null && other != u) {
				if (!"true".equals(req.param("isContinue"))) {
					Map<String, Object> reply = ShopServer.ok("该会员卡已绑定其他手机号");
					reply.put("status", "2");
					reply.put("phone", other.get("phone"));
					return reply;
				}
				other.put("vip_id", "");
				other.put("vip_level", "0");
				other.put("vip_isactive", "0");
				other.put("vip_card", "");
			}
			bind(u, card);
			Map<String, Object> reply = withCard(ShopServer.ok("绑定成功"), u);
			reply.put("status", "1");
			return reply;
		}
	}

	/** router vip.applyvipcard: a new card (level 1) issued to the caller, with name vip_name and ID number vip_idcard. */
	static Object applyCard(Request req) {
		String name = req.param("vip_name", "").trim();
		String idcard = req.param("vip_idcard", "").trim();
		if (name.isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) {
			return ShopServer.refuse("0063", "请填写姓名和18位身份证号");
		}
		synchronized (req.store) {
			String userId = Users.caller(req);
			if (userId == null) {
				return notLoggedIn();
			}
			Map<String, String> u = req.store.find("user", "user_id", userId);
			if (!u.get("vip_card").isEmpty()) {
				return ShopServer.refuse("0062", "您已是会员");
			}
			String id = req.store.nextId("VA");
			Map<String, String> card = Store.row("id", id, "code", String.format("6200%07d", req.store.rows("card").size() + 1000),
					"name", name, "level", "1", "integral", "0", "phone", u.get("phone"), "idcard", idcard);
			req.store.add("card", card);
			bind(u, card);
			return ShopServer.ok("申请成功，会员卡号" + card.get("code"));
		}
	}

	/** router vip.phoneisvip: the card issued to the phone userphone that no user holds yet; an empty phone has none. */
	static Object phoneCard(Request req) {
		synchronized (req.store) {
			for (Map<String, String> card : req.store.rows("card")) {
				if (!card.get("phone").isEmpty() && card.get("phone").equals(req.param("userphone")) && holder(req, card) == null) {
					Map<String, Object> reply = ShopServer.ok("该手机号是会员");
					reply.put("vip", Json.obj("cardCode", card.get("code")));
					return reply;
				}
			}
		}
		return ShopServer.refuse("0061", "该手机号还不是会员");
	}

	/** router coupon.exchangecode: an exchange code (table exchangecode) gives the user (userId) its coupon, once. */
	static Object exchange(Request req) {
		synchronized (req.store) {
			if (req.store.find("user", "user_id", req.param("userId", "")) == null) {
				return notLoggedIn();
			}
			Map<String, String> code = req.store.find("exchangecode", "code", req.param("code", "").trim());
			if (code == null) {
				return ShopServer.refuse("0064", "兑换码无效");
			}
			if (!code.get("used_by").isEmpty()) {
				return ShopServer.refuse("0065", "兑换码已被使用");
			}
			code.put("used_by", req.param("userId"));
			Map<String, String> coupon = req.store.find("coupon", "id", code.get("coupon"));
			req.store.add("couponref", Store.row("id", req.store.nextId("CR"), "coupon", coupon.get("id"), "user_id", req.param("userId"),
					"state", "0", "time", String.valueOf(System.currentTimeMillis())));
			return ShopServer.ok("兑换成功，获得一张" + coupon.get("scope") + "优惠券");
		}
	}

	/** router account.prize: the caller's prizes (table prize; a goods prize shows p_icon, a coupon b_logo) and the icons (table prizeicon). */
	static Object prizes(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		Map<String, Object> icons = Json.obj();
		for (Map<String, String> i : req.store.rows("prizeicon")) {
			icons.put(i.get("key"), req.file(i.get("image")));
		}
		List<Object> prizes = new ArrayList<>();
		for (Map<String, String> p : req.store.rows("prize")) {
			if (p.get("user_id").equals(userId)) {
				boolean goods = "3".equals(p.get("type"));
				prizes.add(Json.obj("state", p.get("state"), "iconType", goods ? "2" : "0", "imageUrl", icons.get(goods ? "p_icon" : "b_logo"),
						"name", p.get("about"), "validFrom", Store.millis(p.get("date")), "validTo", Store.millis(p.get("offdate")),
						"range", p.get("reach_desc"), "description", "兑奖码" + p.get("code") + "，咨询电话" + p.get("phone")));
			}
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("iconUrls", icons);
		reply.put("prizes", prizes);
		return reply;
	}

	/** router account.privilege: the privileges (table privilege: the card level they start at) and the caller's card level. */
	static Object privileges(Request req) {
		String userId = Users.caller(req);
		if (userId == null) {
			return notLoggedIn();
		}
		List<Object> list = new ArrayList<>();
		for (Map<String, String> p : req.store.rows("privilege")) {
			list.add(Json.obj("name", p.get("name"), "description", p.get("description"), "level", Integer.parseInt(p.get("level"))));
		}
		Map<String, Object> reply = ShopServer.ok("成功");
		reply.put("privileges", list);
		reply.put("level", Integer.parseInt(req.store.find("user", "user_id", userId).get("vip_level")));
		return reply;
	}
}
