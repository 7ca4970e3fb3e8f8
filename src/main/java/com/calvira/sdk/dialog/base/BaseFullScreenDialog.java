package com.calvira.sdk.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calvira.sdk.constant.XJContants;

/**
 * 铺满屏幕的对话框；XJContants.FULL_SCREEN 时同时隐藏状态栏
 */
public abstract class BaseFullScreenDialog extends BaseNothingDialog {

	public BaseFullScreenDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (XJContants.FULL_SCREEN) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
