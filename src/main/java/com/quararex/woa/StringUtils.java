/*
 * Static string helpers for blank checks, shortening long text, splitting on a literal delimiter
 * and rendering arrays.
 */
package com.quararex.woa;

import java.util.Arrays;
import java.util.Vector;

public class StringUtils {
	public static String abbreviate(String data) {
		if (isBlank(data)) {
			return "";
		}
		// Strings of up to 100 characters come back unchanged; a 130-character string yields
		// characters 0–49 plus 80–129, 100 in total.
		if (data.length() <= 100) {
			return data;
		}
		try {
			return data.substring(0, 50) + data.substring(data.length() - 50);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("E", "e", e);
			return data;
		}
	}

	public static boolean isEmpty(String data) {
		return null == data || data.length() == 0;
	}

	public static boolean isBlank(String data) {
		// Trimming makes whitespace-only strings blank, unlike isEmpty, which accepts "   ".
		return data == null || "".equals(data.trim());
	}

	public static boolean isNotBlank(String data) {
		return !isBlank(data);
	}

	/**
	 * Splits on the literal delimiter, not a regex, and keeps empty pieces: "a,,b" with "," gives
	 * "a", "" and "b" (index 1, then 2, then -1, then the remainder from 3). A null str throws
	 * NullPointerException.
	 */
	public static String[] split(String str, String delimiter) {
		int begin = 0;
		int index = str.indexOf(delimiter);
		Vector<String> items = new Vector<String>();
		String chunk = null;

		chunk = null;
		while ((index < str.length()) && (index != -1)) {
			chunk = str.substring(begin, index);
			items.addElement(chunk);
			begin = index + delimiter.length();
			index = str.indexOf(delimiter, begin);
		}

		// The text after the last delimiter is always added, so a trailing delimiter yields a
		// final "" and no match yields the whole string.
		chunk = str.substring(begin);
		items.addElement(chunk);

		String[] rc = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			rc[i] = items.elementAt(i).toString();
		}
		return rc;
	}

	public static String arrayToString(String[] arr) {
		try {
			Arrays.toString(arr);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("E", "e", e);
			return "null";
		}
		return Arrays.toString(arr);
	}
}
