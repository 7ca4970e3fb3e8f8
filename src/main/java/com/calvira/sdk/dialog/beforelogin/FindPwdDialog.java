/*
 * Password recovery by phone. The user enters the bound phone, asks for a code, then submits the
 * code; a successful check closes this dialog and opens the reset-password dialog with the
 * returned login name and the phone. Views are bound in onCreateView, and clicks are attached and
 * detached through the initListener and removeListener overrides. Two request/control pairs are
 * created once and reused for every click, and any running tasks are cancelled in onDestroy. Back
 * and cancel close the dialog and reopen the login flow.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.ValidVerifyControl;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.ValidVerifyCodeResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 找回密码
 */
@SuppressLint("ValidFragment")
public class FindPwdDialog extends BaseAnimationDialog implements View.OnClickListener{
	
	private EditText etAccount,etCode;
	private Button btSubmit;
	private TimeTextView btGetCode;
	
	private View contentView;
    private ImageView imgBack;
    
    /**
     * Holds the trimmed code from the last submit.
     */
    private String code;
    
    private VerifyCodeRequest verifyCodeRequest;
	private VerifyCodeControl verifyCodeControl;
	private ValidVerifyControl validVerifyControl;
	private ValidVerifyCodeRequest validVerifyCodeRequest;
	/**
	 * Re-read from the account field by both getCode and submit; the validation callback forwards
	 * whichever value was read at the last submit.
	 */
	private String bindPhone;

	public FindPwdDialog(Context context) {
		super(context);
	}

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    				Bundle savedInstanceState) {
		// initView must run before initCallBack, because VerifyCodeControl receives btGetCode and
		// would otherwise get null.
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_find_pwd_by_phone");
		initView();
		initCallBack();
		return contentView;
    }
    
	/**
	 * 加载布局组件
	 */
	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_back");
		etAccount = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "findpwd_index_et_username");
		etCode = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_veri_code");
		btGetCode = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_resend_veri_code");
		btSubmit = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "findpwd_verify_btn_submit");

		// Only the account field filters spaces; the code field is trimmed in submit instead.
		CheckUtil.inputFilterSpace(etAccount);
	}

	/**
	 * 回调初始化
	 */
	private void initCallBack() {
		verifyCodeRequest = new VerifyCodeRequest();
		// The get-code button is handed to the control; the result callback is empty, so a
		// successful send has no further effect in this dialog.
		verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...", btGetCode,new ActionCallBack() {
			@Override
			public void onActionResult(String code, Object obj) {

			}
		});
		
		validVerifyCodeRequest = new ValidVerifyCodeRequest();
		validVerifyControl = new ValidVerifyControl(mContext,validVerifyCodeRequest,"验证码检验中...", new ActionCallBack() {
			@Override
			public void onActionResult(String code, Object obj) {
				// Assumes obj is a ValidVerifyCodeResponse with non-null data; anything else
				// throws ClassCastException or NullPointerException here.
				ValidVerifyCodeResponse validVerifyCodeResponse = (ValidVerifyCodeResponse) obj;
				String userNo = validVerifyCodeResponse.getData().getLoginName();
				
				//跳转设置密码
				DialogManager.getInstance().closeFindPwdDialog();
				DialogManager.getInstance().showResetPwdDialog(mContext, userNo, bindPhone);
			}
		});
	}

	@Override
	public void initListener() {
		imgBack.setOnClickListener(this);
		btGetCode.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}
	
	@Override
	public void removeListener() {
		imgBack.setOnClickListener(null);
		btGetCode.setOnClickListener(null);
		btSubmit.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == imgBack.getId()) {
			DialogManager.getInstance().closeFindPwdDialog();
	    	// Going back reopens the login flow after closing this dialog, the same as onCancel.
	    	UserManager.login(mContext);
		} else if(id == btGetCode.getId()) {
			getCode();
		} else if(id == btSubmit.getId()) {
			submit();
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getCode() {
		// The phone is not trimmed, so surrounding whitespace reaches the format check; spaces are
		// already blocked by the input filter.
		bindPhone = etAccount.getText().toString();
        if(TextUtils.isEmpty(bindPhone)) {
        	ToastUtil.showToast("绑定手机不能为空", mContext);
        	return;
        }
        
        if (!CheckUtil.isPhoneNumberValid(bindPhone)) {
            ToastUtil.showToast("手机格式不正确", mContext);
	        return;
		}
		verifyCodeRequest.setPhone(bindPhone);
		verifyCodeRequest.setTypeId(1);
		verifyCodeControl.onPost();
	}
	
	/**
	 * 提交
	 */
	private void submit() {
		bindPhone = etAccount.getText().toString();
		code = etCode.getText().toString().trim();
		
		// Same empty and format checks as getCode, repeated because the field may have been edited
		// since a code was requested.
		if(TextUtils.isEmpty(bindPhone)) {
        	ToastUtil.showToast("绑定手机不能为空", mContext);
        	return;
        }
        
        if (!CheckUtil.isPhoneNumberValid(bindPhone)) {
            ToastUtil.showToast("手机格式不正确", mContext);
	        return;
		}
        
        // Only emptiness is checked for the code; its length and format are left to the server.
        if(TextUtils.isEmpty(code)) {
        	ToastUtil.showToast("验证码不为为空", mContext);
        	return;
        }
        
        validVerifyCodeRequest.setPhone(bindPhone);
        validVerifyCodeRequest.setKeyCode("");
        validVerifyCodeRequest.setCode(code);
		validVerifyControl.onPost();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Every dismissal, whatever its cause, also reports the close to DialogManager.
		DialogManager.getInstance().closeFindPwdDialog();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		DialogManager.getInstance().closeFindPwdDialog();
		// Cancel additionally reopens the login flow, matching the back button.
		UserManager.login(mContext);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null checks cover the case where onDestroy runs before initCallBack has created the
		// controls.
		if (verifyCodeControl != null) {
			verifyCodeControl.cancelTask();
		}
		if (validVerifyControl != null) {
			validVerifyControl.cancelTask();
		}
	}
}
