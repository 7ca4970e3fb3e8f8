/*
 * Shows a one-button notice after a payment is cancelled and reports back through the supplied
 * callback. The button closes the dialog through DialogManager, and any detach from the window,
 * whatever closed it, sends REQUEST_SUCCESS with null data to the callback.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.dialog.base.BaseNothingDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 *  取消成功Dialog
 * 
 */
public class CancelPayOverDialog extends BaseNothingDialog {
	// 相关控件对象
	private View contentView;
	private Button btCancel;//关闭

	private ActionCallBack mActionCallBack;
	
	/**
	 * actionCallBack must not be null, because onDetachedFromWindow calls it without a check.
	 */
	public CancelPayOverDialog(Context context,ActionCallBack actionCallBack) {
		super(context);
		this.mActionCallBack=actionCallBack;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"dialog_cancel_pay_over");
		setContentView(contentView);
		initView();
	}

	private void initView() {
		btCancel = (Button) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "alert_dialog_btn_close");
		btCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogManager.getInstance().closeCancelPayOverDialog();
			}
		});
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Reporting here rather than in the button handler means the callback also fires when the
		// dialog is closed some other way.
		mActionCallBack.onActionResult(ResponseConstants.REQUEST_SUCCESS, null);
	}
}
