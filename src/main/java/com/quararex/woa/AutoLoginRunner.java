package com.quararex.woa;

import android.content.Context;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.AutoLoginCallBack;

/**
 * Picks one login path per run, checked in order: password auto-login, then stored login state,
 * then stored session; otherwise reports the stored error code to the callback.
 */
public final class AutoLoginRunner implements Runnable {
	final boolean autoLogin;

	final boolean silent;

	final Context context;

	final boolean mobileAuto;

	final AutoLoginCallBack callBack;

	final String account;

	public AutoLoginRunner(Context context, boolean autoLogin,
			AutoLoginCallBack callBack, boolean silent, String account,
			boolean mobileAuto) {
		this.context = context;
		this.autoLogin = autoLogin;
		this.callBack = callBack;
		this.silent = silent;
		this.account = account;
		this.mobileAuto = mobileAuto;
	}

	public void run() {
		// Prefs are initialised first because every check below reads stored state through the
		// context.
		PrefsStore.initPrefs(context);

		// Password auto-login wins even when mobileAuto is also set, so order of these branches
		// decides precedence.
		if (autoLogin && VarControlTools.hasAccount(context)) {
			WoaLog.debug("OpenAPI", "pwdauto");
			AutoTestReporter.enableAutoLoginFlag();
			VarControlTools.loginStatus = 402;
			LoginCallBackWrapper loginCallBack = new LoginCallBackWrapper(
					callBack);
			new PwdLoginTask(context, silent, loginCallBack, false, false, true,
					new PtLoginService(null, null, silent, context, account,
							true, false, false)).execute(new String[0]);
		} else if (mobileAuto
				&& VarControlTools.hasLoginState(context)) {
			WoaLog.debug("OpenAPI", "mobileauto");
			VarControlTools.loginStatus = 401;
			new AutoLoginTask(context, silent, callBack, account).execute(new String[0]);
		} else if (mobileAuto
				&& VarControlTools.hasStoredSession(context)) {
			WoaLog.debug("OpenAPI", "expauto");
			VarControlTools.loginStatus = 43;
			new ExpAutoLoginTask(context, silent, callBack, account).execute(new String[0]);
		} else {
			WoaLog.debug("OpenAPI", "noauto");
			// Like the other endings: puts back the app id a custom-app-id login replaced.
			LoginThrottle.reset();
			// The callback gets the code and its status text from OpenAPI with a null session.
			int errorCode = VarControlTools.getLoginErrorCode(context);
			callBack.callBack(errorCode,
					OpenAPI.getStatusText(errorCode), null);
			// Status 15 suppresses the event report; the callback above still fires.
			if (VarControlTools.loginStatus != 15) {
				EventReporter.flush(context, new ReportMessage(context,
						40, "0", System.currentTimeMillis(), errorCode, 0L, 0));
			}
		}
	}
}
