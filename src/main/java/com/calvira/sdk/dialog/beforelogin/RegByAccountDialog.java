/*
 * Registration form for an account name and password. It prefills a generated account name and
 * submits a RegisterRequest through one RegisterControl. doRegister checks the account, the
 * password and the agreement box in that order, then fills the shared request and posts it. Any
 * result from the control closes the dialog. The back arrow, cancel and the phone-registration
 * link leave through DialogManager, and onDestroy cancels any pending registration.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.RegisterControl;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.DataTransformUtil;
import com.calvira.sdk.util.ToastUtil;

import java.util.Date;

/*
 * 通过账号注册
 */
@SuppressLint("ValidFragment")
public class RegByAccountDialog extends BaseAnimationDialog implements
		View.OnClickListener {

	private View contentView;

	private ImageView imgBack;
	private EditText etAccount;
	private EditText etPasswd;
 	private CheckBox cbAgree;
	private TextView tvAgreement;
	private Button btRegAndLogin;
	private TextView tvTipPhoneReg;

	/**
	 * One request object is reused for every submit; doRegister overwrites each field it sends
	 * before every post.
	 */
	private RegisterRequest request = new RegisterRequest();
	/**
	 * Built as a field initialiser, which Java runs after the base constructor, so it gets the
	 * mContext the base class holds at that point.
	 */
	private RegisterControl registerControl = new RegisterControl(mContext, //请求新的注册控制
			request, "注册中...", new ActionCallBack() {

				@Override
				public void onActionResult(String actionCode, Object data) {
					// Any result closes the dialog; actionCode and data are ignored here.
					DialogManager.getInstance().closeRegByAccountDialog();
				}
			});

	public RegByAccountDialog(Context context) {
		super(context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"dialog_regist_normal");
		initView();

		return contentView;
	}

	/*
	 * 初始化
	 */
	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "iv_back"); //返回上一级页面的ImageView
		etAccount = (EditText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "loginaccount2"); //账号
		etPasswd = (EditText) ReflectResource.getInstance(mContext) //密码
				.getWidgetView(contentView, "loginpassword2");
 		cbAgree = (CheckBox) ReflectResource.getInstance(mContext)//checkBox
				.getWidgetView(contentView, "cb_regist_normal");
		tvAgreement = (TextView) ReflectResource.getInstance(mContext) //协议
				.getWidgetView(contentView, "tv_agreement_text");
		btRegAndLogin = (Button) ReflectResource.getInstance(mContext) //注册并登陆
				.getWidgetView(contentView, "login2");
		tvTipPhoneReg = (TextView) ReflectResource.getInstance(mContext)//手机注册入口
				.getWidgetView(contentView, "tv_regist_normal");
		
		CheckUtil.inputFilterSpace(etAccount); //阻止空格
		CheckUtil.inputFilterSpace(etPasswd);

		// 生成随机账号
		String random = DataTransformUtil.getFormatDateTime(new Date(),
				"yyyyMMddHHmmss"); //将现在时间根据给定的日期格式输出为String
		// random holds yyyyMMddHHmmss and substring(8) keeps only HHmmss, so at 14:30:15 the
		// account is two getRandomCharacter values followed by 143015.
		String randomAccount = "" + DataTransformUtil.getRandomCharacter() //生成随机账号
				+ DataTransformUtil.getRandomCharacter()
				+ random.substring(8, random.length()); 
		// This is only a suggestion: the user can edit it, and doRegister checks whatever the
		// field holds.
		etAccount.setText(randomAccount);
	}

	/*
	 * 初始化监听器
	 */
	@Override
	public void initListener() {
		imgBack.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
		btRegAndLogin.setOnClickListener(this);
		tvTipPhoneReg.setOnClickListener(this);
	}

	/*
	 * 移除监听器
	 */
	@Override
	public void removeListener() {
		imgBack.setOnClickListener(null);
		tvAgreement.setOnClickListener(null);
		btRegAndLogin.setOnClickListener(null);
		tvTipPhoneReg.setOnClickListener(null);
	}

	/*
	 * 取消操作 关闭对话框并返回登录
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancel and the back arrow take the same two steps, so both ways out of this dialog
		// behave the same.
		DialogManager.getInstance().closeRegByAccountDialog();  
		UserManager.login(mContext);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == imgBack.getId()) {
			DialogManager.getInstance().closeRegByAccountDialog();//移除对话框
			UserManager.login(mContext);
		}

		else if (v.getId() == tvAgreement.getId()) {
			DialogManager.getInstance().showAgreementDialog(mContext);
		}

		else if (v.getId() == btRegAndLogin.getId()) {
			doRegister();
		}

		else if (v.getId() == tvTipPhoneReg.getId()) {
			DialogManager.getInstance().closeRegByAccountDialog();
			DialogManager.getInstance().showRegByPhoneFirstDialog(mContext, "",
					"");
		}

	}

	// 注册账号
	private void doRegister() {
		// Account, then password: the first non-empty message from CheckUtil is shown as a toast
		// and stops the submit.
		String userAccount = etAccount.getText().toString().trim();
		String toastAccount = CheckUtil.checkAccountVaild(userAccount);
		if (!TextUtils.isEmpty(toastAccount)) {
			ToastUtil.showToast(toastAccount, mContext);
			return;
		}

		String passwd = etPasswd.getText().toString().trim();
		String passwdToast = CheckUtil.checkPasswdVaild(passwd);
		if (!TextUtils.isEmpty(passwdToast)) {
			ToastUtil.showToast(passwdToast, mContext);
			return;
		}

		/* 判断是否同意协议 */
		if (!cbAgree.isChecked()) {
			ToastUtil.showToast("请同意平台协议", mContext);
			return;
		}

		/* 将形参设置进去 发送注册请求 */
		request.setBindMobileNo("");
		request.setLoginPwd(passwd);
		request.setYwPwd(passwd); //与登录密码相同
		request.setLoginName(userAccount);
		request.setTypeId(1); //帐号注册为1
		// Posting again reuses the same control and request, so a second tap sends whatever the
		// fields hold at that moment.
		registerControl.onPost(); //发送
	}
 	
	@Override
	public void onDestroy() {
		 
		super.onDestroy();
		// Cancelling here stops a registration that is still pending when the dialog is destroyed.
		registerControl.cancelTask();
	}
}
