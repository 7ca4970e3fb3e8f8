package com.quararex.woa;

import com.quararex.woa.android.callback.FastLoginCallBack;

public class FastLoginCallBackWrapper implements FastLoginCallBack {

	private FastLoginCallBack delegate;

	public FastLoginCallBackWrapper(FastLoginCallBack delegate) {
		if (delegate instanceof FastLoginCallBackWrapper) {
			this.delegate = ((FastLoginCallBackWrapper) delegate).delegate;
		} else {
			this.delegate = delegate;
		}
	}

	public void callBack(int code, String message, String mobile, String sessionId) {
		AutoTestReporter.reportLogin(AutoTestReporter.loginTypeOverride, AutoTestReporter.callbackAction, false,
				new String[] { AutoTestReporter.codeKey, "message", "mobile", "sessionId" },
				new Object[] { Integer.valueOf(code), message, mobile, sessionId });
		delegate.callBack(code, message, mobile, sessionId);
	}
}
