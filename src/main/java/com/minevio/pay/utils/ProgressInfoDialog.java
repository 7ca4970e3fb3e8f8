package com.minevio.pay.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进行中的提示：转圈、文字和一个取消按钮（没有 HandleBtn 时不显示）。返回键不关闭它。
 */
public class ProgressInfoDialog extends Dialog {

	public interface HandleBtn {
		void handleOkBtn();
	}

	public ProgressInfoDialog(Context context, String msg, final HandleBtn handleBtn) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(32, 32, 32, 32);
		root.addView(new ProgressBar(context));
		TextView messageView = new TextView(context);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setText(msg);
		root.addView(messageView);
		if (handleBtn != null) {
			Button cancel = new Button(context);
			cancel.setText("取消");
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					handleBtn.handleOkBtn();
				}
			});
			root.addView(cancel);
		}
		setContentView(root);
	}
}
