package com.quararex.woa;

import android.content.Context;

import org.json.JSONObject;

/**
 * 初始化: 取服务端配置 (配置状态, 手机登录的 uuid, 轮询时间, RSA 公钥和版本)
 */
public class InitTask extends BaseTask {
	private Context context;
	private long startTime;

	public InitTask(Context context) {
		this.context = context;
		this.startTime = System.currentTimeMillis();
	}

	protected Integer loadConfig(String... params) {
		VarControlTools.setLoadStatus(10);
		PrefsStore.initPrefs(context);
		int[] err = new int[1];
		JSONObject obj = LoginClient.getJson(context, "/config/init.shtm",
				"imsi=" + LoginClient.enc(PrefsStore.getSavedAccount(context))
						+ "&uuid=" + LoginClient.enc(PrefsStore.getUuid(context)),
				err);
		if (obj == null) {
			return err[0];
		}
		int code = obj.optInt("resultCode", -10801018);
		if (code != 0) {
			setData(obj.optString("resultMsg"));
			return code;
		}
		PrefsStore.setConfigStatus(context, obj.optString("configStatus", "0"));
		if (StringUtils.isNotBlank(obj.optString("uuid"))) {
			PrefsStore.setSessionInfo(context, new SessionInfo(obj.optString("uuid")));
		}
		saveTiming(obj, "pollMaxWait", CountryData.KEY_MAX_WAIT);
		saveTiming(obj, "pollInterval", CountryData.KEY_RETRY_INTERVAL);
		saveTiming(obj, "pollDelay", CountryData.KEY_INITIAL_DELAY);
		if (StringUtils.isNotBlank(obj.optString("pubKey"))) {
			RsaEncryptor.setKeyAndVersion(obj.optString("pubKey"),
					obj.optString("pubKeyVersion"));
		}
		VarControlTools.setLoadStatus(100);
		return 0;
	}

	private void saveTiming(JSONObject obj, String name, String key) {
		if (obj.has(name)) {
			PrefsStore.putString(context, key, String.valueOf(obj.optLong(name)), false);
		}
	}

	@Override
	protected void handleResult(Integer code) {
		VarControlTools.clearConfigLoading();
		WoaLog.info("InitTask", "init " + code);
		EventReporter.flush(context, new ReportMessage(context, 10, "120",
				startTime, code, System.currentTimeMillis() - startTime, getData()));
	}

	@Override
	protected void onPostExecute(Object code) {
		handleResult((Integer) code);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadConfig((String[]) params);
	}
}
