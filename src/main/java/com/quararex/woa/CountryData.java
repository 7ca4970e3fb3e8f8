package com.quararex.woa;

import android.content.Context;

/**
 * 国家/地区码表 {中文名, 区号, 英文名, 简称, 热门等级}, 以及手机登录轮询的时间设置
 */
public class CountryData {

	public static final String[][] countries = {
			{ "中国", "86", "China", "CN", "1" },
			{ "中国香港", "852", "Hong Kong", "HK", "1" },
			{ "中国澳门", "853", "Macau", "MO", "1" },
			{ "中国台湾", "886", "Taiwan", "TW", "1" },
			{ "美国", "1", "United States", "US", "1" },
			{ "加拿大", "1", "Canada", "CA", "0" },
			{ "日本", "81", "Japan", "JP", "1" },
			{ "韩国", "82", "Korea", "KR", "1" },
			{ "新加坡", "65", "Singapore", "SG", "1" },
			{ "马来西亚", "60", "Malaysia", "MY", "0" },
			{ "泰国", "66", "Thailand", "TH", "0" },
			{ "越南", "84", "Vietnam", "VN", "0" },
			{ "菲律宾", "63", "Philippines", "PH", "0" },
			{ "印度尼西亚", "62", "Indonesia", "ID", "0" },
			{ "澳大利亚", "61", "Australia", "AU", "0" },
			{ "新西兰", "64", "New Zealand", "NZ", "0" },
			{ "英国", "44", "United Kingdom", "GB", "0" },
			{ "法国", "33", "France", "FR", "0" },
			{ "德国", "49", "Germany", "DE", "0" },
			{ "俄罗斯", "7", "Russia", "RU", "0" } };

	/** Poll timings in ms; InitTask stores the server's values under these keys. */
	public static final String KEY_MAX_WAIT = "key_poll_max_wait";
	public static final String KEY_RETRY_INTERVAL = "key_poll_interval";
	public static final String KEY_INITIAL_DELAY = "key_poll_delay";

	public static long getMaxWait(Context context) {
		return readLong(context, KEY_MAX_WAIT, 60000L);
	}

	public static long getRetryInterval(Context context) {
		return readLong(context, KEY_RETRY_INTERVAL, 3000L);
	}

	public static long getInitialDelay(Context context) {
		return readLong(context, KEY_INITIAL_DELAY, 2000L);
	}

	private static long readLong(Context context, String key, long defValue) {
		try {
			return Long.parseLong(PrefsStore.getString(context, key));
		} catch (Exception e) {
			return defValue;
		}
	}
}
