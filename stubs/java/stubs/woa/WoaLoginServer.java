package stubs.woa;

import com.quararex.woa.EnvConfig;
import com.quararex.woa.RandomUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the login SDK's account server (com.quararex.woa, the GET paths under /woa/).
 * Runs on 127.0.0.1 on a free port; {@link #pointSdk()} sets the SDK's own setting
 * EnvConfig.hosts to it. It answers in the formats the SDK parses: GB2312 text, JSON with
 * resultCode, and "k=v^$^k=v" for the passport login.
 * Accounts, sessions and codes are kept in memory and every answer comes from what was posted
 * (register, then log in with that password; a wrong password gets RetValue -10242201).
 * It issues its own RSA key through /config/init (the SDK loads it), so it can read the
 * RSA-encrypted passwords and the RSA "signature" (KeyWord + GUID) of the passport login, whose
 * Account and Pwd it decrypts only with the KeyWord it gave out with that GUID.
 * <ul>
 * <li>/woa/config/init.shtm: config status ("1" once this device's SIM login uuid is confirmed),
 * a uuid, poll timings, the RSA key and version</li>
 * <li>/woa/passport/login.shtm: requestcode=204 gives GUID and KeyWord; RequestCode 201 (Account,
 * Pwd: DES hex), 202 (e-key answer), 203 (e-card answer), 205 (SessionKey), 207 (check code) answer
 * "k=v^$^k=v" with AuthenState: 3 asks an e-card user for three card positions, 1 an e-key user
 * for the code of the key, 6 asks for a check code after three wrong passwords (its picture is the
 * text at /woa/passport/checkcode.shtm)</li>
 * <li>/woa/username/existence.shtm, /woa/username/register.shtm, /woa/password/changePassword.shtm,
 * /woa/account/bind.shtm, /woa/fcm/setfcm.shtm, /woa/guest/login.shtm: JSON with resultCode</li>
 * <li>/woa/mobile/smscode.shtm gives the upstream SMS for a uuid; the SMS is delivered with
 * {@link #deliverSms} (the test plays the carrier), then /woa/mobile/login.shtm?uuid= answers the
 * session; until then -10256304 (waiting). /woa/mobile/session.shtm answers a session already while
 * the SMS is under way, bound to the phone once the SMS arrives</li>
 * <li>/woa/mobile/sendcode.shtm sends a code to a number ({@link #sentCode} is the phone's
 * inbox); /woa/mobile/login.shtm?mobile=&amp;code= accepts only that code, and with bind=1 binds the
 * number to the account of the given session</li>
 * <li>/woa/mobile/autologin.shtm (token), /woa/feedback/loginfeedback.shtm,
 * /woa/selfchk/send.shtm, /woa/selfchk/smsintercept.shtm</li>
 * <li>/woa/datacollect/sendBase64.shtm: msg = Base64 of the gzip of the analytics JSON; each
 * decoded package is kept in {@link #reports()}; {@link #refuseReports} has the next ones answered
 * resultCode -1 and not kept.</li>
 * </ul>
 */
public class WoaLoginServer {

	private final HttpServer server;

	/** Analytics packages received, decoded: {"header": {...}, "body": {eventType: [...]}}. */
	private final List<JSONObject> reports = new ArrayList<JSONObject>();

	private WoaLoginServer() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		rsa = gen.generateKeyPair();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/woa/", new HttpHandler() {
			public void handle(HttpExchange ex) {
				answer(ex);
			}
		});
		server.start();
	}

	public static WoaLoginServer start() throws Exception {
		return new WoaLoginServer();
	}

	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** Points the SDK at this server through its own host setting. */
	public WoaLoginServer pointSdk() {
		String h = host();
		EnvConfig.hosts = new String[] { h, h, h, h };
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<JSONObject> reports() {
		return new ArrayList<JSONObject>(reports);
	}

	private int refused;

	/** The next n analytics packages are refused (resultCode -1) and not kept. */
	public synchronized void refuseReports(int n) {
		refused = n;
	}

	private void answer(HttpExchange ex) {
		String body;
		try {
			Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
			body = route(ex.getRequestURI().getPath(), q);
		} catch (Exception e) {
			body = "{\"resultCode\":-1,\"resultMsg\":\"" + e + "\"}";
		}
		try {
			byte[] out = body.getBytes("GB2312");
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=GB2312");
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			ex.close();
		}
	}

	private static final String SEP = "^$^";
	private final KeyPair rsa;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String[]> users = new HashMap<String, String[]>(); // name -> {pwd, sndaId}
	private final Map<String, Map<String, String>> cards = new HashMap<String, Map<String, String>>();
	private final Map<String, String> keyWords = new LinkedHashMap<String, String>(); // guid -> KeyWord
	private final Map<String, String[]> pendingCards = new HashMap<String, String[]>(); // KeyWord -> {user, positions}
	private final Map<String, String> eKeys = new HashMap<String, String>(); // user -> code the key shows
	private final Map<String, String> pendingKeys = new HashMap<String, String>(); // KeyWord -> user
	private final Map<String, Integer> wrongPasswords = new HashMap<String, Integer>();
	private final Map<String, String[]> pendingChecks = new HashMap<String, String[]>(); // guid -> {user, code}
	private final Map<String, String> sessionKeys = new HashMap<String, String>();
	private final Map<String, String> sessions = new HashMap<String, String>(); // sessionId -> account
	private final Map<String, String> guests = new HashMap<String, String>();
	private final Map<String, String> pendingSms = new HashMap<String, String>(); // uuid -> SMS text
	private final Map<String, String> confirmed = new HashMap<String, String>(); // uuid -> mobile
	private final Map<String, String> early = new HashMap<String, String>(); // uuid -> session given before its SMS arrived
	private final Map<String, String> mobilePwds = new HashMap<String, String>(); // mobile account -> pwd
	private final Map<String, String> tokens = new HashMap<String, String>(); // token -> mobile
	private final Map<String, String> codes = new HashMap<String, String>(); // mobile -> code sent
	/** Numbers bound (validateCodeBind) to the account of the session that bound them. */
	public final Map<String, String> boundMobiles = new HashMap<String, String>();
	/** Other requests received, path and query, e.g. the login feedback. */
	public final List<String> calls = new ArrayList<String>();
	/** Devices known to intercept SMS, as {model, os version}. */
	public final List<String[]> interceptDevices = new ArrayList<String[]>();
	/** When set, the next password login (201) finds its GUID expired and gets "errsession". */
	public boolean expireNextGuid;

	public synchronized void addUser(String name, String pwd) {
		users.put(name, new String[] { pwd, "1" + (100000000 + users.size()) });
	}

	/** A user whose login asks for an e-card: card maps positions ("A1") to values. */
	public synchronized void addECardUser(String name, String pwd, Map<String, String> card) {
		addUser(name, pwd);
		cards.put(name, card);
	}

	/** A user whose login asks for the code shown by the e-key. */
	public synchronized void addEKeyUser(String name, String pwd, String keyCode) {
		addUser(name, pwd);
		eKeys.put(name, keyCode);
	}

	/** The carrier hands the server an SMS sent from a phone number. */
	public synchronized void deliverSms(String from, String text) {
		for (Map.Entry<String, String> e : pendingSms.entrySet()) {
			if (e.getValue().equals(text)) {
				confirmed.put(e.getKey(), from);
				if (early.containsKey(e.getKey())) {
					sessions.put(early.get(e.getKey()), "m" + from);
				}
			}
		}
	}

	/** The last code sent to this number, as its owner reads it. */
	public synchronized String sentCode(String mobile) {
		return codes.get(mobile);
	}

	private synchronized String route(String path, Map<String, String> q) throws Exception {
		if (path.equals("/woa/datacollect/sendBase64.shtm")) {
			return dataCollect(q);
		}
		if (path.equals("/woa/passport/login.shtm")) {
			return passport(q);
		}
		if (path.equals("/woa/passport/checkcode.shtm")) {
			String[] check = pendingChecks.get(q.get("guid"));
			return check == null ? "" : check[1];
		}
		if (path.equals("/woa/config/init.shtm")) {
			JSONObject jo = new JSONObject(json(0, "ok"));
			jo.put("configStatus", confirmed.containsKey(q.get("uuid")) ? "1" : "0");
			jo.put("uuid", "U" + RandomUtils.randomString(31));
			jo.put("pollDelay", 200).put("pollInterval", 200).put("pollMaxWait", 20000);
			jo.put("pubKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
			jo.put("pubKeyVersion", "2");
			return jo.toString();
		}
		if (path.startsWith("/woa/mobile/")) {
			return mobile(path.substring(12), q);
		}
		if (path.equals("/woa/username/existence.shtm")) {
			return new JSONObject(json(0, "ok")).put("existing", users.containsKey(q.get("username")) ? 1 : 0).toString();
		}
		if (path.equals("/woa/username/register.shtm")) {
			String pwd = rsaDecrypt(q);
			if (pwd == null) {
				return json(-10801002, "公钥版本不对");
			}
			if (users.containsKey(q.get("username"))) {
				return json(-10242230, "用户名已存在");
			}
			addUser(q.get("username"), pwd);
			return new JSONObject(json(0, "注册成功")).put("sndaId", users.get(q.get("username"))[1]).toString();
		}
		if (path.equals("/woa/password/changePassword.shtm")) {
			String user = sessions.get(q.get("sessionId"));
			String pwd = rsaDecrypt(q);
			if (user == null || !users.containsKey(user)) {
				return json(-10242220, "会话无效");
			}
			if (pwd == null) {
				return json(-10801002, "公钥版本不对");
			}
			if (pwd.equals(users.get(user)[0])) {
				return json(-10242221, "对不起，你的密码使用过，请使用其他密码");
			}
			users.get(user)[0] = pwd;
			return new JSONObject(json(0, "ok")).put("token", "T" + RandomUtils.randomString(15)).toString();
		}
		if (path.equals("/woa/account/bind.shtm")) {
			String[] user = users.get(q.get("username"));
			if (!sessions.containsKey(q.get("sessionId"))) {
				return json(-10242220, "会话无效");
			}
			if (user == null || !user[0].equals(rsaDecrypt(q))) {
				return json(-10242201, "用户名或密码错误");
			}
			return json(0, "绑定成功");
		}
		if (path.equals("/woa/fcm/setfcm.shtm")) {
			if (!sessions.containsKey(q.get("sessionId"))) {
				return json(-10242220, "会话无效");
			}
			String key = rsaDecrypt(q.get("pubKeyVersion"), q.get("signature"));
			if (key == null || des(key, q.get("idCard")) == null || des(key, q.get("realName")) == null) {
				return json(-10801002, "参数无法解密");
			}
			return json(0, "ok");
		}
		if (path.equals("/woa/guest/login.shtm")) {
			String pwd = rsaDecrypt(q);
			String account = q.get("account");
			if (pwd == null) {
				return json(-10801002, "公钥版本不对");
			}
			if (!guests.containsKey(account)) {
				guests.put(account, pwd);
			}
			if (!guests.get(account).equals(pwd)) {
				return json(-10242201, "用户名或密码错误");
			}
			return new JSONObject(json(0, "ok")).put("sessionId", session(account)).toString();
		}
		if (path.equals("/woa/selfchk/smsintercept.shtm")) {
			JSONArray arr = new JSONArray();
			for (String[] d : interceptDevices) {
				arr.put(new JSONObject().put("device", d[0]).put("osVersion", d[1]));
			}
			return new JSONObject(json(0, "ok")).put("devices", arr).toString();
		}
		if (path.equals("/woa/feedback/loginfeedback.shtm") || path.equals("/woa/selfchk/send.shtm")) {
			calls.add(path + "?" + new JSONObject(q));
			return json(0, "ok");
		}
		return json(-10801002, "unknown path " + path);
	}

	private String passport(Map<String, String> q) throws Exception {
		if ("204".equals(q.get("requestcode"))) {
			String guid = RandomUtils.randomString(16), keyWord = RandomUtils.randomString(8);
			keyWords.put(guid, keyWord);
			return "GUID=" + guid + SEP + "KeyWord=" + keyWord;
		}
		String code = q.get("RequestCode");
		if ("205".equals(code)) {
			String user = sessionKeys.get(q.get("SessionKey"));
			return user == null ? "RetValue=-10242205" + SEP + "DescMsg=自动登录已失效" : success(user);
		}
		if ("203".equals(code)) {
			for (Map.Entry<String, String[]> e : pendingCards.entrySet()) {
				String answer = des(e.getKey(), q.get("ECardPwd"));
				if (answer != null) {
					String[] p = e.getValue();
					Map<String, String> card = cards.get(p[0]);
					String expected = card.get(p[1]) + "|" + card.get(p[2]) + "|" + card.get(p[3]);
					pendingCards.remove(e.getKey());
					return answer.equals(expected) ? success(p[0])
							: "RetValue=-10242202" + SEP + "DescMsg=密保卡验证失败";
				}
			}
			return "errsession";
		}
		if ("202".equals(code)) {
			for (Map.Entry<String, String> e : pendingKeys.entrySet()) {
				String answer = des(e.getKey(), q.get("EKeyPwd"));
				if (answer != null) {
					String user = pendingKeys.remove(e.getKey());
					return answer.equals(eKeys.get(user)) ? success(user)
							: "RetValue=-10242203" + SEP + "DescMsg=密宝验证失败";
				}
			}
			return "errsession";
		}
		if ("207".equals(code)) {
			String[] check = pendingChecks.remove(q.get("GUID"));
			if (check == null || !check[1].equals(q.get("CheckCode"))) {
				return "RetValue=-10242204" + SEP + "DescMsg=验证码错误";
			}
			wrongPasswords.remove(check[0]);
			return success(check[0]);
		}
		if (!"201".equals(code)) {
			return "RetValue=-10801002" + SEP + "DescMsg=不支持的登录方式";
		}
		if (expireNextGuid) {
			expireNextGuid = false;
			keyWords.clear();
			return "errsession";
		}
		String signed = rsaDecrypt(q.get("pubKeyVersion"), q.get("signature"));
		for (Map.Entry<String, String> k : keyWords.entrySet()) {
			String keyWord = k.getValue();
			if (!(keyWord + k.getKey()).equals(signed)) {
				continue;
			}
			String account = des(keyWord, q.get("Account"));
			String pwd = des(keyWord, q.get("Pwd"));
			if (account == null || pwd == null) {
				continue;
			}
			String[] user = users.get(account);
			if (user == null || !user[0].equals(pwd)) {
				Integer n = wrongPasswords.get(account);
				wrongPasswords.put(account, n == null ? 1 : n + 1);
				return "RetValue=-10242201" + SEP + "DescMsg=用户名或密码错误";
			}
			Integer wrong = wrongPasswords.get(account);
			if (wrong != null && wrong >= 3) {
				pendingChecks.put(k.getKey(), new String[] { account, String.valueOf(1000 + random.nextInt(9000)) });
				return "AuthenState=6" + SEP + "CheckCodeUrl=http://" + host() + "/woa/passport/checkcode.shtm?guid=" + k.getKey();
			}
			if (eKeys.containsKey(account)) {
				pendingKeys.put(keyWord, account);
				return "AuthenState=1" + SEP + "RandomNum=" + (100000 + random.nextInt(900000)) + SEP + "SerialNum=SN" + user[1];
			}
			Map<String, String> card = cards.get(account);
			if (card == null) {
				wrongPasswords.remove(account);
				return success(account);
			}
			List<String> pos = new ArrayList<String>(card.keySet());
			java.util.Collections.shuffle(pos, random);
			pendingCards.put(keyWord, new String[] { account, pos.get(0), pos.get(1), pos.get(2) });
			return "AuthenState=3" + SEP + "ECardPos=" + pos.get(0) + "|" + pos.get(1) + "|" + pos.get(2);
		}
		return "errsession";
	}

	private String success(String user) {
		String sessionKey = RandomUtils.randomString(16);
		sessionKeys.put(sessionKey, user);
		return "AuthenState=0" + SEP + "RetValue=0" + SEP + "SndaID=" + users.get(user)[1] + SEP
				+ "SESSIONKEY=" + sessionKey + SEP + "SessionID=" + session(user);
	}

	private String session(String account) {
		String sid = "S" + RandomUtils.randomString(23);
		sessions.put(sid, account);
		return sid;
	}

	private String mobile(String action, Map<String, String> q) throws Exception {
		String uuid = q.get("uuid");
		if (action.equals("smscode.shtm")) {
			pendingSms.put(uuid, "WOA" + uuid);
			return new JSONObject(json(0, "ok")).put("number", "1065755500").put("content", "WOA" + uuid).toString();
		}
		if (action.equals("sendcode.shtm")) {
			codes.put(q.get("mobile"), String.valueOf(100000 + random.nextInt(900000)));
			return new JSONObject(json(0, "ok")).put("token", "V" + RandomUtils.randomString(15)).toString();
		}
		if (action.equals("autologin.shtm")) {
			String mobile = tokens.get(q.get("token"));
			return mobile == null ? json(-10801005, "没有自动登录标识") : mobileSession(mobile);
		}
		if (action.equals("session.shtm")) {
			if (!confirmed.containsKey(uuid) && pendingSms.containsKey(uuid)) {
				if (!early.containsKey(uuid)) {
					early.put(uuid, session(null));
				}
				return new JSONObject(json(0, "ok")).put("sessionId", early.get(uuid)).toString();
			}
			return confirmed.containsKey(uuid) ? mobileSession(confirmed.get(uuid)) : json(-10801029, "sessionid生成失败");
		}
		if (!action.equals("login.shtm")) {
			return json(-10801002, "unknown path " + action);
		}
		if (q.containsKey("account")) {
			String pwd = rsaDecrypt(q);
			String account = q.get("account");
			return pwd != null && pwd.equals(mobilePwds.get(account))
					? mobileSession(account.substring(1)) : json(-10242201, "用户名或密码错误");
		}
		if (q.containsKey("mobile")) {
			String mobile = q.get("mobile");
			if (q.get("code") == null || !q.get("code").equals(codes.get(mobile))) {
				return json(-10256330, "验证码错误");
			}
			codes.remove(mobile);
			if ("1".equals(q.get("bind"))) {
				String account = sessions.get(q.get("sessionId"));
				if (account == null) {
					return json(-10801103, "请先使用通行证登录");
				}
				boundMobiles.put(mobile, account);
				return new JSONObject(json(0, "绑定成功")).put("sessionId", q.get("sessionId")).toString();
			}
			return mobileSession(mobile);
		}
		if (confirmed.containsKey(uuid)) {
			return mobileSession(confirmed.get(uuid));
		}
		return pendingSms.containsKey(uuid) ? json(-10256304, "等待短信") : json(-10801029, "sessionid生成失败");
	}

	private String mobileSession(String mobile) throws Exception {
		String account = "m" + mobile;
		if (!mobilePwds.containsKey(account)) {
			mobilePwds.put(account, RandomUtils.randomString(10));
		}
		String token = "T" + RandomUtils.randomString(15);
		tokens.put(token, mobile);
		return new JSONObject(json(0, "ok")).put("sessionId", session(account)).put("token", token)
				.put("account", account).put("password", mobilePwds.get(account)).toString();
	}

	private String rsaDecrypt(Map<String, String> q) {
		return rsaDecrypt(q.get("pubKeyVersion"), q.get("password"));
	}

	/** Only text encrypted with this server's key (version 2) can be read. */
	private String rsaDecrypt(String version, String b64) {
		try {
			if (!"2".equals(version)) {
				return null;
			}
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
			return new String(c.doFinal(Base64.getDecoder().decode(b64)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** DES/ECB/PKCS5 of upper-case hex under an 8-character key; null when it doesn't decrypt. */
	private static String des(String key, String hex) {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8))));
			return new String(c.doFinal(data), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private String dataCollect(Map<String, String> q) throws Exception {
		if (refused > 0) {
			refused--;
			return json(-1, "busy");
		}
		byte[] zipped = Base64.getDecoder().decode(q.get("msg"));
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		reports.add(new JSONObject(out.toString("UTF-8")));
		return json(0, "ok");
	}

	private static String json(int code, String msg) throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("resultCode", code);
		jo.put("resultMsg", msg);
		return jo.toString();
	}

	private static Map<String, String> parse(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				// a raw '+' is Base64 (the SDK puts some ciphertexts in unencoded), not a space
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "GB2312"));
			}
		}
		return q;
	}
}
