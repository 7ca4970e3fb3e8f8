/*
 * Asks whether to abandon an unfinished payment, using the shared "dialog_normal" layout with its
 * own title, message and button labels. Confirming closes the dialog and reports REQUEST_SUCCESS
 * to the caller's callback. Choosing to continue only closes it, with no callback.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.dialog.base.BaseNothingDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 退出支付确认框
 */
public class PayCancelDialog extends BaseNothingDialog implements
		View.OnClickListener {

	private View contentView;
	/**
	 * Bound to the layout's negative button, which this dialog labels as the confirm-exit action.
	 */
	private Button tvOk;// 确认取消
	/**
	 * Bound to the layout's positive button, labelled here as continuing the payment.
	 */
	private Button tvCancel;// 继续支付
	private TextView tvTitle;// 标题
	private TextView tvMsg;// 信息
    private ActionCallBack cancelCallBack;
	public PayCancelDialog(Context context,ActionCallBack callBack) {
		super(context);
		this.cancelCallBack = callBack;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"dialog_normal");
		// Running before setContentView works because each widget is looked up on contentView
		// directly rather than through the dialog window.
		initView();
		initListener();
		setContentView(contentView);

	}

	private void initView() {
		tvTitle = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "title");
		tvMsg = (TextView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "message");
		tvOk = (Button)ReflectResource.getInstance(mContext).
				getWidgetView(contentView, "negativeButton");
		tvCancel = (Button)ReflectResource.getInstance(mContext).getWidgetView(contentView, "positiveButton");
        
		tvTitle.setText("退出支付");
		tvMsg.setText("交易未完成，是否结束支付?");
        tvOk.setText("确定退出");
        tvCancel.setText("继续支付");
	}

	private void initListener() {
		tvOk.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == tvOk.getId()) {
			DialogManager.getInstance().closePayCancelDialog();
			// A null callback is allowed; the dialog then just closes.
			if(cancelCallBack != null){
				cancelCallBack.onActionResult(ResponseConstants.REQUEST_SUCCESS, null);
			}
		} else if (id == tvCancel.getId()) {
			DialogManager.getInstance().closePayCancelDialog();
		}
	}
}
