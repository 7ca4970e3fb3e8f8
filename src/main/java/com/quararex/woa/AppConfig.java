/*
 * Holds process-wide settings in static fields. appId, channelId and productId come from manifest
 * meta-data, and deviceId and deviceKey come from DeviceUtils; each load method reads its value
 * lazily and caches it while the field is blank. The plain getters only return the cache, which
 * stays null until the matching load or set call has run. initialize chooses which WoaLog flags
 * are on and also fills the appId cache as a side effect.
 */
package com.quararex.woa;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppConfig {

	private static String appId;

	private static String channelId;

	private static String productId;

	private static String deviceId;

	private static String deviceKey;

	/**
	 * Starts at 0, and no method in this class changes it, so getFlag returns 0.
	 */
	private static int flag = 0;

	private static String optionalValue = null;

	/**
	 * HttpRequestHelper sends this as the areaid request parameter; it stays "1" until
	 * setApiVersion is called.
	 */
	private static String apiVersion = "1";

	public static String loadDeviceId(Context context) {
		if (StringUtils.isBlank(deviceId)) {
			deviceId = DeviceUtils.getDeviceId(context);
		}
		return deviceId;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static String loadDeviceKey(Context context) {
		if (StringUtils.isBlank(deviceKey)) {
			deviceKey = DeviceUtils.getDeviceKey(context);
		}
		return deviceKey;
	}

	public static String getDeviceKey() {
		return deviceKey;
	}

	public static String loadAppId(Context context) {
		if (StringUtils.isBlank(appId)) {
			appId = DeviceUtils.readMetaData(context, "woa_key_appid");
		}
		return appId;
	}

	public static String getAppId() {
		return appId;
	}

	public static void setAppId(String appId) {
		AppConfig.appId = appId;
	}

	public static void setChannelId(String channelId) {
		AppConfig.channelId = channelId;
	}

	public static void setProductId(String productId) {
		AppConfig.productId = productId;
	}

	public static String loadChannelId(Context context) {
		if (StringUtils.isBlank(channelId)) {
			channelId = DeviceUtils.readMetaData(context,
					"woa_key_channelid");
		}
		return channelId;
	}

	public static String loadProductId(Context context) {
		if (StringUtils.isBlank(productId)) {
			productId = DeviceUtils.readMetaData(context,
					"woa_key_productid");
		}
		return productId;
	}

	public static void setApiVersion(String apiVersion) {
		AppConfig.apiVersion = apiVersion;
	}

	public static String getApiVersion() {
		return AppConfig.apiVersion;
	}

	public static void initialize(Context context) {
		String showLog = DeviceUtils.readMetaData(context, "woa_key_showlog");
		// Verbose logging is on when the meta-data key is present with any value other than "0"; a
		// missing key leaves it off.
		WoaLog.verboseEnabled = null != showLog && false == "0".equals(showLog);

		// Without the meta-data switch, verbose logging can still be turned on by a directory
		// named woa2show.log under snda on external storage. A plain file with that name does not
		// count, since isDirectory is what is tested.
		if (!WoaLog.verboseEnabled) {
			StringBuffer pluginPath = new StringBuffer();
			if (Environment.getExternalStorageDirectory() != null) {
				if (Environment.getExternalStorageDirectory()
						.getAbsolutePath() != null)
					pluginPath.append(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath()).append(File.separator)
							.append("snda").append(File.separator)
							.append("woa2show.log");
				else
					pluginPath = null;
			} else {
				pluginPath = null;
			}

			if (pluginPath != null) {
				File file = new File(pluginPath.toString());
				WoaLog.verboseEnabled = file.isDirectory();
			}
		}

		// A woa2show.err directory is checked the same way, but only while verbose is off. With
		// verbose on, errorEnabled keeps its earlier value, which WoaLog.error does not need
		// because either flag is enough.
		if (!WoaLog.verboseEnabled) {
			StringBuffer pluginPath = new StringBuffer();
			if (Environment.getExternalStorageDirectory() != null) {
				if (Environment.getExternalStorageDirectory()
						.getAbsolutePath() != null)
					pluginPath.append(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath()).append(File.separator)
							.append("snda").append(File.separator)
							.append("woa2show.err");
				else
					pluginPath = null;
			} else {
				pluginPath = null;
			}

			if (pluginPath != null) {
				File file = new File(pluginPath.toString());
				WoaLog.errorEnabled = file.isDirectory();
			}
		}

		// Sent through error, so it prints when either flag is on; loadAppId here caches appId.
		WoaLog.error("Init", "应用appId: " + AppConfig.loadAppId(context)
				+ " WOA版本: " + "2.5.1");
	}

	public static void setOptionalValue(String value) {
		optionalValue = value;
	}

	public static String getOptionalValue() {
		return optionalValue;
	}

	public static int getFlag() {
		return flag;
	}
}
