/*
 * Stand-in for the game SDK's account and pay server (com.calvira.sdk.http.RequestApi), which can't be had here.
 * Runs on 127.0.0.1 on a free port; point the SDK at it before RequestApi loads with
 * {@code XJContants.releaseUrl = GameServer.shared().url();}.
 * <p>
 * Speaks as HttpToolkit does: POST /api/*.jhtml with one form field rBody = Des3 of the request JSON; the answer is
 * Des3 of JSON with code "100" for success, otherwise "201" and msg. Keeps everything in memory and answers from what
 * is posted: register (by account, or by phone after a verify code it issued was checked), login (refused for an
 * unknown account or a wrong password), verify code issue and check, password update, phone binding (the user's
 * password and a verify code it issued to that phone), adverts, game roles, payment
 * methods, vouchers (none unless a test adds one), build order (exts and data for the chosen payMethod) and order
 * history. Billing: nothing here pays an order; the WeChat order's req_url is the pay gateway a test sets with
 * {@link #setWeChatGateway}.
 */
package stubs.game;

import com.calvira.sdk.constant.PayTypeConstants;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.rsa.Des3;
import com.calvira.sdk.util.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import stubs.pay.PayGateway;

public class GameServer {

	private static GameServer shared;

	private static class User {
		String userNo, loginName, pwd, bindMobileNo, token, lastLoginTime;
	}

	private final HttpServer server;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final AtomicLong seq = new AtomicLong(10000);
	private final Map<String, User> users = new LinkedHashMap<String, User>(); // loginName -> user
	private final Map<String, String[]> codes = new LinkedHashMap<String, String[]>(); // phone -> {code, keyCode, typeId}
	private final Map<String, String> verified = new LinkedHashMap<String, String>(); // phone -> typeId checked
	private final Map<String, String> adverts = new LinkedHashMap<String, String>(); // pcode -> targetUrl
	private final Map<String, List<JsonObject>> vouchers = new LinkedHashMap<String, List<JsonObject>>(); // userNo ->
	private final List<JsonObject> orders = new ArrayList<JsonObject>();
	/** Submitted game roles, as posted. */
	public final List<JsonObject> roles = new ArrayList<JsonObject>();
	private String wxGateway, wxMchId, wxKey;

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/", this::handle);
		server.createContext("/adv/", this::advPage);
		server.start();
		adverts.put("AD1002", url() + "/adv/AD1002.html");
	}

	/** One server for the whole test run (RequestApi reads its address once). */
	public static synchronized GameServer shared() throws IOException {
		if (shared == null) {
			shared = new GameServer();
		}
		return shared;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The code last issued to this phone (what the SMS would carry). */
	public synchronized String lastCode(String phone) {
		String[] c = codes.get(phone);
		return c == null ? null : c[0];
	}

	/** The number of the order built last (out_trade_no of its Alipay, WeChat or cashier order). */
	public synchronized String lastOrderNo() {
		return orders.isEmpty() ? null : s(orders.get(orders.size() - 1), "orderNo");
	}

	/** A test's own call: gives the user a voucher worth amount yuan for orders of at least minAmount. */
	public synchronized void addVoucher(String userNo, long id, String name, double minAmount, String amount) {
		JsonObject v = new JsonObject();
		v.addProperty("id", id);
		v.addProperty("name", name);
		v.addProperty("minAmount", minAmount);
		v.addProperty("amount", amount);
		v.addProperty("select", false);
		vouchers.computeIfAbsent(userNo, k -> new ArrayList<JsonObject>()).add(v);
	}

	/** The pay gateway (stubs.pay.PayGateway url and a merchant added there) that WeChat orders go to. */
	public synchronized void setWeChatGateway(String url, String mchId, String key) {
		wxGateway = url;
		wxMchId = mchId;
		wxKey = key;
	}

	private void advPage(HttpExchange ex) throws IOException {
		byte[] out = "<html><body>advert</body></html>".getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String rBody = null;
		for (String pair : body.split("&")) {
			if (pair.startsWith("rBody=")) {
				rBody = URLDecoder.decode(pair.substring(6), "UTF-8");
			}
		}
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.j?html$", "");
		JsonObject res = new JsonObject();
		try {
			String json = Des3.decode(rBody);
			JsonObject req = json == null || json.isEmpty() ? null : gson.fromJson(json, JsonObject.class);
			if (req == null) {
				fail(res, "请求格式错误");
			} else {
				synchronized (this) {
					answer(name, req, res);
				}
			}
		} catch (Exception e) {
			res = new JsonObject();
			fail(res, "请求格式错误");
		}
		byte[] out = Des3.encode(res.toString()).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static void fail(JsonObject res, String msg) {
		res.addProperty("code", ResponseConstants.REQUEST_FAIL);
		res.addProperty("msg", msg);
	}

	private static void ok(JsonObject res, JsonElement data) {
		res.addProperty("code", ResponseConstants.REQUEST_SUCCESS);
		res.addProperty("msg", "成功");
		if (data != null) {
			res.add("data", data);
		}
	}

	private User byName(String loginId) {
		User u = users.get(loginId);
		if (u == null) {
			for (User x : users.values()) {
				if (loginId.equals(x.bindMobileNo) || loginId.equals(x.userNo)) {
					return x;
				}
			}
		}
		return u;
	}

	/** Passwords come as Des3 of the MD5; the MD5 is kept. */
	private static String pwd(String des3) {
		String md5 = Des3.decode(des3);
		return md5 == null ? "" : md5;
	}

	private JsonObject userJson(User u) {
		JsonObject o = new JsonObject();
		o.addProperty("userNo", u.userNo);
		o.addProperty("loginName", u.loginName);
		o.addProperty("bindMobileNo", u.bindMobileNo);
		o.addProperty("token", u.token);
		o.addProperty("lastLoginTime", u.lastLoginTime);
		return o;
	}

	private void signIn(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		u.lastLoginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	private void answer(String name, JsonObject req, JsonObject res) throws Exception {
		switch (name) {
			case "login": {
				User u = byName(s(req, "loginId"));
				if (u == null) {
					fail(res, "帐号不存在");
				} else if (!u.pwd.equals(pwd(s(req, "loginPwd"))) || u.pwd.isEmpty()) {
					fail(res, "密码错误");
				} else {
					signIn(u);
					ok(res, userJson(u));
				}
				break;
			}
			case "reg": {
				String phone = s(req, "bindMobileNo");
				String loginName = s(req, "loginName");
				boolean byPhone = "2".equals(s(req, "typeId"));
				if (byPhone && !"2".equals(verified.get(phone))) {
					fail(res, "请先验证手机号");
				} else if (loginName.isEmpty() || pwd(s(req, "loginPwd")).isEmpty()) {
					fail(res, "帐号和密码不能为空");
				} else if (byName(loginName) != null || !phone.isEmpty() && byName(phone) != null) {
					fail(res, "该帐号已注册");
				} else {
					User u = new User();
					u.userNo = String.valueOf(seq.incrementAndGet());
					u.loginName = loginName;
					u.pwd = pwd(s(req, "loginPwd"));
					u.bindMobileNo = phone;
					verified.remove(phone);
					signIn(u);
					users.put(loginName, u);
					ok(res, userJson(u));
				}
				break;
			}
			case "getVerifyCode": {
				String phone = s(req, "phone");
				String typeId = s(req, "typeId");
				if (phone.isEmpty()) {
					fail(res, "手机号不能为空");
				} else if ("1".equals(typeId) && byName(phone) == null) {
					fail(res, "该手机未绑定帐号");
				} else if ("2".equals(typeId) && byName(phone) != null) {
					fail(res, "该手机已注册");
				} else {
					String code = String.format("%06d", random.nextInt(1000000));
					String keyCode = UUID.randomUUID().toString().replace("-", "");
					codes.put(phone, new String[] {code, keyCode, typeId});
					JsonObject data = new JsonObject();
					data.addProperty("keyCode", keyCode);
					ok(res, data);
				}
				break;
			}
			case "validVerCode": {
				String phone = s(req, "phone");
				String[] c = codes.get(phone);
				String keyCode = s(req, "keyCode");
				if (c == null || !c[0].equals(s(req, "code")) || !keyCode.isEmpty() && !keyCode.equals(c[1])) {
					fail(res, "验证码错误");
				} else {
					codes.remove(phone);
					verified.put(phone, c[2]);
					User u = byName(phone);
					JsonObject data = new JsonObject();
					data.addProperty("loginName", u == null ? phone : u.loginName);
					ok(res, data);
				}
				break;
			}
			case "updatePwd": {
				String phone = s(req, "phone");
				User u;
				if (!phone.isEmpty()) {
					u = "1".equals(verified.get(phone)) ? byName(phone) : null;
				} else {
					u = byName(s(req, "userNo"));
				}
				String newPwd = pwd(s(req, "newLoginPwd"));
				if (u == null) {
					fail(res, phone.isEmpty() ? "帐号不存在" : "请先验证手机号");
				} else if (newPwd.isEmpty()) {
					fail(res, "新密码不能为空");
				} else {
					verified.remove(phone);
					u.pwd = newPwd;
					ok(res, new JsonObject());
				}
				break;
			}
			case "bindPhone": {
				User u = byName(s(req, "userNo"));
				String phone = s(req, "phone");
				String[] c = codes.get(phone);
				if (u == null) {
					fail(res, "帐号不存在");
				} else if (!u.pwd.equals(pwd(s(req, "loginPwd")))) {
					fail(res, "密码错误");
				} else if (c == null || !c[0].equals(s(req, "code")) || !c[1].equals(s(req, "keyCode"))) {
					fail(res, "验证码错误");
				} else if (byName(phone) != null) {
					fail(res, "该手机已绑定其他帐号");
				} else {
					codes.remove(phone);
					u.bindMobileNo = phone;
					ok(res, null);
				}
				break;
			}
			case "getAdvByPCode": {
				String url = adverts.get(s(req, "pcode"));
				if (url == null) {
					fail(res, "没有广告");
				} else {
					JsonObject data = new JsonObject();
					data.addProperty("targetUrl", url);
					ok(res, data);
				}
				break;
			}
			case "submitUserGameRole":
				roles.add(req);
				ok(res, null);
				break;
			case "getPaymentMethod": {
				JsonArray data = new JsonArray();
				for (String m : new String[] {"支付宝", "微信", "盛付通"}) {
					JsonObject o = new JsonObject();
					o.addProperty("name", m);
					o.addProperty("icon", "");
					data.add(o);
				}
				ok(res, data);
				break;
			}
			case "getVolumeByUserNo": {
				JsonArray data = new JsonArray();
				for (JsonObject v : vouchers.getOrDefault(s(req, "userNo"), new ArrayList<JsonObject>())) {
					data.add(v);
				}
				ok(res, data);
				break;
			}
			case "buildOrder":
				buildOrder(req, res);
				break;
			case "orderHistory": {
				JsonArray data = new JsonArray();
				for (JsonObject o : orders) {
					if (s(o, "userNo").equals(s(req, "userNo"))) {
						JsonObject r = o.deepCopy();
						r.remove("userNo");
						data.add(r);
					}
				}
				ok(res, data);
				break;
			}
			default:
				fail(res, "不支持的接口 " + name);
		}
	}

	private void buildOrder(JsonObject req, JsonObject res) throws Exception {
		User u = byName(s(req, "userNo"));
		String method = s(req, "payMethod");
		long amount = req.has("amount") ? req.get("amount").getAsLong() : 0;
		if (u == null) {
			fail(res, "请先登录");
			return;
		}
		if (amount <= 0) {
			fail(res, "金额不正确");
			return;
		}
		// the voucher chosen, if any, is spent on this order
		double real = amount;
		long volumeId = req.has("volumeId") ? req.get("volumeId").getAsLong() : 0;
		JsonObject voucher = null;
		if (volumeId > 0) {
			for (JsonObject v : vouchers.getOrDefault(u.userNo, new ArrayList<JsonObject>())) {
				if (v.get("id").getAsLong() == volumeId) {
					voucher = v;
				}
			}
			if (voucher == null || amount < voucher.get("minAmount").getAsDouble()) {
				fail(res, "代金券不可用");
				return;
			}
			real = Math.max(0, amount - Double.parseDouble(s(voucher, "amount")));
		}
		String exts;
		JsonObject data = new JsonObject();
		String orderNo = "XJ" + seq.incrementAndGet();
		String product = s(req, "productName");
		switch (method) {
			case "支付宝":
				exts = PayTypeConstants.ALIPAY;
				data.addProperty("orderInfo", "partner=\"xj\"&out_trade_no=\"" + orderNo + "\"&subject=\"" + product
						+ "\"&total_fee=\"" + real + "\"");
				break;
			case "微信": {
				if (wxGateway == null) {
					fail(res, "微信支付未开通");
					return;
				}
				exts = PayTypeConstants.WX;
				Map<String, String> p = new TreeMap<String, String>();
				p.put("service", "pay.weixin.wappay");
				p.put("version", "2.0");
				p.put("mch_id", wxMchId);
				p.put("out_trade_no", orderNo);
				p.put("body", product.isEmpty() ? "game" : product);
				p.put("attach", s(req, "extra"));
				p.put("total_fee", String.valueOf(Math.round(real * 100)));
				p.put("mch_create_ip", "127.0.0.1");
				p.put("notify_url", url() + "/api/notify.jhtml");
				p.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
				p.put("limit_credit_pay", "0");
				p.put("sign", PayGateway.sign(p, wxKey));
				p.put("req_url", wxGateway);
				for (Map.Entry<String, String> e : p.entrySet()) {
					data.addProperty(e.getKey(), e.getValue());
				}
				break;
			}
			case "盛付通": {
				exts = PayTypeConstants.SFTPAY;
				String[][] f = {{"merchantNo", "XJ-SFT"}, {"merchantOrderNo", orderNo}, {"productName", product},
						{"productDesc", product}, {"currency", "CNY"}, {"amount", String.format("%.2f", real)},
						{"requestTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())},
						{"outMemberId", u.userNo}, {"outMemberRegistTime", ""}, {"outMemberRegistIP", "127.0.0.1"},
						{"outMemberVerifyStatus", "0"}, {"outMemberName", u.loginName}, {"outMemberMobile", u.bindMobileNo},
						{"bankCardType", ""}, {"bankCode", ""}, {"notifyUrl", url() + "/api/notify.jhtml"},
						{"userIP", "127.0.0.1"}, {"exts", ""}, {"signType", "MD5"}};
				StringBuilder sb = new StringBuilder();
				for (String[] kv : f) {
					data.addProperty(kv[0], kv[1]);
					sb.append(kv[1]);
				}
				data.addProperty("signMsg", MD5.getMD5Str(sb.toString()));
				break;
			}
			default:
				fail(res, "不支持的支付方式");
				return;
		}
		if (voucher != null) {
			vouchers.get(u.userNo).remove(voucher);
		}
		JsonObject order = new JsonObject();
		order.addProperty("userNo", u.userNo);
		order.addProperty("loginName", u.loginName);
		order.addProperty("orderNo", orderNo);
		order.addProperty("realMoney", String.valueOf(real));
		order.addProperty("paymentMethod", method);
		order.addProperty("orderEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.addProperty("gameName", s(req, "gameName"));
		order.addProperty("rechargePrice", String.valueOf(amount));
		orders.add(order);
		ok(res, data);
		res.addProperty("exts", exts);
	}
}
