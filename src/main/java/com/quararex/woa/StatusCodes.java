/*
 * Holds status codes as decimal strings plus a few label and key strings, all public static and
 * not final, so any class can read or reassign them.
 */
package com.quararex.woa;

/**
 * 状态码常量
 */
public class StatusCodes {
	
	/**
	 * Values are Strings, so compare them with equals rather than ==, and parse them where an int
	 * is needed.
	 */
	public static String CODE_1 = "1";
	
	public static String CODE_2 = "2";
	
	public static String CODE_3 = "3";
	
	public static String CODE_4 = "4";
	
	public static String CODE_5 = "5";
	
	public static String CODE_6 = "6";
	
	/**
	 * CODE_9A and CODE_9B both hold "9", so a value equal to one always equals the other; no
	 * constant holds "7".
	 */
	public static String CODE_9A = "9";
	
	public static String CODE_8 = "8";
	
	public static String CODE_9B = "9";
	
	public static String CODE_10 = "10";
	
	public static String CODE_11 = "11";
	
	public static String CODE_12 = "12";
	
	public static String CODE_13 = "13";
	
	public static String CODE_14 = "14";
	
	public static String CODE_15 = "15";
	
	public static String CODE_16 = "16";
	
	public static String CODE_17 = "17";
	
	public static String CODE_18 = "18";
	
	public static String CODE_19 = "19";
	
	public static String CODE_20 = "20";
	
	public static String CODE_21 = "21";
	
	public static String CODE_22 = "22";
	
	public static String CODE_23 = "23";
	
	public static String CODE_24 = "24";
	
	/**
	 * CODE_68 sits between CODE_24 and CODE_25, so declaration order does not follow numeric
	 * value.
	 */
	public static String CODE_68 = "68";
	
	public static String CODE_25 = "25";
	
	public static String CODE_26 = "26";
	
	public static String CODE_27 = "27";
	
	public static String CODE_28 = "28";
	
	public static String CODE_29 = "29";
	
	public static String CODE_30 = "30";
	
	public static String CODE_31 = "31";
	
	public static String CODE_32 = "32";
	
	public static String CODE_33 = "33";
	
	public static String CODE_34 = "34";
	
	public static String CODE_35 = "35";
	
	public static String CODE_36 = "36";
	
	public static String CODE_37 = "37";
	
	public static String CODE_38 = "38";
	
	public static String CODE_39 = "39";
	
	public static String CODE_40 = "40";
	
	public static String CODE_41 = "41";
	
	public static String CODE_42 = "42";
	
	public static String CODE_43 = "43";
	
	public static String CODE_44 = "44";
	
	public static String CODE_45 = "45";
	
	public static String CODE_46 = "46";
	
	public static String CODE_47 = "47";
	
	public static String CODE_48 = "48";
	
	public static String CODE_49 = "49";
	
	public static String CODE_50 = "50";
	
	public static String CODE_51 = "51";
	
	public static String CODE_52 = "52";
	
	public static String CODE_53 = "53";
	
	public static String CODE_54 = "54";
	
	public static String CODE_55 = "55";
	
	public static String CODE_56 = "56";
	
	public static String CODE_57 = "57";
	
	public static String CODE_58 = "58";
	
	public static String CODE_59 = "59";
	
	public static String CODE_60 = "60";
	
	public static String CODE_61 = "61";
	
	/**
	 * After CODE_61 the numbers skip to 66 and 67; no constant holds 62 to 65.
	 */
	public static String CODE_66 = "66";

	public static String CODE_67 = "67";
	
	/**
	 * From here on the strings are text labels and a key name rather than numeric codes.
	 */
	public static String UNKNOWN_LABEL = "Unknown";
	
	public static String PLATFORM_NAME = "Android";
	
	public static String HEADER_UPDATE_TIMESTAMP_KEY = "header_update_timestamp";
	
	
}
