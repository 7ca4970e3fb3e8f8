package com.minevio.pay.activity;

import android.app.ProgressDialog;
import android.content.Context;

/** 在主线程显示 PayPlugin 的加载框 */
final class ShowLoadingRunnable implements Runnable {
	private final PayPlugin plugin;
	private final Context context;
	private final String msg;

	ShowLoadingRunnable(PayPlugin plugin, Context context, String msg) {
		this.plugin = plugin;
		this.context = context;
		this.msg = msg;
	}

	@Override
	public final void run() {
		if (plugin.loadingDialog == null) {
			plugin.loadingDialog = new ProgressDialog(context);
		}
		plugin.loadingDialog.setMessage(msg);
		plugin.loadingDialog.show();
	}
}
