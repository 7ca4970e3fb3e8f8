/*
 * Reports whether this app's own package holds the SEND_SMS or READ_SMS permission, asking the
 * PackageManager through one private helper.
 */
package com.quararex.woa;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
	
	private static boolean checkPermission(Context context, String permission) {
		PackageManager localPackageManager = context.getPackageManager();
		String packageName = context.getPackageName();
		int result = localPackageManager.checkPermission(permission, packageName);
		// Any result other than PERMISSION_GRANTED counts as false.
		if (PackageManager.PERMISSION_GRANTED == result) {
			return true;
		} else
			return false;
	}

	public static boolean hasSendSmsPermission(Context context) {
		return checkPermission(context, "android.permission.SEND_SMS");
	}
	
	public static boolean hasReadSmsPermission(Context context) {
		return checkPermission(context, "android.permission.READ_SMS");

	}
}
