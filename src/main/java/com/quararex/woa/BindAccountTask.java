package com.quararex.woa;

import android.content.Context;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.CallBack;

import org.json.JSONObject;

/**
 * 把通行证账号绑定到本机的手机/体验账号会话 (/woa/account/bind.shtm)
 */
public class BindAccountTask extends BaseTask {
	private CallBack callBack;
	private String loginName;
	private String password;
	private Context context;
	private String message = "";
	private long startTime;

	public BindAccountTask(CallBack callBack, String loginName, String password,
			Context context, String attributes) {
		this.callBack = callBack;
		this.loginName = loginName;
		this.password = password;
		this.context = context;
		this.startTime = System.currentTimeMillis();
	}

	protected Integer bind(String... params) {
		if (!LoginThrottle.tryAcquire()) {
			return -10801019;
		}
		if (StringUtils.isBlank(DeviceUtils.getNetworkType(context))) {
			return DeviceUtils.isAirplaneMode(context) ? -10801309 : -10801303;
		}
		String sessionId = PrefsStore.getStoredSessionId(context);
		if (StringUtils.isBlank(sessionId)) {
			sessionId = SessionManager.getSession(context);
		}
		if (StringUtils.isBlank(sessionId)) {
			return -10801007;
		}
		try {
			int[] err = new int[1];
			JSONObject obj = LoginClient.getJson(context, "/account/bind.shtm",
					"username=" + LoginClient.enc(loginName) + LoginClient.passwordParams(password)
							+ "&sessionId=" + LoginClient.enc(sessionId)
							+ "&extParamIn=", err);
			if (obj == null) {
				return err[0];
			}
			message = obj.optString("resultMsg");
			return obj.optInt("resultCode", -10801002);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("BindAccountTask", "bind", e);
			return -10801002;
		}
	}

	@Override
	protected void handleResult(Integer errCode) {
		LoginThrottle.release(errCode);
		EventReporter.flush(context, new ReportMessage(context, 75, "0",
				startTime, errCode, System.currentTimeMillis() - startTime));
		String s = OpenAPI.getStatusText(errCode);
		if (StringUtils.isNotBlank(s)) {
			message = s;
		}
		callBack.callBack(errCode, message);
	}

	@Override
	protected void onPostExecute(Object errCode) {
		handleResult((Integer) errCode);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return bind((String[]) params);
	}
}
