package com.minevio.pay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

public class DialogHelper {

	/** 对话框宽度取屏幕宽度的 85% */
	public static void resize(Activity activity, Dialog dialog) {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		dialog.getWindow().setLayout((int) (width * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 确认框：确定按钮走 okListener，取消按钮走 cancelListener；调用者 show() */
	public static AlertDialog showDialog(String title, String msg, String cancelText, String okText, Activity activity,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
				.setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener)
				.setCancelable(false).create();
	}
}
