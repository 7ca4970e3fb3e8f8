/*
 * One callback object for auto, mobile and custom mobile login. It sends each result to a single
 * FastLoginCallBack delegate. Each result not equal to VarControlTools' login error code is first
 * reported to AutoTestReporter. Success and -10801017 pass straight through. A mobile-login
 * failure starts a new MobileLoginTask that reports back into this same object, up to
 * maxMobileLoginTimes. After that it either passes the error on or switches to state 3 and sends
 * -10801101. Every delivered result first records a status-15 ReportMessage and flushes reports.
 */
package com.quararex.woa;

import android.content.Context;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.AutoLoginCallBack;
import com.quararex.woa.android.callback.CustomMobileLoginCallBack;
import com.quararex.woa.android.callback.FastLoginCallBack;
import com.quararex.woa.android.callback.MobileLoginCallBack;

import java.util.Date;

/**
 * 快速登录回调类
 */
public class FastLoginDispatcher implements AutoLoginCallBack,
		CustomMobileLoginCallBack, FastLoginCallBack, MobileLoginCallBack {
	private FastLoginCallBack delegate;
	/**
	 * Mutable: it becomes 3 when mobile retries run out and the fallback is on, so later results
	 * take the direct path.
	 */
	private int nowCallLogin;
	/**
	 * Retries started so far, compared against maxMobileLoginTimes before each new attempt.
	 */
	private int mobileLoginTimes = 0;
	private int maxMobileLoginTimes;
	private Context context;
	private boolean autoLoginFlag;
	private String extParam;
	private boolean useMobileFallback = false;

	/**
	 * @param maxMobileLoginTimes
	 *            手机登录最大重试次数；小于或等于0时不重试
	 * @param useMobileFallback
	 *            重试用尽后是否切换为定制手机登录状态
	 * @param delegate
	 *            快速登录回调
	 * @param nowCallLogin
	 *            当前登录方式：1 自动登录，2 手机登录，3 定制手机登录
	 */
	public FastLoginDispatcher(int maxMobileLoginTimes,
			boolean useMobileFallback, FastLoginCallBack delegate,
			int nowCallLogin, Context context, boolean autoLoginFlag,
			boolean forEditLoginPwd, String extParam) {
		this.maxMobileLoginTimes = maxMobileLoginTimes;
		this.useMobileFallback = useMobileFallback;
		this.delegate = delegate;
		this.nowCallLogin = nowCallLogin;
		this.mobileLoginTimes = 0;
		this.context = context;
		this.autoLoginFlag = autoLoginFlag;
		this.extParam = extParam;
	}

	public void callBack(int code, String detail, String extParamOut) {
		// The token-less callback forwards with a null token, so every result goes through one
		// path.
		callBack(code, detail, null, extParamOut);
	}

	public void callBack(int ret, String detail, String token, String extParamOut) {
		WoaLog.info("FastLoginCallBack", " FastLoginCallBack.doCallBack(), errCode = "
				+ ret + ", nowCallLogin: " + this.nowCallLogin);

		// Results equal to the stored login error code are not reported to AutoTestReporter, but
		// are still dispatched below.
		if (ret != VarControlTools.getLoginErrorCode(context)) {
			String loginTag;
			if (nowCallLogin == 1) {
				loginTag = AutoTestReporter.autoLoginType + "."
						+ AutoTestReporter.callbackAction;
			} else if (nowCallLogin == 2) {
				loginTag = AutoTestReporter.mobileLoginType + "."
						+ AutoTestReporter.callbackAction;
			} else if (nowCallLogin == 3) {
				loginTag = AutoTestReporter.customMobileLoginType + "."
						+ AutoTestReporter.callbackAction;
			} else {
				loginTag = "n/a " + AutoTestReporter.callbackAction;
			}

			// A null override makes reportLogin reuse the last login type it saw.
			AutoTestReporter.reportLogin(AutoTestReporter.loginTypeOverride,
					loginTag, false,
					new String[] { AutoTestReporter.codeKey },
					new Object[] { ret });
		}

		if (ret == 0) {
			dispatchCallBack(ret, detail, token, extParamOut);
			return;
		}

		// -10801017 skips the retry logic for every login type.
		if (ret == -10801017) {
			dispatchCallBack(ret, detail, token, extParamOut);
			return;
		}

		switch (this.nowCallLogin) {
		case 1:
			dispatchCallBack(ret, detail, token, extParamOut);
			break;
		case 2:
			doMobileLogin(ret, detail);
			break;
		case 3:
			dispatchCallBack(ret, detail, token, extParamOut);
			break;
		default:
			// Any unknown login type gives the delegate -10801026 with null token and extra
			// output.
			dispatchCallBack(-10801026, OpenAPI
					.getStatusText(-10801027), null, null);
		}
	}

	private void doMobileLogin(int errCode, String detail) {
		WoaLog.info("FastLoginCallBack", " doMobileLogin, mobileLoginTimes = "
				+ this.mobileLoginTimes);

		// Worked example with max 2: the first failure (times 0) retries and times becomes 1; the
		// second failure also retries and times becomes 2. The third failure stops because 2 <= 2.
		// A max of 0 or less never retries.
		if ((this.maxMobileLoginTimes <= 0)
				|| (this.maxMobileLoginTimes <= this.mobileLoginTimes)) {
			if (this.useMobileFallback) {
				this.nowCallLogin = 3;
				failPendingLogin();
			} else {
				// When no fallback is set, the delegate gets the last error with empty strings,
				// not nulls, for token and extra output.
				dispatchCallBack(errCode, detail, "", "");
			}
		} else {
			this.mobileLoginTimes += 1;
			WoaLog.info("FastLoginCallBack",
					" new MobileLoginTask, mobileLoginTimes = "
							+ this.mobileLoginTimes);

			// This object is the new task's callback, so its result comes back into callBack and
			// either succeeds or returns here.
			MobileLoginTask mobileLoginTask = new MobileLoginTask(this.context,
					this, this.autoLoginFlag, false, this.extParam);

			mobileLoginTask.execute(new String[0]);
		}
	}

	private void failPendingLogin() {
		dispatchCallBack(-10801101, OpenAPI.getStatusText(-10801101), null,
				null);
	}

	/**
	 * 登录回调分发
	 */
	private void dispatchCallBack(int errCode, String detail, String token,
			String extParamOut) {
		// The report is recorded before the delegate is called, and is recorded even when the
		// delegate is null.
		recordLoginResult(errCode);
		if (this.delegate != null) {
			this.delegate.callBack(errCode, detail, token, extParamOut);
		}
	}

	private void recordLoginResult(int authenticationCode) {
		WoaLog.info("FastLoginCallBack",
				" FastLoginCallBack.doRealCallBack(), errCode = "
						+ authenticationCode);
		// Duration is measured from the shared VarControlTools.startTime, not from this object's
		// creation.
		long timeStamp = new Date().getTime()
				- VarControlTools.startTime.getTime();
		ReportMessage reportMessage = new ReportMessage(this.context, 15, "0",
				VarControlTools.startTime.getTime(), authenticationCode,
				timeStamp, 0);
		EventReporter.report(this.context, reportMessage);

		EventReporter.flush(this.context, null);
	}
}
