package com.quararex.woa;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号密码登录(体验账号, 以及本机保存的账号), 和读取短信验证码
 */
public class LoginService {

	/**
	 * Logs in with an account and password; on success the session is stored for auto login and
	 * the answer's sessionId is the response.
	 */
	public static SessionResult login(Context context, String account, String pwd) {
		String query;
		try {
			query = "account=" + LoginClient.enc(account) + LoginClient.passwordParams(pwd);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("LoginService", "encrypt", e);
			return new SessionResult(-10801002);
		}
		SessionResult result = LoginClient.call(context, "/guest/login.shtm", query);
		if (result.code == 0) {
			SessionManager.saveSession(context, result.response);
			PrefsStore.setLoginFlag(context, true);
		}
		return result;
	}

	/**
	 * The newest code (4 to 8 digits) in an SMS received after since, or null; null also without
	 * the read-SMS permission.
	 */
	public static String readSmsCode(Context context, long since) {
		if (!PermissionUtil.hasReadSmsPermission(context)) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					Uri.parse("content://sms/inbox"), new String[] { "body" },
					"date > ?", new String[] { String.valueOf(since) },
					"date desc");
			Pattern p = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");
			while (cursor != null && cursor.moveToNext()) {
				Matcher m = p.matcher(String.valueOf(cursor.getString(0)));
				if (m.find()) {
					return m.group(1);
				}
			}
		} catch (Exception e) {
			WoaLog.errorWithThrowable("LoginService", "read sms", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
