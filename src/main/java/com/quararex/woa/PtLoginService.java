/*
 * Runs a passport login: GB2312 form posts to the primary host's /passport/login.shtm. Each
 * constructor sets up one mode: e-card parts, e-key password or check code (each with a guid), or
 * account and password. login calls doLogin. doLogin fetches a guid with request 204 when none is
 * known, builds a body with a signature and a request code, and sends it. If the GUID value is
 * empty or the reply starts with errsession, it fetches a guid and resends once. It then maps
 * AuthenState: 0 is success; 1, 2, 3 and 6 return a result asking for the next step; anything else
 * goes to handleError, which may retry once. account, password, cachedSessionKey, descMsg and
 * retried are static, so every instance shares them.
 */
package com.quararex.woa;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.woa.android.OpenAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通行证登录业务类
 */
public class PtLoginService {
	/**
	 * The e-card request 203 needs at least three parts; fewer parts fall through to the other
	 * request codes.
	 */
	private String[] eCardPwdParts;
	private String eKeyPwd = null;
	private String checkCode;
	private String extParam;
	private boolean saveSession;
	private String guid;
	/**
	 * Holds SESSIONKEY from AuthenState 1, 2 or 3 replies. Later instances use it for request 205
	 * when no key is stored, and to save the session after a card or key step.
	 */
	private static String cachedSessionKey = "";
	private static String account = null;
	private static String password = null;
	private Context context;
	private String baseUrl;
	private String loginUrl;
	private String charset;
	private boolean keyLogin;
	private boolean cardLogin;
	/**
	 * Message from the first failure, kept across handleError's retry; it is cleared once a result
	 * has been built from it.
	 */
	private static String descMsg = null;
	/**
	 * Set before handleError's single retry; login and AuthenState 1, 2 and 3 reset it. While set,
	 * the 201 branch keeps account and password.
	 */
	private static boolean retried = false;

	public PtLoginService(String serialNumForECard, String[] eCardPwdParts,
			boolean editPwdState, Context context, String extParam,
			boolean saveSession) {
		this.baseUrl = EnvConfig.hosts[EnvConfig.primaryIndex];
		this.loginUrl = EnvConfig.appPath + "/passport/login.shtm";
		this.charset = "GB2312";
		this.eCardPwdParts = eCardPwdParts;
		this.context = context;
		this.extParam = extParam;
		this.saveSession = saveSession;
		this.cardLogin = true;
		// The card serial number serves as the guid, so doLogin skips requestGuid and signs with
		// it.
		this.guid = serialNumForECard;
	}

	public PtLoginService(String randomNumForKey, String pwdValueForKey,
			boolean editPwdState, Context context, String extParam,
			boolean saveSession) {
		this.baseUrl = EnvConfig.hosts[EnvConfig.primaryIndex];
		this.loginUrl = EnvConfig.appPath + "/passport/login.shtm";
		this.charset = "GB2312";
		this.eKeyPwd = pwdValueForKey;
		this.context = context;
		this.extParam = extParam;
		this.saveSession = saveSession;
		this.keyLogin = true;
		this.guid = randomNumForKey;
	}

	/**
	 * The trailing boolean makes this check-code overload distinct from the e-key one, which has
	 * the same leading parameters.
	 */
	public PtLoginService(String randNumForKeyPwd, String checkCodeForKey,
			boolean editPwd, Context context, String extParam,
			boolean saveSession, boolean wrong) {
		this.baseUrl = EnvConfig.hosts[EnvConfig.primaryIndex];
		this.loginUrl = EnvConfig.appPath + "/passport/login.shtm";
		this.charset = "GB2312";
		this.checkCode = checkCodeForKey;
		this.context = context;
		this.extParam = extParam;
		this.saveSession = saveSession;
		this.keyLogin = true;
		this.guid = randNumForKeyPwd;
	}

	public PtLoginService(String account, String pwd, boolean editPwd,
			Context context, String extParam, boolean saveSession,
			boolean keyLogin, boolean cardLogin) {
		this.baseUrl = EnvConfig.hosts[EnvConfig.primaryIndex];
		this.loginUrl = EnvConfig.appPath + "/passport/login.shtm";
		this.charset = "GB2312";
		// These assign the static fields, so every later instance sees these credentials until a
		// request clears them.
		this.account = account;
		this.password = pwd;
		this.context = context;
		// Stored under "tempt" so handleSuccessResp can still find the account name after the
		// first send clears the static field.
		saveTempAccount(account);
		this.extParam = extParam;
		this.saveSession = saveSession;
		this.cardLogin = cardLogin;
		this.keyLogin = keyLogin;
	}

	/**
	 * Any exception thrown during the login flow is logged and reported as -10801002. Each login
	 * may retry once.
	 */
	public LoginResult login() {
		// Each call gets one fresh retry in handleError.
		retried = false;
		try {
			return doLogin(baseUrl, loginUrl);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("PtLoginService", "通行证登录出现异常:", e);
		}
		return new LoginResult(-10801002);
	}

	private LoginResult handleSuccessResp(String resp) {
		LoginResult loginResult = new LoginResult(0);
		WoaLog.info("PtLoginService", "call handleSuccessResp()");
		String authenPt;
		String srndAccount = CryptoUtils.extractParam(resp, "SndaID",
				"^$^");
		if (StringUtils.isNotBlank(srndAccount)) {
			loginResult.account = srndAccount;
		}
		// After a first-send success account is already cleared, so the name comes from "tempt"
		// and is copied to "pt". It is still set only when success came after a retry.
		if (StringUtils.isNotBlank(account)) {
			authenPt = account;
			PrefsStore.putString(context, "pt", authenPt, true);

		} else {
			String oldAccount = PrefsStore.getString(context, "tempt");
			if (StringUtils.isNotBlank(oldAccount)) {
				authenPt = oldAccount;
				PrefsStore.putString(context, "pt", authenPt, true);
				PrefsStore.putBoolean(context, "tempt", true);
			} else {
				authenPt = PrefsStore.getString(context, "pt");
			}
		}
		// The session prefers this reply's SESSIONKEY. Card and key logins fall back on the key
		// cached from the earlier step reply.
		if (saveSession == true) {
			String tmpSessionKey = CryptoUtils.extractParam(resp,
					"SESSIONKEY", "^$^");
			WoaLog.debug("PtLoginService", "tmpSessionKey="
					+ (tmpSessionKey == null ? null : "***"));
			WoaLog.debug("PtLoginService", "authenPt=" + authenPt);
			if (StringUtils.isNotBlank(tmpSessionKey)) {
				PrefsStore.putSession(context, authenPt,
						AccountInfo.ofType1(authenPt, tmpSessionKey, 0L));
			} else {
				if ((cardLogin == true) || (keyLogin == true)) {
					if (StringUtils.isNotBlank(cachedSessionKey)) {
						PrefsStore.putSession(context, authenPt,
								AccountInfo.ofType1(authenPt, cachedSessionKey, 0L));
					}
				}
			}
		}
		loginResult.sessionId = CryptoUtils.extractParam(resp, "SessionID",
				"^$^");

		VarControlTools.lastMessage = CryptoUtils.extractParam(resp, "extParamOut",
				"^$^");

		return loginResult;
	}

	private LoginResult handleError(String resp) {
		// Retries at most once per login, and only while account or password is non-empty. It
		// drops card, key, check code and guid, so the resend fetches a new guid and builds an
		// account/password request.
		if ((!retried) && (
				(!TextUtils.isEmpty(account)) || (!TextUtils.isEmpty(password)))) {
			retried = true;
			eCardPwdParts = null;
			eKeyPwd = null;
			checkCode = null;
			guid = null;
			descMsg = CryptoUtils.extractParam(resp, "DescMsg",
					"^$^");
			return doLogin(this.baseUrl, this.loginUrl);
		}
		// After the final failure the stored password session is cleared before the error is
		// built.
		PrefsStore.clearPwdSession(context);
		return buildErrorResult(resp);
	}

	private LoginResult buildErrorResult(String resp) {
		// The message is chosen in order: the saved descMsg, the reply's DescMsg, the second '|'
		// field (for "x|bad pwd" that is "bad pwd"), then the network error status text.
		if (descMsg == null) {
			descMsg = CryptoUtils.extractParam(resp,
					"DescMsg", "^$^");
		}

		if (descMsg == null) {
			String[] array = StringUtils.split(resp, "|");
			if (array.length > 1) {
				descMsg = array[1];
			}

		}

		if (descMsg == null) {
			descMsg = OpenAPI.getStatusText(HttpRequestHelper
					.getNetworkErrorCode(context));
		}

		String msg = descMsg;
		descMsg = null;
		try {
			// A numeric RetValue becomes the result code. If RetValue is absent or not a number,
			// parseInt throws and the network error code is used.
			int retValue = Integer.parseInt(CryptoUtils.extractParam(
					resp, "RetValue", "^$^"));
			return new LoginResult(retValue, msg);
		} catch (Exception e) {
		}
		return new LoginResult(HttpRequestHelper.getNetworkErrorCode(context),
				msg);
	}

	private LoginResult doLogin(String baseUrl, String url) {
		// These are restored on AuthenState 1, 2 and 3 and before a resend, because building the
		// request may clear them and the next step of the login needs them again.
		String old_account = account;
		String old_password = password;
		// Without a guid, one is fetched first; a non-null result is a failure and is returned as
		// is.
		if (TextUtils.isEmpty(this.guid)) {
			LoginResult localResult = requestGuid();
			if (localResult != null) {
				return localResult;
			}

		}

		String reqBody = buildRequestBody();
		ApiResult aR = HttpRequestHelper.request(context, baseUrl, url, reqBody,
				charset);
		if (!aR.isSuccess()) {
			return new LoginResult(aR.getCode(), null);
		}
		String resp = parseResultMsg(aR.getResponse());

		// A session-key request (205) returns a new GUID and KeyWord, which are saved for the next
		// signature.
		if ((reqBody.toLowerCase().indexOf("requestcode=205") > -1)
				&& (resp != null)) {
			saveGuid(resp);
		}

		if (resp == null) {
			// The placeholder has no AuthenState, RetValue or loginok prefix, so a missing reply
			// ends in handleError.
			resp = "联网失败";
		}
		// The credentials are restored before rebuilding because the first build may have cleared
		// them.
		if (((resp.indexOf("GUID") >= 0) && (CryptoUtils
				.extractParam(resp, "GUID", "^$^") == null))
				|| (resp.startsWith("errsession"))) {
			LoginResult localResult = requestGuid();
			if (localResult != null) {
				return localResult;
			}
			account = old_account;
			password = old_password;
			reqBody = buildRequestBody();
			aR = HttpRequestHelper.request(context, baseUrl, url, reqBody,
					charset);
			if (!aR.isSuccess()) {
				return new LoginResult(aR.getCode(), null);
			}
			resp = parseResultMsg(aR.getResponse());
			WoaLog.info("PtLoginService", "resp=" + (resp == null ? null : "***"));
		}

		if (resp == null) {
			return new LoginResult(-10801003);
		}

		// A reply with no AuthenState counts as success only when RetValue is "0" or the reply
		// starts with "loginok".
		if (CryptoUtils.extractParam(resp, "AuthenState", "^$^") == null) {
			if (((CryptoUtils.extractParam(resp, "RetValue", "^$^") != null)
					&& (CryptoUtils.extractParam(resp, "RetValue", "^$^")
							.equals("0"))) || (resp.startsWith("loginok"))) {
				String msg = "0=0^$^" + resp;
				return handleSuccessResp(msg);
			}
			return handleError(resp);
		}

		if (CryptoUtils.extractParam(resp, "AuthenState", "^$^").equals("0")) {
			String msg = "0=0^$^" + resp;
			return handleSuccessResp(msg);
		} else if ((CryptoUtils.extractParam(resp, "AuthenState", "^$^")
				.equals("3"))) {
			// AuthenState 3 asks for an e-card step. It returns -10801030 with the ECardPos values
			// split on '|' and the current guid as detail.
			account = old_account;
			password = old_password;
			retried = false;
			String encryptCardPwds = CryptoUtils.extractParam(resp,
					"ECardPos", "^$^");

			String[] cardList = StringUtils.split(encryptCardPwds,
					"|");
			if (this.saveSession == true) {
				String tmpSessionKey = CryptoUtils.extractParam(resp,
						"SESSIONKEY", "^$^");
				if (tmpSessionKey != null) {
					cachedSessionKey = tmpSessionKey;
				}
			}

			WoaLog.debug("PtLoginService", "errMsg=" + descMsg);
			LoginResult result = new LoginResult(-10801030, descMsg);
			result.cardList = cardList;
			result.detail = this.guid;
			descMsg = null;
			return result;
		} else if ((CryptoUtils.extractParam(resp, "AuthenState", "^$^")
				.equals("1"))
				|| (CryptoUtils.extractParam(resp, "AuthenState", "^$^")
						.equals("2"))) {
			account = old_account;
			password = old_password;
			retried = false;
			LoginResult result;
			if (CryptoUtils.extractParam(resp, "AuthenState", "^$^").equals(
					"2")) {
				// AuthenState 2 returns -10801020 with Challenge as keyCode; 1 returns -10801010
				// with RandomNum as keySerial. Both save SerialNum as "ekeysn", which request 202
				// later sends as EKeySN.
				result = new LoginResult(-10801020, descMsg);
				result.keyCode = CryptoUtils.extractParam(resp,
						"Challenge", "^$^");
			} else {
				result = new LoginResult(-10801010, descMsg);
				result.keySerial = CryptoUtils.extractParam(resp,
						"RandomNum", "^$^");
			}
			PrefsStore.putString(context, "ekeysn",
					CryptoUtils.extractParam(resp, "SerialNum", "^$^"), false);
			if (this.saveSession == true) {
				String tmpSessionKey = CryptoUtils.extractParam(resp,
						"SESSIONKEY", "^$^");
				if (tmpSessionKey != null) {
					cachedSessionKey = tmpSessionKey;
				}
			}
			result.detail = this.guid;
			descMsg = null;
			return result;
		}
		if ((CryptoUtils.extractParam(resp, "AuthenState", "^$^")
				.equals("6"))) {
			// AuthenState 6 asks for a check code and returns -10801040 with CheckCodeUrl in
			// verifyInfo.
			LoginResult result = new LoginResult(-10801040, descMsg);
			result.verifyInfo = CryptoUtils.extractParam(resp,
					"CheckCodeUrl", "^$^");
			result.detail = this.guid;
			descMsg = null;
			return result;
		} else {
			return handleError(resp);
		}
	}

	private String buildRequestBody() {
		StringBuffer reqBody = new StringBuffer("");
		// With a guid, the signature is the RSA-encrypted key word followed by the guid. If
		// encryption throws, "signature=" stays empty.
		if (!TextUtils.isEmpty(this.guid)) {
			reqBody.append("signature=");
			try {
				String keyWord = CryptoUtils.getKey();
				String source = keyWord + this.guid;
				String encrSignature = RsaEncryptor.encrypt(source);
				reqBody.append(encrSignature);
			} catch (Exception ex) {
			}
			reqBody.append("&pubKeyVersion=");
			reqBody.append(RsaEncryptor.getVersion());
			reqBody.append("&");
		}
		if (this.extParam != null) {
			reqBody.append("extParamIn=");
			reqBody.append(this.extParam);
			reqBody.append("&");
		}
		reqBody.append(buildLoginParams());
		return reqBody.toString();
	}

	private String buildLoginParams() {
		StringBuffer params = new StringBuffer("");

		// Request code priority: 207 (check code), then 203 (three or more card parts), then 202
		// (e-key), then 201 (account/password). 205 is used when account and password are empty
		// and a session key exists. Example: no credentials and key "k" give
		// "SessionKey=k&AutoLogin=1&SaveTime=30&RequestCode=205".
		String requestCode = "201";

		String sessionKey = PrefsStore.getSessionKey(context);
		if (TextUtils.isEmpty(sessionKey)) {
			sessionKey = cachedSessionKey;
		}
		if (((TextUtils.isEmpty(account))) && (TextUtils.isEmpty(password))
				&& (StringUtils.isNotBlank(sessionKey))) {
			requestCode = "205";
			WoaLog.debug("PtLoginService", "SessionKey=***");
			params.append("SessionKey=" + sessionKey);
		}
		try {
			if (StringUtils.isNotBlank(checkCode)) {
				requestCode = "207";
				params.append("&GUID=");
				params.append(this.guid);
				params.append("&CheckCode=" + checkCode);
			} else if ((this.eCardPwdParts != null)
					&& (this.eCardPwdParts.length > 2)) {
				// Card and key requests carry a fixed encrypted Account value when the params have
				// no Account yet.
				if ((params.indexOf("Account")) == -1) {
					String AAAA_encrypted = CryptoUtils.encrypt("aaaa");
					params.append("&Account=" + AAAA_encrypted);
				}
				requestCode = "203";
				params.append("&ECardPwd="
						+ CryptoUtils.encrypt(this.eCardPwdParts[0] + "|"
								+ this.eCardPwdParts[1] + "|"
								+ this.eCardPwdParts[2]));
			} else if (StringUtils.isNotBlank(eKeyPwd)) {
				if ((params.indexOf("Account")) == -1) {
					String AAAA_encrypted = CryptoUtils.encrypt("aaaa");
					params.append("&Account=" + AAAA_encrypted);
				}
				requestCode = "202";
				WoaLog.info("PtLoginService", "&EKeyPwd=***");
				params.append("&EKeyPwd=" + CryptoUtils.encrypt(eKeyPwd));
				String serialNum = PrefsStore.getString(context, "ekeysn");
				params.append("&EKeySN=" + serialNum);
			} else if ("201".equals(requestCode)) {
				// The '&' is left out when nothing precedes Account, so the string never starts
				// with '&'.
				params.append((params.length() > 0 ? "&" : "") + "Account=")
						.append(CryptoUtils.encrypt(account));
				params.append("&Pwd=").append(CryptoUtils.encrypt(password));
				// The credentials are cleared after the first send, so only a retry or the resend
				// after an expired GUID can send them again.
				if (retried == false) {
					account = null;
					password = null;
				}
			}
		} catch (Exception ex) {
			// An encryption failure gives null instead of a parameter string.
			return null;
		}
		params.append("&AutoLogin=1");
		params.append("&SaveTime=30");
		params.append("&RequestCode=" + requestCode);
		return params.toString();
	}

	private LoginResult requestGuid() {
		try {
			// Request 204 only asks for a guid; null means it was saved and the login can go on.
			String strReq = "requestcode=204";
			ApiResult aR = HttpRequestHelper.request(context, baseUrl, loginUrl,
					strReq, charset);
			if (!aR.isSuccess()) {
				return new LoginResult(aR.getCode(), null);
			}
			String response = aR.getResponse();

			WoaLog.info("PtLoginService", "get guid resp="
					+ (response == null ? null : "***"));

			String resp = parseResultMsg(response);

			WoaLog.info("PtLoginService", "get guid resp="
					+ (resp == null ? null : "***"));

			if (resp != null) {
				saveGuid(resp);
				return null;
			}
			// A null reply is turned into the network error code with its status text.
			int errCode = HttpRequestHelper.getNetworkErrorCode(context);

			return new LoginResult(errCode, OpenAPI
					.getStatusText(errCode));
		} catch (Exception e) {
			return new LoginResult(-10801307, e.getMessage());
		}
	}

	private String parseResultMsg(String jsonStr) {
		WoaLog.info("PtLoginService", "json String: "
				+ (jsonStr == null ? null : "***"));
		String result = jsonStr;
		try {
			// A JSON reply yields its resultMsg. A non-JSON reply, or one without that key, is
			// returned unchanged.
			JSONObject loginSt = new JSONObject(jsonStr);
			result = loginSt.getString("resultMsg");
		} catch (JSONException e) {
		}
		return result;
	}

	private void saveGuid(String resp) {
		// GUID and KeyWord are stored together; CryptoUtils.getKey later returns the key word for
		// the signature.
		this.guid = CryptoUtils
				.extractParam(resp, "GUID", "^$^");
		WoaLog.info("PtLoginService", "VarControlTools.pwdLoginGuid = "
				+ this.guid);

		String keyWord = CryptoUtils.extractParam(resp, "KeyWord", "^$^");

		CryptoUtils.setKey(keyWord);
	}

	private void saveTempAccount(String account) {
		PrefsStore.putString(context, "tempt", account, true);
	}
}
