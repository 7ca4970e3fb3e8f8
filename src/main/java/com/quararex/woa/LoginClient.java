package com.quararex.woa;

import android.content.Context;

import com.quararex.woa.android.OpenAPI;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机登录的服务端请求 (/woa/mobile/...). Answers are JSON: resultCode, resultMsg and, on success,
 * sessionId with the token and account the server gave the device, which are stored here.
 * fetchSession and completeLogin run on the UI thread and use only what the background step got.
 */
class LoginClient {

	/** sessionId of the last successful requestLogin, by the id it logged in with */
	private static final Map<String, String> sessions = new HashMap<String, String>();

	static String enc(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value,
					HttpClientTools.encoding);
		} catch (Exception e) {
			return "";
		}
	}

	/** The password as the server reads it: RSA under the key InitTask loaded, with its version. */
	static String passwordParams(String pwd) throws Exception {
		return "&pubKeyVersion=" + RsaEncryptor.getVersion() + "&password="
				+ enc(RsaEncryptor.encrypt(pwd));
	}

	/**
	 * GET appPath + path; the JSON answer, or null with the error code in err[0].
	 */
	static JSONObject getJson(Context context, String path, String query,
			int[] err) {
		ApiResult result = HttpRequestHelper.request(context,
				EnvConfig.hosts[EnvConfig.primaryIndex], EnvConfig.appPath
						+ path, query, HttpClientTools.encoding);
		if (!result.isSuccess()) {
			err[0] = result.getCode();
			return null;
		}
		try {
			return new JSONObject(result.getResponse());
		} catch (Exception e) {
			WoaLog.errorWithThrowable("LoginClient", "not json: " + result.getResponse(), e);
			err[0] = HttpRequestHelper.getNetworkErrorCode(context);
			return null;
		}
	}

	static SessionResult call(Context context, String path, String query) {
		int[] err = new int[1];
		JSONObject obj = getJson(context, path, query, err);
		if (obj == null) {
			SessionResult r = new SessionResult(err[0]);
			r.message = OpenAPI.getStatusText(err[0]);
			r.response = r.message;
			return r;
		}
		SessionResult r = new SessionResult(obj.optInt("resultCode", -10801002));
		r.message = obj.optString("resultMsg");
		if (r.code == 0) {
			r.response = obj.optString("sessionId");
			if (obj.has("token")) {
				PrefsStore.saveMobileSession(context, r.response,
						obj.optString("token"));
			}
			if (obj.has("account") && obj.has("password")) {
				PrefsStore.setAccountInfo(context, AccountInfo.ofType2(
						obj.optString("account"), obj.optString("password"),
						System.currentTimeMillis()));
			}
		} else {
			r.response = r.message;
		}
		return r;
	}

	/**
	 * Logs in with a SIM login's uuid (no code), or with a mobile number and the SMS code sent to
	 * it; bind binds the number to the account of the stored mobile or guest session instead.
	 */
	static SessionResult requestLogin(Context context, String id, String code,
			String extParam, boolean bind) {
		String session = PrefsStore.getStoredSessionId(context);
		if (StringUtils.isBlank(session)) {
			session = SessionManager.getSession(context);
		}
		String query = StringUtils.isBlank(code) ? "uuid=" + enc(id)
				: "mobile=" + enc(id) + "&code=" + enc(code) + "&bind="
						+ (bind ? "1" : "0") + "&sessionId=" + enc(session);
		SessionResult r = call(context, "/mobile/login.shtm", query
				+ "&extParamIn=" + enc(extParam));
		if (r.code == 0) {
			synchronized (sessions) {
				sessions.put(id, r.response);
			}
		}
		return r;
	}

	/** The session of the requestLogin that succeeded for this id (no request). */
	static SessionResult fetchSession(Context context, String id, String code,
			boolean bind) {
		String session;
		synchronized (sessions) {
			session = sessions.remove(id);
		}
		if (StringUtils.isBlank(session)) {
			return new SessionResult(-10801029);
		}
		return new SessionResult(0, session);
	}

	/** Mobile auto login: with the stored token, else with the uuid of a finished SIM login. */
	static SessionResult autoLogin(Context context, String account, String password,
			String extParam) {
		String token = PrefsStore.getStoredToken(context);
		if (StringUtils.isNotBlank(token)) {
			return call(context, "/mobile/autologin.shtm", "token=" + enc(token)
					+ "&extParamIn=" + enc(extParam));
		}
		String uuid = PrefsStore.getSession(context);
		if (StringUtils.isNotBlank(uuid)) {
			return call(context, "/mobile/session.shtm", "uuid=" + enc(uuid)
					+ "&extParamIn=" + enc(extParam));
		}
		return new SessionResult(-10801005);
	}

	/** The password login's session goes into the analytics header (no request). */
	static SessionResult completeLogin(Context context, String sessionId) {
		if (StringUtils.isBlank(sessionId)) {
			return new SessionResult(-10801029);
		}
		SDOAnalyzeAgent.getHeaderProvider().setSessionId(sessionId);
		return new SessionResult(0, sessionId);
	}

	/** Login with the account and password the server gave this device. */
	static SessionResult requestMobileLogin(Context context, String account,
			String password, String extParam) {
		try {
			return call(context, "/mobile/login.shtm", "account=" + enc(account)
					+ passwordParams(password) + "&extParamIn=" + enc(extParam));
		} catch (Exception e) {
			return new SessionResult(-10801002);
		}
	}

	/** The session of the SIM login whose uuid is stored. */
	static SessionResult requestSession(Context context) {
		return call(context, "/mobile/session.shtm", "uuid="
				+ enc(PrefsStore.getUuid(context)));
	}

	/** uuidAndAccount is "uuid|extParam": the session of that uuid once its SMS has arrived. */
	static SessionResult finishLogin(Context context, String uuidAndAccount,
			String password, boolean save) {
		int bar = uuidAndAccount.indexOf('|');
		String uuid = bar < 0 ? uuidAndAccount : uuidAndAccount.substring(0, bar);
		String ext = bar < 0 ? "" : uuidAndAccount.substring(bar + 1);
		SessionResult r = call(context, "/mobile/session.shtm", "uuid=" + enc(uuid)
				+ "&extParamIn=" + enc(ext));
		if (r.code == 0 && save) {
			PrefsStore.setLoginFlag(context, true);
		}
		return r;
	}

	/**
	 * The upstream SMS for this uuid, as "number\ntext", or null when the server gave none.
	 */
	static String requestSmsCode(Context context, String uuid, boolean upstream) {
		int[] err = new int[1];
		JSONObject obj = getJson(context, "/mobile/smscode.shtm", "uuid="
				+ enc(uuid) + "&upstream=" + (upstream ? "1" : "0"), err);
		if (obj == null || obj.optInt("resultCode", -1) != 0) {
			return null;
		}
		return obj.optString("number") + "\n" + obj.optString("content");
	}

	/**
	 * Sends the upstream SMS and waits for its sent status: 100 when it went out.
	 */
	static int checkSmsCode(Context context, String smsContent) {
		if (StringUtils.isBlank(smsContent) || smsContent.indexOf('\n') < 0) {
			return -10801016;
		}
		if (!PermissionUtil.hasSendSmsPermission(context)) {
			return -10801603;
		}
		int nl = smsContent.indexOf('\n');
		SmsSender sender = new SmsSender(context);
		try {
			sender.sendSms(smsContent.substring(0, nl), smsContent.substring(nl + 1));
		} catch (Exception e) {
			WoaLog.errorWithThrowable("LoginClient", "send sms", e);
			return -10801006;
		}
		long start = System.currentTimeMillis();
		while (sender.getStatus() == -1) {
			if (System.currentTimeMillis() - start > 15000) {
				return -10801012;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return -10801012;
			}
		}
		return sender.getStatus();
	}
}
