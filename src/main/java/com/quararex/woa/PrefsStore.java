package com.quararex.woa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 登录SDK保存的设置和登录数据 (SharedPreferences "woa2_sdk_data").
 * Values are strings; flags (putBoolean) live in a file of their own, so a key may hold both.
 * With setSaveToSd(true), values written with sdCopy are mirrored to /snda/woa_prefs on the SD
 * card and read back from there when the app's own copy is gone.
 */
public class PrefsStore {

	private static final String PREFIX = "12345678";
	private static final String KEY_SESSION_KEY = "key_session_key";
	private static final String KEY_PWD_ACCOUNT = "key_pwd_account";
	private static final String KEY_ACCOUNT = "key_account";
	private static final String KEY_ACCOUNT_PWD = "key_account_pwd";
	private static final String KEY_UUID = "key_uuid";
	private static final String KEY_STATE = "key_state";
	private static final String KEY_MOBILE = "key_mobile";
	private static final String KEY_MOBILE_SESSION = "key_mobile_session";
	private static final String KEY_MOBILE_TOKEN = "key_mobile_token";
	private static final String KEY_CONFIG_STATUS = "key_config_status";
	private static final String KEY_FAST_CALLBACK = "key_fast_callback";
	private static final String KEY_LAST_ERROR = "key_last_error";
	private static final String FLAG_AUTO_LOGIN_CLEARED = "flag_auto_login_cleared";
	private static final String FLAG_LOGIN = "flag_login";
	private static final String FLAG_PROXY_MODE = "flag_proxy_mode";

	private static boolean saveToSd = false;
	private static SessionInfo sessionInfo;
	private static Context appContext;

	/** The last login name stored, kept in memory. */
	public static String fallbackValue = null;

	public static void initPrefs(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void setSaveToSd(boolean b) {
		saveToSd = b;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(EnvConfig.dataPrefix,
				Context.MODE_PRIVATE);
	}

	private static SharedPreferences flags(Context context) {
		return context.getSharedPreferences(EnvConfig.dataPrefix + "_flags",
				Context.MODE_PRIVATE);
	}

	// ---- plain values

	public static void putString(Context context, String key, String value,
			boolean sdCopy) {
		putPref(context, key, value, true, sdCopy);
	}

	/**
	 * @param sync
	 *            write at once (commit) rather than in the background (apply)
	 * @param sdCopy
	 *            also keep the value in the SD card copy when setSaveToSd(true)
	 */
	public static void putPref(Context context, String key, String value,
			boolean sync, boolean sdCopy) {
		SharedPreferences.Editor editor = prefs(context).edit().putString(key,
				value);
		if (sync) {
			editor.commit();
		} else {
			editor.apply();
		}
		if (saveToSd && sdCopy) {
			writeSd(key, value);
		}
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static String getString(Context context, String key, boolean sdCopy) {
		String value = getString(context, key);
		if (value == null && saveToSd && sdCopy) {
			value = readSd().getProperty(key);
		}
		return value;
	}

	public static String getPref(Context context, String key) {
		return getString(context, key);
	}

	/** The stored text as written: callers decrypt it themselves. */
	public static String getEncryptedPref(Context context, String key,
			boolean sdCopy) {
		return getString(context, key, sdCopy);
	}

	public static void removePref(Context context, String key, boolean sync,
			boolean sdCopy) {
		SharedPreferences.Editor editor = prefs(context).edit().remove(key);
		if (sync) {
			editor.commit();
		} else {
			editor.apply();
		}
		if (saveToSd && sdCopy) {
			writeSd(key, null);
		}
	}

	public static void putBoolean(Context context, String key, boolean value) {
		flags(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return flags(context).getBoolean(key, false);
	}

	private static File sdFile() {
		File dir = Environment.getExternalStorageDirectory();
		return dir == null ? null : new File(dir, "snda" + File.separator
				+ "woa_prefs");
	}

	private static synchronized Properties readSd() {
		Properties p = new Properties();
		File f = sdFile();
		if (f != null && f.isFile()) {
			try {
				FileInputStream in = new FileInputStream(f);
				p.load(in);
				in.close();
			} catch (Exception e) {
				WoaLog.errorWithThrowable("PrefsStore", "read sd", e);
			}
		}
		return p;
	}

	private static synchronized void writeSd(String key, String value) {
		File f = sdFile();
		if (f == null) {
			return;
		}
		Properties p = readSd();
		if (value == null) {
			p.remove(key);
		} else {
			p.setProperty(key, value);
		}
		try {
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			p.store(out, null);
			out.close();
		} catch (Exception e) {
			WoaLog.errorWithThrowable("PrefsStore", "write sd", e);
		}
	}

	// ---- password login session (auto login with the session key)

	public static void saveSessionKey(Context context, String prefixedKey) {
		putString(context, KEY_SESSION_KEY, prefixedKey, true);
	}

	/** The key saved by saveSessionKey, without the "12345678" put in front of it. */
	public static String getSessionKey(Context context) {
		String key = getString(context, KEY_SESSION_KEY, true);
		if (key != null && key.startsWith(PREFIX)) {
			return key.substring(PREFIX.length());
		}
		return key;
	}

	public static void putSession(Context context, String account,
			AccountInfo session) {
		putString(context, KEY_PWD_ACCOUNT, account, true);
		saveSessionKey(context, PREFIX + session.getPassword());
		putBoolean(context, FLAG_AUTO_LOGIN_CLEARED, false);
		fallbackValue = account;
	}

	/** The account of the stored password session, null without a session key. */
	public static String getAccountName(Context context) {
		if (StringUtils.isBlank(getSessionKey(context))) {
			return null;
		}
		return getString(context, KEY_PWD_ACCOUNT);
	}

	public static void clearPwdSession(Context context) {
		removePref(context, KEY_PWD_ACCOUNT, true, true);
		removePref(context, KEY_SESSION_KEY, true, true);
	}

	public static String getStoredLoginName(Context context) {
		return getString(context, "pt");
	}

	// ---- the account the server gave this device (type 2: mobile login, type 3: guest, kept apart)

	public static void setAccountInfo(Context context, AccountInfo info) {
		String t = info.isTypeThree() ? "3" : "";
		putString(context, KEY_ACCOUNT + t, info.getAccountName(), true);
		putString(context, KEY_ACCOUNT_PWD + t, info.getPassword(), true);
		putBoolean(context, FLAG_AUTO_LOGIN_CLEARED, false);
	}

	public static AccountInfo getAccountInfo(Context context, int type) {
		String t = type == 3 ? "3" : "";
		String account = getString(context, KEY_ACCOUNT + t);
		String pwd = getString(context, KEY_ACCOUNT_PWD + t);
		if (StringUtils.isBlank(account) || StringUtils.isBlank(pwd)) {
			return null;
		}
		return new AccountInfo(account, pwd, System.currentTimeMillis(), type);
	}

	public static void clearAccountInfo(Context context) {
		for (String t : new String[] { "", "3" }) {
			removePref(context, KEY_ACCOUNT + t, true, false);
			removePref(context, KEY_ACCOUNT_PWD + t, true, false);
		}
	}

	public static void setLoginFlag(Context context, boolean loggedIn) {
		putBoolean(context, FLAG_LOGIN, loggedIn);
	}

	/** Set by ClearAutoLoginTask; a later login that stores new data resets it. */
	public static void setAutoLoginCleared(Context context, boolean cleared) {
		putBoolean(context, FLAG_AUTO_LOGIN_CLEARED, cleared);
	}

	public static boolean hasLoginError(Context context) {
		return getBoolean(context, FLAG_AUTO_LOGIN_CLEARED);
	}

	// ---- SIM (upstream SMS) login

	/** IMSI of the SIM this device logs in with, null when it can't be read. */
	public static String getSavedAccount(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSubscriberId();
		} catch (Exception e) {
			WoaLog.info("PrefsStore", "imsi: " + e.getMessage());
			return null;
		}
	}

	public static void saveUuid(Context context, String uuid) {
		putString(context, KEY_UUID, uuid, true);
	}

	public static String getUuid(Context context) {
		return getString(context, KEY_UUID);
	}

	public static void clearUuid(Context context) {
		removePref(context, KEY_UUID, true, true);
		removePref(context, KEY_STATE, true, true);
	}

	/** State 6: the uuid's SMS went out, so the server can bind it to the phone number. */
	public static void saveState(Context context, int state, String value) {
		putString(context, KEY_STATE, state + "|" + value, true);
		putBoolean(context, FLAG_AUTO_LOGIN_CLEARED, false);
	}

	public static boolean hasUuidFlag(Context context) {
		String state = getString(context, KEY_STATE);
		return state != null && state.equals("6|" + getUuid(context));
	}

	/** The uuid of a finished SIM login, or null. */
	public static String getSession(Context context) {
		return hasUuidFlag(context) ? getUuid(context) : null;
	}

	public static void saveMobileSession(Context context, String sessionId,
			String token) {
		putString(context, KEY_MOBILE_SESSION, sessionId, true);
		putString(context, KEY_MOBILE_TOKEN, token, true);
		putBoolean(context, FLAG_AUTO_LOGIN_CLEARED, false);
	}

	/** A mobile login token is stored. */
	public static boolean hasSession(Context context) {
		return StringUtils.isNotBlank(getStoredToken(context));
	}

	public static String getStoredSessionId(Context context) {
		return getString(context, KEY_MOBILE_SESSION);
	}

	public static String getStoredToken(Context context) {
		return getString(context, KEY_MOBILE_TOKEN);
	}

	public static void clearMobileSessionId(Context context) {
		removePref(context, KEY_MOBILE_SESSION, true, true);
	}

	public static void clearMobileToken(Context context) {
		removePref(context, KEY_MOBILE_TOKEN, true, true);
	}

	public static void saveMobile(Context context, String mobile) {
		putString(context, KEY_MOBILE, mobile, true);
	}

	public static String getStoredMobile(Context context) {
		return getString(context, KEY_MOBILE, true);
	}

	public static void clearMobileNum(Context context) {
		removePref(context, KEY_MOBILE, true, true);
	}

	public static boolean isDualCardEnabled(Context context) {
		return StringUtils.isNotBlank(getString(context, "key_selected_card",
				true));
	}

	public static void setFastCallBackFlag(Context context, String flag) {
		putString(context, KEY_FAST_CALLBACK, flag, false);
	}

	/** setFastCallBack(true): the SIM login reports as soon as the SMS is sent. */
	public static boolean shouldPostStatus(Context context) {
		return "1".equals(getString(context, KEY_FAST_CALLBACK));
	}

	public static void saveLastError(Context context, String error) {
		putString(context, KEY_LAST_ERROR, error, false);
	}

	public static String getLastError(Context context) {
		return getString(context, KEY_LAST_ERROR);
	}

	// ---- configuration from InitTask

	public static void setConfigStatus(Context context, String status) {
		putString(context, KEY_CONFIG_STATUS, status, false);
	}

	public static String getConfigStatus(Context context) {
		return getString(context, KEY_CONFIG_STATUS);
	}

	public static void setSessionInfo(Context context, SessionInfo info) {
		sessionInfo = info;
		putString(context, "key_session_uuid", info.getUuid(), false);
	}

	/** The session info of this run, else the one stored by an earlier run (after initPrefs). */
	public static SessionInfo getSessionInfo() {
		if (sessionInfo == null && appContext != null) {
			String uuid = getString(appContext, "key_session_uuid");
			if (StringUtils.isNotBlank(uuid)) {
				sessionInfo = new SessionInfo(uuid);
			}
		}
		return sessionInfo;
	}

	// ---- network

	/** Direct connection on a WAP APN: set after the gateway answered 499. */
	public static boolean isProxyMode(Context context) {
		return getBoolean(context, FLAG_PROXY_MODE);
	}

	public static void clearProxyCache(Context context) {
		putBoolean(context, FLAG_PROXY_MODE, true);
	}

	public static void markProxyFailure(Context context) {
		putBoolean(context, FLAG_PROXY_MODE, false);
	}

	public static String getDbPath(Context context) {
		return context.getFilesDir().getPath() + EnvConfig.dbName;
	}
}
