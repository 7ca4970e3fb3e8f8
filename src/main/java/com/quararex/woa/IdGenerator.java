/*
 * Builds 32-character id strings from a prefix, device or app data and the current time. It pads
 * with random characters when the string is short and trims from the front when it is long, so the
 * result is always exactly 32.
 */
package com.quararex.woa;

import android.content.Context;

import java.util.Date;

public class IdGenerator {
	static public String createId(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append("A");

		try {
			String androidId = DeviceUtils.getAndroidId(context);
			if (androidId == null)
				androidId = "";
			if (androidId.length() > 16) {
				androidId = androidId.substring(0, 16);
			}
			builder.append(androidId);
		} catch (Exception ex) {
			WoaLog.errorWithThrowable("E", "uuid error", ex);
		}
		builder.append(System.currentTimeMillis());
		String id = builder.toString();
		// Example: A, plus a 16-char Android id, plus a 13-digit millisecond time makes 30 chars,
		// so 2 random chars are added. At 34 chars, lenRequired is -2 and substring(2) drops the
		// first two chars.
		int lenRequired = 32 - id.length();
		if (lenRequired >= 0) {
			return id + RandomUtils.randomString(lenRequired);
		} else {
			return id.substring(lenRequired * -1);
		}
	}

	// 生成32位的随机uuid
	static public String createAndroidId() {
		StringBuilder builder = new StringBuilder();
		builder.append("And");
		builder.append(DateFormatter.format(new Date()));
		try {
			builder.append(AppConfig.getAppId());
		} catch (Exception ex) {
			WoaLog.errorWithThrowable("E", "uuid error", ex);
		}
		String id = builder.toString();
		int lenRequired = 32 - id.length();
		if (lenRequired >= 0) {
			return id + RandomUtils.randomString(lenRequired);
		} else {
			return id.substring(lenRequired * -1);
		}
	}
}
