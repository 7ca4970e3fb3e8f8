package com.quararex.woa;

import android.content.Context;

import org.json.JSONObject;

/**
 * 把登录结果反馈给服务端 (/woa/feedback/loginfeedback.shtm)
 */
public class LoginFeedbackTask extends BaseTask {
	private Context context;
	private boolean isOK;
	private int code;
	private String token;
	private int loginType;

	public LoginFeedbackTask(Context context, boolean isOK, int code,
			String token, int loginType) {
		this.context = context;
		this.isOK = isOK;
		this.code = code;
		this.token = token;
		this.loginType = loginType;
	}

	protected Integer sendFeedback(String... params) {
		int[] err = new int[1];
		JSONObject obj = LoginClient.getJson(context, "/feedback/loginfeedback.shtm",
				"isOk=" + (isOK ? "1" : "0") + "&resultCode=" + code + "&token="
						+ LoginClient.enc(token) + "&loginType=" + loginType, err);
		return obj == null ? err[0] : obj.optInt("resultCode", -10801002);
	}

	@Override
	protected void handleResult(Integer result) {
		WoaLog.info("LoginFeedbackTask", "feedback " + result);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendFeedback((String[]) params);
	}
}
