package com.quararex.woa;

import com.quararex.woa.android.callback.CustomMobileLoginCallBack;

public class CustomMobileLoginCallBackAdapter implements CustomMobileLoginCallBack {

	private CustomMobileLoginCallBack delegate;

	public CustomMobileLoginCallBackAdapter(CustomMobileLoginCallBack delegate) {
		if (delegate instanceof CustomMobileLoginCallBackAdapter) {
			this.delegate = ((CustomMobileLoginCallBackAdapter) delegate).delegate;
		} else {
			this.delegate = delegate;
		}
	}

	public void callBack(int code, String mtk, String account, String mobile) {
		AutoTestReporter.reportLogin(AutoTestReporter.loginTypeOverride, AutoTestReporter.callbackAction, false,
				new String[] { AutoTestReporter.codeKey, "mtk", "account", "mobile" },
				new Object[] { Integer.valueOf(code), mtk, account, mobile });
		delegate.callBack(code, mtk, account, mobile);
	}
}
