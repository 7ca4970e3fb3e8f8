/*
 * Full-screen form for changing the logged-in user's password. onCreate sets the layout, binds the
 * widgets with space filtering, wires the back, get-code and confirm clicks, and builds one
 * UpdatePwdRequest paired with an UpdatePwdControl whose result closes the dialog. On confirm,
 * resetPasswd checks the new/confirm pair, then checks either the original password or a
 * verification code depending on mBindPhone. It then fills the shared request and posts it through
 * the control.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.http.data.control.UpdatePwdControl;
import com.calvira.sdk.http.data.request.UpdatePwdRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.rsa.Des3;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.MD5;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

public class UpdatePwdDialog extends BaseFullScreenDialog implements View.OnClickListener {
	private View contentView;
	private ImageView imgBack;
	private TextView tvTitle;
	private EditText etOriginalPwd,etNewPwd,etConfirmPwd, etCode;
	private Button btnConfirm;
	private TimeTextView tvGetCode;
	private LinearLayout originalLayout,phoneCodeLayout;
	private View lineCode;
	/**
	 * Chooses which extra field resetPasswd validates: when null or empty, the original password
	 * is required; otherwise the verification code is.
	 */
	private String mBindPhone;
	/**
	 * Created once in initCallBack and reused; every confirm overwrites its fields before onPost.
	 */
	private UpdatePwdRequest updatePwdRequest;
	private UpdatePwdControl updatePwdControl;

	public UpdatePwdDialog(Context context) {
		super(context);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_update_pwd");
		setContentView(contentView);
		initView();
		initListener();
		// initCallBack must have run before any confirm click, since resetPasswd uses both
		// updatePwdRequest and updatePwdControl.
		initCallBack();
		getBindPhoneForService();
	}

	private void initView() {
		this.setCancelable(true);
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
		tvTitle.setText("修改密码");
		imgBack.setVisibility(View.VISIBLE);
		etOriginalPwd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_update_pwd_original_pwd");
		etNewPwd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_update_pwd_new_pwd");
		etConfirmPwd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_update_pwd_confirm_pwd");
		etCode = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_update_pwd_code");
		btnConfirm = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_update_pwd_confirm");
		tvGetCode = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_getCode");
		originalLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_original_pwd");
		phoneCodeLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_phone_code");
		lineCode = ReflectResource.getInstance(mContext).getWidgetView(contentView, "line_code");

		// All four inputs reject spaces as they are typed, so the checks below never see embedded
		// spaces.
		CheckUtil.inputFilterSpace(etOriginalPwd);
		CheckUtil.inputFilterSpace(etNewPwd);
		CheckUtil.inputFilterSpace(etConfirmPwd);
		CheckUtil.inputFilterSpace(etCode);
	}

	private void initCallBack() {
		updatePwdRequest = new UpdatePwdRequest();
		updatePwdControl = new UpdatePwdControl(mContext, updatePwdRequest, "密码修改中...", new ActionCallBack() {
			@Override
			public void onActionResult(String actionCode, Object data) {
				// Any action result closes the dialog; actionCode and data are not inspected.
				DialogManager.getInstance().closeUpdatePwdDialog();
			}
		});
	}

	private void initListener() {
		imgBack.setOnClickListener(this);
		tvGetCode.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	private void getBindPhoneForService() {

	}

	/**
	 * 重置密码
	 */
	private void resetPasswd() {
		String newPasswd = etNewPwd.getText().toString();
		String confimPasswd = etConfirmPwd.getText().toString();

		//校验
		String toastStr = CheckUtil.checkPasswdVaild(newPasswd, confimPasswd);
		if (!TextUtils.isEmpty(toastStr)) {
			ToastUtil.showToast(mContext, toastStr,Toast.LENGTH_SHORT);
			return;
		}

		// Example: with mBindPhone null, an empty original-password field stops here with a toast;
		// with mBindPhone set, the code field is checked instead.
		if(TextUtils.isEmpty(mBindPhone)){
			//修改密码
			String originalPwd = etOriginalPwd.getText().toString();
			if(TextUtils.isEmpty(originalPwd)){
				ToastUtil.showToast(mContext,"请输入原始密码",Toast.LENGTH_SHORT);
				return;
			}
		}else{
			//忘记密码
			String code = etCode.getText().toString();
			String codeToast = CheckUtil.checkCodeVaild(code);
			if (!TextUtils.isEmpty(codeToast)) {
				ToastUtil.showToast(mContext, codeToast,Toast.LENGTH_SHORT);
				return;
			}
		}
		// Assumes a logged-in user: getUserInfo() is dereferenced without a null check.
		updatePwdRequest.setUserNo(UserManager.getUserInfo().getUserNo());
		// The phone is copied even when it is null or empty, so a previous value on the reused
		// request is always overwritten.
		updatePwdRequest.setPhone(mBindPhone);
		// The new password is MD5-hashed and then passed through Des3.encode, so the request never
		// holds the typed text.
		updatePwdRequest.setNewLoginPwd(Des3.encode(MD5.getMD5Str(newPasswd)));
		updatePwdControl.onPost();

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if(id == imgBack.getId()){
			DialogManager.getInstance().closeUpdatePwdDialog();
		}else if(id == tvGetCode.getId()){
			// Only starts the TimeTextView; no request is built or posted from this branch.
			tvGetCode.startRun();
		}else if(id == btnConfirm.getId()){
			resetPasswd();
		}
	}
}
