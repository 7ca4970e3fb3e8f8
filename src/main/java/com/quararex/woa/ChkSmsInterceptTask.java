package com.quararex.woa;

import android.content.Context;
import android.os.Build;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.ChkSmsInterceptCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检查本机型是否会拦截短信: 取服务端的机型列表 (/woa/selfchk/smsintercept.shtm) 存入
 * SmsInterceptDeviceDao; 取不到时用上次保存的列表
 */
public class ChkSmsInterceptTask extends BaseTask {
	private ChkSmsInterceptCallback callback;
	private Context context;
	private boolean intercept = false;

	public ChkSmsInterceptTask(ChkSmsInterceptCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	protected Integer check(String... params) {
		int[] err = new int[1];
		JSONObject obj = LoginClient.getJson(context, "/selfchk/smsintercept.shtm",
				"device=" + LoginClient.enc(Build.MODEL) + "&osVersion="
						+ LoginClient.enc(Build.VERSION.RELEASE), err);
		int code = obj == null ? err[0] : obj.optInt("resultCode", -10801002);
		JSONArray devices = obj == null ? null : obj.optJSONArray("devices");
		if (code == 0 && devices != null) {
			SmsInterceptDeviceDao.deleteAllDevices(context);
			for (int i = 0; i < devices.length(); i++) {
				JSONObject d = devices.optJSONObject(i);
				SmsInterceptDeviceDao.saveDevice(context, new DeviceInfo(0,
						d.optString("device"), d.optString("osVersion")));
			}
		}
		List list = SmsInterceptDeviceDao.listDevices(context);
		for (Object o : list) {
			DeviceInfo d = (DeviceInfo) o;
			if (Build.MODEL.equals(d.getDevice())
					&& Build.VERSION.RELEASE.equals(d.getOsVersion())) {
				intercept = true;
			}
		}
		return list.isEmpty() ? code : 0;
	}

	@Override
	protected void handleResult(Integer code) {
		if (callback != null) {
			callback.callBack(code, null, intercept, null, OpenAPI.getStatusText(code));
		}
	}

	@Override
	protected void onPostExecute(Object code) {
		handleResult((Integer) code);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return check((String[]) params);
	}
}
