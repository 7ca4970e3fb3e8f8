package com.quararex.woa;

import android.content.Context;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.UsernameRegisterCallBack;

import org.json.JSONObject;

/**
 * 用户名注册 (/woa/username/register.shtm), 密码规则与修改密码相同
 */
public class UsernameRegisterTask extends BaseTask {
	private UsernameRegisterCallBack callback;
	private String username;
	private String password;
	private Context context;
	private String message = "";
	private long startTime;

	public UsernameRegisterTask(UsernameRegisterCallBack callback, String username,
			String password, Context context, String attributes) {
		this.callback = callback;
		this.username = username;
		this.password = password;
		this.context = context;
		this.startTime = System.currentTimeMillis();
	}

	protected Integer register(String... params) {
		if (!LoginThrottle.tryAcquire()) {
			return -10801019;
		}
		if (StringUtils.isBlank(DeviceUtils.getNetworkType(context))) {
			return DeviceUtils.isAirplaneMode(context) ? -10801309 : -10801303;
		}
		if (password.length() < 6) {
			return -10801201;
		}
		if (password.length() > 30) {
			return -10801202;
		}
		if (!password.matches("[A-Za-z0-9]*")) {
			return -10801203;
		}
		try {
			int[] err = new int[1];
			JSONObject obj = LoginClient.getJson(context, "/username/register.shtm",
					"username=" + LoginClient.enc(username) + LoginClient.passwordParams(password)
							+ "&extParamIn=", err);
			if (obj == null) {
				return err[0];
			}
			message = obj.optString("resultMsg");
			return obj.optInt("resultCode", -10801002);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("UsernameRegisterTask", "register", e);
			return -10801002;
		}
	}

	@Override
	protected void handleResult(Integer errCode) {
		LoginThrottle.release(errCode);
		EventReporter.flush(context, new ReportMessage(context, 91, "0",
				startTime, errCode, System.currentTimeMillis() - startTime));
		if (errCode != 0 || StringUtils.isBlank(message)) {
			String s = OpenAPI.getStatusText(errCode);
			if (StringUtils.isNotBlank(s)) {
				message = s;
			}
		}
		callback.callBack(errCode, message, username, null);
	}

	@Override
	protected void onPostExecute(Object errCode) {
		handleResult((Integer) errCode);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return register((String[]) params);
	}
}
