package com.zaltedex.express.smc.utils;

import java.util.Locale;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息（只取无需权限的项）
 */
public class MobileHelper {

	private static MobileHelper instance;

	private final Context context;

	private MobileHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized MobileHelper getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new MobileHelper(context);
		}
		return instance;
	}

	public JSONObject getDeviceInfoJSON() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("brand", Build.BRAND);
			jo.put("model", Build.MODEL);
			jo.put("osVersion", Build.VERSION.RELEASE);
			jo.put("sdkInt", Build.VERSION.SDK_INT);
			jo.put("language", Locale.getDefault().toString());
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			jo.put("screen", dm.widthPixels + "x" + dm.heightPixels);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				jo.put("operator", tm.getNetworkOperatorName());
			}
		} catch (JSONException | RuntimeException e) {
			LogUtil.e("MobileHelper", e);
		}
		return jo;
	}
}
