package com.quararex.woa;

import com.quararex.woa.android.callback.AutoLoginCallBack;

public class AutoLoginCallBackAdapter implements AutoLoginCallBack {

	private AutoLoginCallBack delegate;

	public AutoLoginCallBackAdapter(AutoLoginCallBack delegate) {
		if (delegate instanceof AutoLoginCallBackAdapter) {
			this.delegate = ((AutoLoginCallBackAdapter) delegate).delegate;
		} else {
			this.delegate = delegate;
		}
	}

	public void callBack(int code, String message, String sessionId) {
		AutoTestReporter.reportLogin(AutoTestReporter.loginTypeOverride, AutoTestReporter.callbackAction, false,
				new String[] { AutoTestReporter.codeKey, "message", "sessionId" },
				new Object[] { Integer.valueOf(code), message, sessionId });
		delegate.callBack(code, message, sessionId);
	}
}
