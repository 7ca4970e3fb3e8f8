/*
 * Reads device state: whether a network is connected and of what type, screen orientation as a
 * code, the last known location and the first line of /proc/cpuinfo. Each method that can fail
 * catches its own exceptions and falls back to "Unknown", -1 or null instead of throwing.
 * orientationMap is filled once in the static block and only read after that.
 */
package com.quararex.woa;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

public class NetworkUtil {

	private static HashMap orientationMap = new HashMap();
	static {
		// Keys are orientation constants turned into strings. Each constant is put twice and the
		// later put replaces the earlier one, so landscape ends up as 3 and portrait as 2.
		orientationMap.put(String.valueOf(Configuration.ORIENTATION_LANDSCAPE),
				"0");
		orientationMap.put(String.valueOf(Configuration.ORIENTATION_PORTRAIT),
				"1");
		orientationMap.put(String.valueOf(Configuration.ORIENTATION_PORTRAIT),
				"2");
		orientationMap.put(
				String.valueOf(Configuration.ORIENTATION_LANDSCAPE), "3");
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			// a device without a mobile radio (or without Wi-Fi) has no NetworkInfo for that type
			NetworkInfo networkInfo = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Only the CONNECTED state counts; CONNECTING or any other state falls through to the
			// Wi-Fi check and then to false.
			if (networkInfo != null
					&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}

			networkInfo = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo != null
					&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {

				return true;
			}

		}
		return false;
	}

	public static String getNetworkType(Context context) {
		try {
			PackageManager pkgmgr = context.getPackageManager();
			boolean hasPermission = pkgmgr.checkPermission(
					"android.permission.ACCESS_NETWORK_STATE",
					context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
			// Without the network-state permission the lookup is skipped and Unknown is returned.
			if (!hasPermission) {
				return "Unknown";
			}
			final ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				return Constants.NETWORK_TYPE_NONE;
			}

			// Wi-Fi is checked before mobile, so with both connected the result is Wi-Fi. A
			// missing NetworkInfo throws here, is caught, and gives Unknown.
			NetworkInfo nvf = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (NetworkInfo.State.CONNECTED == nvf.getState()) {
				return "Wi-Fi";
			}

			NetworkInfo network_info = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (NetworkInfo.State.CONNECTED == network_info.getState()) {

				return "2G/3G";
			} else {

				return "Unknown";
			}
		} catch (Exception e) {
			return "Unknown";
		}

	}

	public static int getScreenOrientation(Context context) {
		try {
			Configuration config = context.getResources().getConfiguration();
			// Orientations that are not in the map, such as undefined, give -1.
			if (!orientationMap.containsKey(String.valueOf(config.orientation))) {
				return -1;
			} else {
				return Integer.parseInt((String) orientationMap.get(String
						.valueOf(config.orientation)));
			}
		} catch (Exception ex) {
			return -1;
		}
	}

	public static Location getLastKnownLocation(Context context) {
		Location currentLocation = null;
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			String provider = locationManager.getBestProvider(criteria, true);
			// currentLocation is set before the test-provider call, so if that call throws, the
			// location already found is still returned. A failure before this point, such as
			// having no enabled provider, leaves null.
			currentLocation = locationManager.getLastKnownLocation(provider);
			locationManager.setTestProviderEnabled(
					LocationManager.GPS_PROVIDER, false);
		} catch (Exception ex) {
		}
		return currentLocation;
	}

	public static String getCpuInfo() {
		String content = new String();
		FileReader fr = null;
		BufferedReader localBufferedReader = null;
		String firstLine = null;
		try {
			fr = new FileReader("/proc/cpuinfo");
			if (fr != null)
				localBufferedReader = new BufferedReader(fr, 1024);

			// only the first line is read
			firstLine = localBufferedReader.readLine();
			// If the file is empty, readLine gives null and content becomes the text "null". That
			// text has no colon, so the method returns null below.
			content += firstLine;

			localBufferedReader.close();
			localBufferedReader = null;
			fr.close();
			fr = null;
		} catch (Exception e) {

		}
		if (!TextUtils.isEmpty(content)) {
			// Example: a first line "Processor : ARMv7" splits into two parts and "ARMv7" is
			// returned. If the line has more colons, only the text between the first and second
			// colon is returned.
			String cpuInfo[] = content.split(":");
			if (cpuInfo.length >= 2) {
				return cpuInfo[1].trim();
			}
		}
		return null;
	}

}
