/*
 * Abstract AlertDialog base that refuses an application context and gives its window no title, a
 * transparent background and no cancelling. Its show() then dims what is behind it at half
 * strength and makes the window focusable for text input, with the soft keyboard requested.
 */
package com.calvira.sdk.dialog.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public abstract class BaseNothingDialog extends AlertDialog {
	protected Context mContext;
	public BaseNothingDialog(Context context) {
		super(context);
		// A context equal to its own application context is rejected, because a dialog needs an
		// Activity's window to be shown.
		if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
			throw new IllegalArgumentException("BaseNothingDialog of Context can't be ApplicationContext!!!");
		}
		mContext = context;
		// Window features must be requested before any content is set, so this happens in the
		// constructor, ahead of subclasses' onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置对话框背景透明度
	 */
	@Override
	public void show() {
		super.show();
		// Attributes are changed after super.show(), once the window is showing; alpha 1.0 keeps
		// the dialog opaque while dimAmount 0.5 half-darkens the screen behind it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Clearing these two flags lets edit fields in subclasses take focus and bring up the
		// input method.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
}
