package com.quararex.woa;

import com.quararex.woa.android.callback.ExpLoginCallBack;

/**
 * Reports each callback to AutoTestReporter and then forwards it to the delegate.
 */
public class ExpLoginCallBackWrapper implements ExpLoginCallBack {

	private ExpLoginCallBack delegate;

	public ExpLoginCallBackWrapper(ExpLoginCallBack delegate) {
		// Unwraps one level so wrapping a wrapper does not report the same callback twice.
		if (delegate instanceof ExpLoginCallBackWrapper) {
			this.delegate = ((ExpLoginCallBackWrapper) delegate).delegate;
		} else {
			this.delegate = delegate;
		}

	}

	@Override
	public void callBack(int code, String message, String sessionId) {
		AutoTestReporter.reportLogin(
				AutoTestReporter.loginTypeOverride,
				AutoTestReporter.callbackAction,
				false,
				new String[] { AutoTestReporter.codeKey,
						"message",
						"sessionId" },
				new Object[] { code, message, sessionId });
		delegate.callBack(code, message, sessionId);
	}

}
