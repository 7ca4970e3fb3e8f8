package com.quararex.woa;

import android.content.Context;

/**
 * 体验账号: 本机保存的账号, 没有时生成一个新的并保存
 */
public class AccountStore {

	/**
	 * {account, password}, or null when the app has no app id to register a guest under.
	 */
	public static String[] getAccounts(Context context) {
		if (StringUtils.isBlank(AppConfig.loadAppId(context))) {
			return null;
		}
		AccountInfo info = PrefsStore.getAccountInfo(context, 3);
		if (info == null) {
			info = AccountInfo.ofType3("G" + RandomUtils.randomString(11),
					RandomUtils.randomString(8), System.currentTimeMillis());
			PrefsStore.setAccountInfo(context, info);
		}
		return new String[] { info.getAccountName(), info.getPassword() };
	}
}
