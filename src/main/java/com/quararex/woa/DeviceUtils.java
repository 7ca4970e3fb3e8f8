package com.quararex.woa;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备信息: 网络状态、飞行模式、设备号、应用的 meta-data
 */
public class DeviceUtils {

	/** OpenAPI.setGetIsNetworkAvailable(false) turns the connectivity check off: every network counts as up. */
	private static boolean checkNetwork = true;

	public static void setNetworkAvailable(boolean check) {
		checkNetwork = check;
	}

	/**
	 * The connected network: "WIFI" or "MOBILE", or "" when there is none.
	 */
	public static String getNetworkType(Context context) {
		if (!checkNetwork) {
			return "UNKNOWN";
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "";
			}
			return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
		} catch (Exception e) {
			WoaLog.errorWithThrowable("DeviceUtils", "network type", e);
			return "";
		}
	}

	public static boolean isAirplaneMode(Context context) {
		return Settings.Global.getInt(context.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * IMEI when it can be read, else the Android id, else an id made once and kept in the prefs.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			WoaLog.info("DeviceUtils", "device id: " + e.getMessage());
		}
		if (StringUtils.isBlank(id)) {
			id = getAndroidId(context);
		}
		if (StringUtils.isBlank(id)) {
			id = PrefsStore.getString(context, "key_device_uuid");
			if (StringUtils.isBlank(id)) {
				id = UUID.randomUUID().toString().replace("-", "");
				PrefsStore.putString(context, "key_device_uuid", id, true);
			}
		}
		return id;
	}

	/**
	 * MD5 of the device id, 32 hex characters.
	 */
	public static String getDeviceKey(Context context) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(getDeviceId(context).getBytes("UTF-8"));
			return CryptoUtils.toHex(digest);
		} catch (Exception e) {
			return null;
		}
	}

	public static String readMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("DeviceUtils", "meta-data " + key, e);
			return null;
		}
	}
}
