/*
 * Decorates a PwdLoginCallBack. Each callback first sends its arguments to AutoTestReporter as a
 * login callback event, then forwards them unchanged to the wrapped callback. Each of the four
 * methods builds key and value arrays whose entries match by position.
 */
package com.quararex.woa;

import com.quararex.woa.android.callback.PwdLoginCallBack;

public class PwdLoginCallBackWrapper implements PwdLoginCallBack {

	private PwdLoginCallBack callback;

	public PwdLoginCallBackWrapper(PwdLoginCallBack callback) {
		// Unwraps an existing wrapper, so wrapping twice still reports each callback once rather
		// than once per layer.
		if (callback instanceof PwdLoginCallBackWrapper) {
			this.callback = ((PwdLoginCallBackWrapper)callback).callback;
		} else {
			this.callback = callback;
		}
	}

	@Override
	public void callBack(int errCode, String message, String sessionId) {
		AutoTestReporter.reportLogin(AutoTestReporter.loginTypeOverride,
				AutoTestReporter.callbackAction,
				false,
				new String[] {AutoTestReporter.codeKey, "message", "sessionId"},
				new Object[] {errCode, message, sessionId});
		callback.callBack(errCode, message, sessionId);
	}

	@Override
	public void eCardCallBack(int errCode, String message, String guid,
			String eCardUrl[]) {
		AutoTestReporter.reportLogin(AutoTestReporter.loginTypeOverride,
				AutoTestReporter.callbackAction,
				false,
				new String[] {AutoTestReporter.codeKey, "message", "guid", "eCard"},
				new Object[] {errCode, message, guid, StringUtils.arrayToString(eCardUrl)});
		callback.eCardCallBack(errCode, message, guid, eCardUrl);
	}

	@Override
	public void eKeyCallBack(int errCode, String message, String guid,
			String eKey) {
		AutoTestReporter.reportLogin(AutoTestReporter.loginTypeOverride,
				AutoTestReporter.callbackAction,
				false,
				new String[] {AutoTestReporter.codeKey, "message", "guid", "ekey"},
				new Object[] {errCode, message, guid, eKey});
		callback.eKeyCallBack(errCode, message, guid, eKey);
	}

	@Override
	public void verifyCodeCallBack(int errCode, String message, String guid,
			String url) {
		AutoTestReporter.reportLogin(AutoTestReporter.loginTypeOverride,
				AutoTestReporter.callbackAction,
				false,
				new String[] {AutoTestReporter.codeKey, "message", "guid", "url"},
				new Object[] {errCode, message, guid, url});
		callback.verifyCodeCallBack(errCode, message, guid, url);
	}
}
