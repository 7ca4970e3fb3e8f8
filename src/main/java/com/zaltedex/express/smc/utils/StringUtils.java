package com.zaltedex.express.smc.utils;

public class StringUtils {

	public static boolean hasText(String str) {
		return str != null && str.trim().length() > 0;
	}
}
