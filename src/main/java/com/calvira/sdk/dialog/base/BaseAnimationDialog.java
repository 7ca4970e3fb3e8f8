package com.calvira.sdk.dialog.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.calvira.sdk.util.TelephoneUtil;

/**
 * 登录前的对话框基类（DialogFragment）：customShow 显示在 mContext 所在的 Activity 上，
 * 界面建好后 initListener 绑定事件，customDismiss 先 removeListener 再关闭
 */
@SuppressLint("ValidFragment")
public abstract class BaseAnimationDialog extends DialogFragment {

	protected Context mContext;

	private boolean listening = false;

	public BaseAnimationDialog(Context context) {
		mContext = context;
	}

	/**
	 * 绑定控件事件
	 */
	public abstract void initListener();

	/**
	 * 解除控件事件
	 */
	public void removeListener() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initListener();
		listening = true;
	}

	/**
	 * 显示在 mContext 所在的 Activity 上
	 */
	public void customShow() {
		Activity activity = TelephoneUtil.scanForActivity(mContext);
		FragmentManager fm = activity.getFragmentManager();
		show(fm, getClass().getSimpleName());
		fm.executePendingTransactions();
	}

	/**
	 * 关闭；重复调用无副作用
	 */
	public void customDismiss() {
		if (listening) {
			listening = false;
			removeListener();
		}
		if (isAdded()) {
			dismissAllowingStateLoss();
		}
	}
}
