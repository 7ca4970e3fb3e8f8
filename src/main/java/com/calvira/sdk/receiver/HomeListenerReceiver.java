/*
 * Keeps one lazily created receiver that responds to a system-dialog-close broadcast whose reason
 * is the home key or the recent-apps key by asking FloatWindowManager to release all its views.
 * Each delivery first checks that the app is still running and the SDK is initialised. If not, the
 * receiver unregisters itself from the application context and clears the singleton, so a later
 * getInstance builds a fresh instance that must be registered again.
 */
package com.calvira.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.XJGame;

public class HomeListenerReceiver extends BroadcastReceiver {
	String SYSTEM_REASON = "reason";
	String SYSTEM_HOME_KEY = "homekey";
	String SYSTEM_HOME_KEY_LONG = "recentapps";

	// 单例模式
	private static HomeListenerReceiver homeListenerReceiver = null;

	public static HomeListenerReceiver getInstance() {
		if (homeListenerReceiver == null) {
			homeListenerReceiver = new HomeListenerReceiver();
		}
		return homeListenerReceiver;
	}

	/**
	 * Unlike getInstance, this never creates an instance, so it returns null before first use and
	 * after the receiver has unregistered itself.
	 */
	public static HomeListenerReceiver getHomeListenerReceiver() {
		return homeListenerReceiver;
	}

	private HomeListenerReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 应用已不在运行或SDK未初始化时，注销广播
		if ((null != homeListenerReceiver 
				&& !TelephoneUtil.isRunning(context, context.getPackageName()))
				|| !XJGame.isInited()) {
			// Unregistering goes through the application context, so registration must also have
			// used the application context.
			context.getApplicationContext().unregisterReceiver(
					homeListenerReceiver);
			homeListenerReceiver = null;
			return;
		}

		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(SYSTEM_REASON);
			// Both the home-key and recent-apps reasons lead to the same release; any other reason
			// leaves the floating views alone.
			if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
				FloatWindowManager.getInstance().releaseAllViews();
			} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
				FloatWindowManager.getInstance().releaseAllViews();
			}
		}
	}
}
