// Part of the stand-in for the shop's server, which can't be had (stubs/server): the HTTP server and its routes.
package stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's server, which can't be had: one small HTTP server on 127.0.0.1 that
 * answers the app's endpoints from in-memory state (Store, seeded from data.txt) and serves the
 * files its answers point to (files/). Run on its own: java stubserver.ShopServer [port].
 */
public final class ShopServer {

	static final String FILES = "stubs/server/stubserver/files";
	private static final Set<String> GROUPS = Set.of("clientapi", "order", "coupon", "couponGroup", "match");

	/** Answers one endpoint: returns a JSON value (Map, List...), or a String sent as plain text. */
	public interface Handler {
		Object handle(Request req) throws Exception;
	}

	private final Map<String, Handler> routes = new HashMap<>();
	private final Store store;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "shop-server");
		t.setDaemon(true);
		return t;
	});

	private ShopServer(Store store, HttpServer http) {
		this.store = store;
		this.http = http;
		routes();
	}

	/**
	 * The endpoints, one line each. Keys: "group/name" for /ecomapi/group/name.do (group: clientapi,
	 * order, coupon, couponGroup, match), "router/cmd" for /ecom_interface/router, "clientupload/name"
	 * for /clientupload/api/name.do.
	 */
	private void routes() {
		on("clientapi/mainpage", Home::mainpage);
		on("clientapi/login", Users::login);
		on("clientapi/updateinfo", Home::updateinfo);
		on("router/account.share", Users::share);
		on("clientapi/goodslist", Goods::list);
		on("clientapi/goodspcatecatelist", Goods::categories);
		on("clientapi/goodsinfo", Goods::info);
		on("clientapi/goodsdescinfo", Goods::desc);
		on("clientapi/getgoodsstockinfo", Goods::stock);
		on("clientapi/operategoods", Goods::operate);
		on("clientapi/pcidlistbyuser", Goods::idsByUser);
		on("order/addgoodsgocart", Orders::addToCart);
		on("order/shoppingcart", Orders::cart);
		on("order/shoppingcartedite", Orders::editCart);
		on("order/delgoodsfromcart", Orders::deleteFromCart);
		on("order/payofforder", Orders::payoff);
		on("order/directbuy", Orders::directBuy);
		on("order/createorder", Orders::createOrder);
		on("order/myorderdetail", Orders::orderDetail);
		on("order/queryalladdress", Orders::addressList);
		on("order/createaddress", Orders::saveAddress);
		on("order/editeaddress", Orders::saveAddress);
		on("order/deleteaddress", Orders::deleteAddress);
		on("coupon/querycouponpage", Orders::couponPage);
		on("coupon/getcoupon", Orders::claimCoupon);
		on("clientapi/allgroupbuyingactivity", Promotions::list);
		on("clientapi/groupbuyingdetail", Promotions::groupDetail);
		on("clientapi/operateactivity", Promotions::operate);
		on("clientapi/activeinfolist", Promotions::newsList);
		on("clientapi/activeinfodetail", Promotions::newsDetail);
		on("couponGroup/queryCoupongroup", Promotions::groups);
		on("couponGroup/coupongroupdetail", Promotions::packetDetail);
		on("couponGroup/sendverifycode", Promotions::sendCode);
		on("couponGroup/checkverifycode", Promotions::checkCode);
		on("couponGroup/sharetofriend", Promotions::give);
		on("clientapi/getvalidatecode", Users::validateCode);
		on("clientapi/register", Users::register);
		on("clientapi/findpwd", Users::findPassword);
		on("clientapi/setusericon", Users::setIcon);
		on("clientapi/setloginname", Users::setProfile);
		on("clientapi/changeprocity", Users::setProfile);
		on("clientapi/usersex", Users::setProfile);
		on("clientapi/changepwd", Users::changePassword);
		on("clientapi/bindcard", Users::bindCard);
		on("clientapi/getgoodscollectbyuserid", Goods::collected);
		on("clientapi/getactivityuserrss", Promotions::followed);
		on("clientapi/showmyluck", Promotions::prizes);
		on("clientapi/queryoutletlist", Orders::outlets);
		on("clientapi/feedback", Home::feedback);
		on("order/myorder", Orders::myOrders);
		on("coupon/mycoupon", Orders::myCoupons);
		on("coupon/mycoupongroup", Promotions::myPackets);
		on("couponGroup/sharesinglecoupon", Promotions::giveCoupon);
		on("clientapi/healthlist", Health::list);
		on("clientapi/healthinfo", Health::info);
		on("clientapi/facelist", Health::faces);
		on("clientapi/getinformationcollect", Fashion::collectedInformation);
		on("clientapi/getsysadvisecollect", Fashion::collectedAdvice);
		on("clientapi/fashionlist", Fashion::list);
		on("clientapi/fashioninfo", Fashion::info);
		on("clientapi/operateinformation", Fashion::operate);
		on("match/matchuser", Fashion::advised);
		on("clientapi/operatesysadvise", Fashion::operateAdvice);
		on("clientapi/wardrobecategorylist", Wardrobe::categories);
		on("clientapi/wardrobe_sum", Wardrobe::sum);
		on("clientapi/wardrobe_openclose", Wardrobe::openClose);
		on("clientapi/wardrobelist", Wardrobe::list);
		on("clientapi/wardrobecover", Wardrobe::setCover);
		on("clientapi/wardrobedel", Wardrobe::delete);
		on("clientapi/wardrobeinfo", Wardrobe::info);
		on("clientapi/setwardrobemainimage", Wardrobe::setMainImage);
		on("clientapi/deletewimage", Wardrobe::deleteImage);
		on("clientapi/addwardrobe", Wardrobe::add);
		on("clientapi/addwardrobeimage", Wardrobe::addImages);
		on("clientapi/resetwardrobecate", Wardrobe::setCategory);
		on("clientapi/brandsearch", Wardrobe::brands);
		on("clientapi/addmatch", Wardrobe::addMatch);
		on("clientapi/mymatch", Wardrobe::myMatches);
		on("clientapi/delmymatch", Wardrobe::deleteMatch);
		on("router/reply.rate", Home::rate);
		on("router/health.reportstep", Steps::report);
		on("router/health.mystep", Steps::mySteps);
		on("router/health.taskprize", Steps::prize);
		on("router/account.info", Steps::account);
		on("router/advert.position", Steps::adverts);
		on("router/activity.notice", Promotions::notice);
		on("router/query.Category", Steps::categories);
		on("clientupload/ver", Home::updateinfo);
		on("router/account.logon", Members::accountLogon);
		on("router/wechat.logon", Members::wechatLogon);
		on("router/account.bind", Members::bindWechat);
		on("router/session.refresh", Members::refresh);
		on("router/send.code", Members::sendCode);
		on("router/reset.psswd", Members::resetPassword);
		on("router/account.edit", Members::edit);
		on("router/head.portrait", Members::portrait);
		on("router/account.sign", Members::sign);
		on("router/account.cardQrCode", Members::cardQr);
		on("router/account.checkPayPwd", Members::checkIdentity);
		on("router/account.setPayPwd", Members::setPayPassword);
		on("router/account.freeze", Members::freeze);
		on("router/bing.card", Members::bindCard);
		on("router/vip.applyvipcard", Members::applyCard);
		on("router/vip.phoneisvip", Members::phoneCard);
		on("router/coupon.exchangecode", Members::exchange);
		on("router/account.prize", Members::prizes);
		on("router/account.privilege", Members::privileges);
		on("router/area.list", UserOrders::areas);
		on("router/account.address", UserOrders::addresses);
		on("router/address.add", UserOrders::saveAddress);
		on("router/address.update", UserOrders::saveAddress);
		on("router/address.del", UserOrders::deleteAddresses);
		on("router/ord.list", UserOrders::orders);
		on("router/ord.details", UserOrders::details);
		on("router/order.getOrderCoupon", UserOrders::orderCoupons);
		on("router/ord.refund", UserOrders::refund);
		on("router/coupon.queryoutlets", UserOrders::couponOutlets);
		on("router/outlet.info", UserOrders::outlet);
		on("router/business.tag", UserOrders::tags);
		on("router/outlet.city", UserOrders::cities);
		on("router/outlet.list", UserOrders::outletList);
		on("router/account.addTag", UserOrders::addTags);
		on("router/bbs.myTopic", UserOrders::myTopics);
		on("router/bbs.myHistory", UserOrders::history);
		on("router/query.foundPage", Forum::foundPage);
		on("router/query.foundAll", Forum::foundAll);
		on("router/query.foundCat", Forum::foundCat);
		on("router/query.forum", Forum::forums);
		on("router/account.act", Forum::activities);
		on("router/bbs.detail", Forum::detail);
		on("router/bbs.checkPraise", Forum::checkPraise);
		on("router/bbs.addPraise", Forum::praise);
		on("router/bbs.addReply", Forum::addReply);
		on("router/bbs.delTopic", Forum::deleteTopic);
		on("router/bbs.addTopic", Forum::addTopic);
		on("router/bbs.updateTopic", Forum::updateTopic);
		on("router/query.searchKey", Forum::searchKey);
		on("router/account.opinion", Forum::opinion);
	}

	/** Adds or replaces an endpoint. */
	public ShopServer on(String key, Handler handler) {
		routes.put(key, handler);
		return this;
	}

	/** Starts a server on 127.0.0.1 (port 0: a free port), seeded from data.txt. */
	public static ShopServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		ShopServer server = new ShopServer(Store.load(), http);
		http.createContext("/", server::serve);
		http.setExecutor(server.pool);
		http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** A router/clientapi success reply; handlers add their payload fields. */
	public static Map<String, Object> ok(String msg) {
		return Json.obj("result_code", "0000", "result_msg", msg);
	}

	/** A refusal: any code other than "0000", with the message the screen shows. */
	public static Map<String, Object> refuse(String code, String msg) {
		return Json.obj("result_code", code, "result_msg", msg);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				file(ex, path.substring("/files/".length()));
				return;
			}
			Request req = request(ex);
			String key = key(path, req.params);
			Handler handler = key == null ? null : routes.get(key);
			if (handler == null) {
				send(ex, 404, "text/plain; charset=UTF-8", ("unknown endpoint: " + path).getBytes(UTF_8));
				return;
			}
			Object out = handler.handle(req);
			if (out instanceof String) {
				send(ex, 200, "text/plain; charset=UTF-8", ((String) out).getBytes(UTF_8));
			} else {
				send(ex, 200, "application/json; charset=UTF-8", Json.write(out).getBytes(UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The route of a path; repeated slashes count as one, as a web server takes them. */
	private static String key(String path, Map<String, String> params) {
		String[] p = path.replaceAll("/{2,}", "/").split("/");
		if (p.length == 4 && p[3].endsWith(".do")) {
			String name = p[3].substring(0, p[3].length() - 3);
			if (p[1].equals("ecomapi") && GROUPS.contains(p[2])) {
				return p[2] + "/" + name;
			}
			if (p[1].equals("clientupload") && p[2].equals("api")) {
				return "clientupload/" + name;
			}
		}
		if (path.equals("/ecom_interface/router") && params.get("cmd") != null) {
			return "router/" + params.get("cmd");
		}
		return null;
	}

	private Request request(HttpExchange ex) throws IOException {
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		Map<String, String> params = new LinkedHashMap<>();
		form(ex.getRequestURI().getRawQuery(), params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		List<Request.Part> files = new ArrayList<>();
		if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
			form(new String(body, UTF_8), params);
		} else if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			multipart(body, type, params, files);
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host == null || host.isEmpty()) {
			host = "127.0.0.1:" + port();
		}
		return new Request(host, params, files, store);
	}

	/** Adds the fields of a urlencoded text (a=1&b=2) to params. */
	private static void form(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				params.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
	}

	/**
	 * Splits a multipart/form-data body at its boundary: a part with a filename is a file (its
	 * name, filename and bytes), any other part a parameter.
	 */
	private static void multipart(byte[] body, String type, Map<String, String> params, List<Request.Part> files) {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!m.find()) {
			return;
		}
		String text = new String(body, ISO_8859_1);
		String delimiter = "--" + m.group(1);
		for (String part : text.split(Pattern.quote(delimiter))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				continue;
			}
			String head = part.substring(0, end);
			String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			if (file.find()) {
				files.add(new Request.Part(name.group(1), file.group(1), content.getBytes(ISO_8859_1)));
			} else {
				params.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
			}
		}
	}

	/** URL-decodes UTF-8; text that is not validly encoded (the app does not always encode) stays as sent. */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/**
	 * Serves files/name: an uploaded file the state holds, else a file of files/; files/goods/id is
	 * the goods' first picture.
	 */
	private void file(HttpExchange ex, String name) throws IOException {
		Map<String, String> goods = name.startsWith("goods/") ? store.find("goods", "id", name.substring(6)) : null;
		if (goods != null) {
			name = goods.get("images").split(",")[0];
		}
		byte[] data = store.upload(name);
		if (data == null && !name.isEmpty() && !name.contains("..") && !name.contains("\\")) {
			Path f = Paths.get(FILES, name);
			data = Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
		}
		if (data == null) {
			send(ex, 404, "text/plain; charset=UTF-8", ("no file: " + name).getBytes(UTF_8));
		} else {
			send(ex, 200, contentType(name), data);
		}
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) {
			return "image/png";
		} else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (n.endsWith(".html")) {
			return "text/html; charset=UTF-8";
		} else if (n.endsWith(".gif")) {
			return "image/gif";
		} else if (n.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			ex.getResponseBody().write(data);
		}
	}

	public static void main(String[] args) throws IOException {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 21001);
		String url = "http://127.0.0.1:" + server.port();
		System.out.println("Stand-in shop server: " + url + "/ (app: -Dzhongshang.server=" + url + ")");
	}
}
