/*
 * Process-wide static state for login checks, configuration loading and load progress. Login
 * checks delegate to PrefsStore and SessionManager. Only setLoadStatus is synchronized; the other
 * fields are read and written without locking.
 */
package com.quararex.woa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

public class VarControlTools {
		public static int loginStatus = 0;
		public static String lastMessage = null;
		/**
		 * Bound to the main looper when the class is first initialized, so posted work runs on the
		 * UI thread.
		 */
		public static Handler mainHandler = new Handler(Looper.getMainLooper());

		public static Date lastSyncTime = null;
		public static Date startTime = new Date();

		private static boolean configLoaded = false;
		private static boolean configLoading = false;
		private static int loadStatus = 0;

		public static boolean hasAccount(Context context) {
			String account = PrefsStore.getAccountName(context);
			return !StringUtils.isBlank(account);
		}

		/**
		 * Either a session flag or a non-null stored session is enough to count as logged in.
		 */
		public static boolean hasLoginState(Context context) {
			if (PrefsStore.hasSession(context)) {
				return true;
			}
			return PrefsStore.getSession(context) != null;
		}

		public static boolean hasStoredSession(Context context) {
			return SessionManager.getSession(context) != null;
		}

		public static void refreshStartTime() {
			startTime = new Date();
			// Restarting the clock also resets LoginFlow.
			LoginFlow.reset();
		}

		public static boolean isConfigLoaded() {
			if (configLoaded) {
				return true;
			}
			return false;
		}

		public static void markConfigLoaded() {
			configLoaded = true;
			configLoading = true;
		}

		public static boolean isConfigLoading() {
			return configLoading;
		}

		public static void clearConfigLoading() {
			configLoading = false;
		}

		/**
		 * Chooses between two fixed codes, depending on whether PrefsStore records a login error.
		 */
		public static int getLoginErrorCode(Context context) {
			if (PrefsStore.hasLoginError(context)) {
				return -10801025;
			}
			return -10801005;
		}

		public static boolean isRetryableCode(int errorCode) {
			// Linear scan; the first match returns true.
			for (int code : EnvConfig.errorCodes) {
				if (errorCode == code) {
					return true;
				}
			}
			return false;
		}

		public static int getLoadStatus() {
			return loadStatus;
		}

		// Status only moves forward: 0 -> any, 10 -> 100, 100 stays.
		public static synchronized void setLoadStatus(int loadStatus) {
			// The switch tests the stored value, not the argument. From 0 even another 0 or 50 is
			// accepted, but a stored value outside 0, 10 and 100 matches no case, so it can never
			// change again. Example: 0, then set(10) gives 10, set(50) is ignored and set(100)
			// gives 100.
			switch (VarControlTools.loadStatus) {
			case 0:
				VarControlTools.loadStatus = loadStatus;
				break;
			case 10:
				if (loadStatus == 100) {
					VarControlTools.loadStatus = loadStatus;
				}
				break;
			case 100:
				break;
			}
		}
	}
