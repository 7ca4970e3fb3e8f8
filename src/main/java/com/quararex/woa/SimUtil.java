package com.quararex.woa;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM卡和网络运营商的判断, 按 MCC/MNC (中国 MCC 为 460)
 */
public class SimUtil {

	private static TelephonyManager tm(Context context) {
		return (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static boolean hasSim(Context context) {
		return tm(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** The registered network is a Chinese one. */
	public static boolean isChinaNetwork(Context context) {
		String op = tm(context).getNetworkOperator();
		return op != null && op.startsWith("460");
	}

	/** The SIM is issued by China Mobile (MNC 00, 02, 07). */
	public static boolean isChinaMobile(Context context) {
		String op = tm(context).getSimOperator();
		return "46000".equals(op) || "46002".equals(op) || "46007".equals(op);
	}

	/** The SIM is issued in China. */
	public static boolean isChineseSim(Context context) {
		String op = tm(context).getSimOperator();
		return op != null && op.startsWith("460");
	}

	/**
	 * Calling code of the SIM's country (e.g. "86"), "" when the country is not in CountryData.
	 */
	public static String getCountryCode(Context context) {
		String iso = tm(context).getSimCountryIso();
		if (StringUtils.isBlank(iso)) {
			return "";
		}
		for (int i = 0; i < CountryData.countries.length; i++) {
			if (iso.equalsIgnoreCase(CountryData.countries[i][3])) {
				return CountryData.countries[i][1];
			}
		}
		return "";
	}
}
