package com.quararex.woa;

import android.content.Context;

import com.quararex.woa.android.OpenAPI;

/**
 * Fast mobile login entry: with stored login state it runs AutoLoginTask, otherwise it reports the
 * stored error straight through the dispatcher.
 */
public final class FastLoginRunner implements Runnable {
	final boolean autoLogin;

	final boolean silent;

	final boolean cancelable;

	final Context context;

	final FastLoginCallBackWrapper callBack;

	final String account;

	public FastLoginRunner(Context context, boolean autoLogin,
			FastLoginCallBackWrapper callBack, boolean silent,
			boolean cancelable, String account) {
		this.context = context;
		this.autoLogin = autoLogin;
		this.callBack = callBack;
		this.silent = silent;
		this.cancelable = cancelable;
		this.account = account;
	}

	public void run() {
		PrefsStore.initPrefs(context);

		if (VarControlTools.hasLoginState(context)) {
			// The fourth argument differs by branch: 1 when an auto-login is started, 2 when only
			// the error is reported.
			FastLoginDispatcher loginCallBack = new FastLoginDispatcher(1,
					autoLogin, callBack, 1, context, silent, cancelable,
					account);
			new AutoLoginTask(context, silent, loginCallBack, account).execute(new String[0]);
		} else {
			int errorCode = VarControlTools.getLoginErrorCode(context);
			new FastLoginDispatcher(1, autoLogin, callBack, 2,
					context, silent, cancelable, account).callBack(
					errorCode, OpenAPI.getStatusText(errorCode), null, null);
		}
	}
}
