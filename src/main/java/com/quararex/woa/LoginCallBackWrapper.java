package com.quararex.woa;

import com.quararex.woa.android.callback.AutoLoginCallBack;
import com.quararex.woa.android.callback.PwdLoginCallBack;

/**
 * Lets the password auto login report to an AutoLoginCallBack: an auto login can't answer an
 * e-card, e-key or check-code challenge, so those come back as a plain result with their code.
 */
public class LoginCallBackWrapper implements PwdLoginCallBack {

	private AutoLoginCallBack delegate;

	public LoginCallBackWrapper(AutoLoginCallBack delegate) {
		this.delegate = delegate;
	}

	public void callBack(int code, String message, String sessionId) {
		delegate.callBack(code, message, sessionId);
	}

	public void verifyCodeCallBack(int code, String message, String guid, String url) {
		delegate.callBack(code, message, null);
	}

	public void eKeyCallBack(int code, String message, String guid, String eKey) {
		delegate.callBack(code, message, null);
	}

	public void eCardCallBack(int code, String message, String guid, String[] question) {
		delegate.callBack(code, message, null);
	}
}
