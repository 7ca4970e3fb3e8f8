/*
 * Base for the SDK's activities: onCreate registers the activity with XJActivityManager under its
 * class name, removes the title bar, goes full screen if XJContants.FULL_SCREEN is set and fixes
 * the orientation from XJContants.SCREEN_TYPE, while onDestroy unregisters it with the key saved
 * at registration.
 */
package com.calvira.sdk.activity.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.ScreenType;

/**
 * @discription activity基类
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Key that putActivity returned, which is passed back to removeActivity in onDestroy.
	 */
	public String activityCurrentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call this before setContentView, because Android rejects
		// requestWindowFeature once content has been added.
		activityCurrentName = XJActivityManager.getInstance().putActivity(
				this.getClass().getName(), this);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		if (XJContants.FULL_SCREEN) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (XJContants.SCREEN_TYPE == ScreenType.SCREEN_LAND) {
			// 强制横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			// 强制竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XJActivityManager.getInstance().removeActivity(activityCurrentName);
	}

}
