package com.quararex.woa;

import android.content.Context;

/**
 * 体验账号(游客)登录的会话: LoginService 登录成功后保存, 手机登录失败时在本进程内作废
 */
public class SessionManager {
	private static final String KEY_SESSION = "key_exp_session";
	private static boolean valid = true;

	public static void saveSession(Context context, String sessionId) {
		PrefsStore.putString(context, KEY_SESSION, sessionId, true);
		valid = true;
	}

	/** The stored session id, or null when there is none or it was cleared in this run. */
	public static String getSession(Context context) {
		if (!valid) {
			return null;
		}
		String session = PrefsStore.getString(context, KEY_SESSION);
		return StringUtils.isBlank(session) ? null : session;
	}

	public static void clearSession() {
		valid = false;
	}

	public static void setSessionValid(boolean isValid) {
		valid = isValid;
	}

	public static void removeSession(Context context) {
		PrefsStore.removePref(context, KEY_SESSION, true, false);
	}
}
