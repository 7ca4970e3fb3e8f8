/*
 * Full-screen dialog that reads agreement text from a raw resource into a TextView and closes
 * through DialogManager when the back key is pressed.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.DataTransformUtil;

import java.io.InputStream;

public class AgreementDialog extends BaseFullScreenDialog {
	private View contentView;
	
	public AgreementDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_agreement");
		setContentView(contentView);

        // The raw resource is found by name through ReflectResource and converted to a String by
        // DataTransformUtil before display.
        InputStream inputStream = ReflectResource.getInstance(mContext).openRawResource("yl_agreement");
        String text = DataTransformUtil.getTXT2String(inputStream);
        TextView tvAgreement = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "agreement_text");
        tvAgreement.setText(text);
	}

	/**
	 * 重写返回键监听事件
	 * 
	 * @param keyCode
	 *            按键码
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the default dialog cancel does not also run.
		// Every other key returns false without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogManager.getInstance().closeAgreementDialog();
			return true;
		} 
		return false;
	}
}
