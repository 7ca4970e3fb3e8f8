package com.minevio.pay.utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {

	/**
	 * Joins the parameters as sorted key=value pairs with "&", so the same map always gives the
	 * same string. The last "&" is cut off; an empty map makes the length -1 and throws.
	 */
	public static void buildPayParams(StringBuilder sb, Map<String, String> payParams, boolean bEncoder) {
		List<String> keys = new ArrayList<String>(payParams.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			sb.append(key).append("=");
			if (bEncoder) {
				sb.append(urlEncode(payParams.get(key)));
			} else {
				sb.append(payParams.get(key));
			}
			sb.append("&");
		}
		sb.setLength(sb.length() - 1);
	}
	
	public static String urlEncode(String str) {
		try {
			// Spaces become "+" here, not "%20"; if encoding fails the raw value is returned.
			return URLEncoder.encode(str, "UTF-8");
		} catch (Throwable e) {
			return str;
		}
	}
}
