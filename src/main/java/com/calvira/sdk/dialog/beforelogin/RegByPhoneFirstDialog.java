/*
 * First step of phone registration: the user asks for a verification code for a phone number, then
 * sends the phone and code to be checked before moving on. getCode posts a VerifyCodeRequest, and
 * its success callback stores the returned keyCode. next checks the form and posts a
 * ValidVerifyCodeRequest carrying the phone, keyCode and code. On a result, this dialog closes and
 * the second step opens with the phone and code taken from that request. Both controls are built
 * in initCallBack and cancelled in onDestroy.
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
import com.calvira.sdk.http.data.control.ValidVerifyControl;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.VerifyCodeResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/*
 * 手机号注册第一步
 */
@SuppressLint("ValidFragment")
public class RegByPhoneFirstDialog extends BaseAnimationDialog implements
		View.OnClickListener {

	private View contentView;

	private ImageView imgBack; //返回上一页
	private EditText etPhone; //手机
	private EditText etCode; //验证
	private TimeTextView btGetCode; //获取验证按钮，包含一个倒计时组件
	private CheckBox cbAgree; //同意协议
	private TextView tvAgreement; //协议查看TextView
	private Button btNext; //下一步按钮
	private TextView tvTipRegNormal; //普通注册提示文字
	/**
	 * Prefill values from the caller; the login and account-registration dialogs pass empty
	 * strings.
	 */
	private String account;
	private String code;
	private VerifyCodeRequest verifyCodeRequest; //发送验证码请求
	private VerifyCodeControl verifyCodeControl; //发送验证码控制
	
	private ValidVerifyCodeRequest validVerifyCodeRequest; //校验验证码请求
	private ValidVerifyControl validVerifyControl; //校验验证码请求控制
	
	/**
	 * The key returned with a sent code and sent back when checking it; it is null until a code
	 * request succeeds, and each later success replaces it.
	 */
	private String keyCode;
	
	public RegByPhoneFirstDialog(Context context, String account, String code) {
		super(context);
		this.account = account;
		this.code = code;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"dialog_reg_phone_code");//布局

		initView();//组件初始化
		// Runs after initView because VerifyCodeControl is handed btGetCode, which must already
		// have been found.
		initCallBack();//初始化回调

		return contentView;
	}

	/*
	 * 初始化,组建
	 */
	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "regist_back");//上一页
		etPhone = (EditText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "et_label_phone");//手机
		etCode = (EditText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "et_phone_code"); //验证码
		btGetCode = (TimeTextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "getPhoneCode"); //获取验证码
		cbAgree = (CheckBox) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "cb_regist_phone");
		tvAgreement = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_agreement_text");
		btNext = (Button) ReflectResource.getInstance(mContext).getWidgetView(
				contentView, "sendPhoneCode");
		tvTipRegNormal = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_regist_normal");

		CheckUtil.inputFilterSpace(etPhone);
		CheckUtil.inputFilterSpace(etCode); //禁止空格

		etPhone.setText(account);
		etCode.setText(code);
	}

	/*
	 * 初始化验证码请求及回调
	 */
	public void initCallBack() {
		verifyCodeRequest = new VerifyCodeRequest();

		verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest,
				"验证码获取中...", btGetCode, new ActionCallBack() {  //这里是发送验证码成功之后的回掉

					@Override
					public void onActionResult(String actionCode, Object data) {
						VerifyCodeResponse verifyCodeResponse = (VerifyCodeResponse)data ;  //数据为返回数据
						// The callback casts data to VerifyCodeResponse, so the latest successful
						// request's key is the one next() sends.
						keyCode = verifyCodeResponse.getData().getKeyCode();
					}
				});
		
		validVerifyCodeRequest = new  ValidVerifyCodeRequest();
		validVerifyControl = new ValidVerifyControl(mContext, validVerifyCodeRequest, "验证码检验中...", new ActionCallBack() {
			
			@Override
			public void onActionResult(String actionCode, Object data) {
				DialogManager.getInstance().closeRegByPhoneFirstDialog();
				// Phone and code come from the request that was checked, not from the fields, so
				// edits made while checking are not carried over.
				DialogManager.getInstance().showRegByPhoneSecondDialog(
						mContext, RegByPhoneFirstDialog.this.validVerifyCodeRequest.getPhone(), RegByPhoneFirstDialog.this.validVerifyCodeRequest.getCode());//验证
				
			}
		});
		
	}

	/*
	 * 初始化 监听器
	 */
	@Override
	public void initListener() {
		imgBack.setOnClickListener(this); //返回事件
		btGetCode.setOnClickListener(this); //获取验证码事件
		tvAgreement.setOnClickListener(this); //协议事件
		btNext.setOnClickListener(this); //下一步：验证事件
		tvTipRegNormal.setOnClickListener(this); //普通注册事件
	}

	/*
	 * 移除 监听器
	 */
	@Override
	public void removeListener() {
		imgBack.setOnClickListener(null);
		btGetCode.setOnClickListener(null);
		tvAgreement.setOnClickListener(null);
		btNext.setOnClickListener(null);
		tvTipRegNormal.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == imgBack.getId()) { //上一步
			DialogManager.getInstance().closeRegByPhoneFirstDialog();
			UserManager.login(mContext);
			
		}

		else if (v.getId() == btGetCode.getId()) { //获取验证码
			getCode();
		}

		else if (v.getId() == tvAgreement.getId()) {//协议事件
			DialogManager.getInstance().showAgreementDialog(mContext);
		}

		else if (v.getId() == btNext.getId()) { //下一步：验证事件
			next();
		}

		else if (v.getId() == tvTipRegNormal.getId()) {//普通注册事件
			DialogManager.getInstance().closeRegByPhoneFirstDialog();
			DialogManager.getInstance().showRegByAccountDialog(mContext);
		}
	}

	private void getCode() {

		String phone = etPhone.getText().toString().trim();
		if (!CheckUtil.isPhoneNumberValid(phone)) {
			ToastUtil.showToast("请输入正确的手机号", mContext);
			return;
		}
		
		// The request object is reused, and each tap overwrites the phone and type before posting.
		this.verifyCodeRequest.setPhone(phone);
		this.verifyCodeRequest.setTypeId(2);
		
		this.verifyCodeControl.onPost();

		 
	}

	private void next() {
		// The phone is checked again because the field may have changed since the code was
		// requested.
		String phone = etPhone.getText().toString().trim();
		if (!CheckUtil.isPhoneNumberValid(phone)) {
			ToastUtil.showToast("请输入正确的手机号", mContext);
			return;
		}

		String code = etCode.getText().toString().trim();
		// Checks run phone, then code, then agreement; the first failure shows a toast and stops.
		String codeToast = CheckUtil.checkCodeVaild(code);
		if (!TextUtils.isEmpty(codeToast)) {
			ToastUtil.showToast(codeToast, mContext);
			return;
		}
		
		/* 判断是否同意协议 */
		if (!cbAgree.isChecked()) {
			ToastUtil.showToast("请同意云帆科技平台协议", mContext);
			return;
		}

		this.validVerifyCodeRequest.setPhone(phone);
		// Holds the key from the last successful getCode response; if no code was received in this
		// dialog, it is still null when sent.
		this.validVerifyCodeRequest.setKeyCode(keyCode);
		this.validVerifyCodeRequest.setCode(code);
		
		this.validVerifyControl.onPost();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Tells the manager on every dismissal, including after the close calls in onClick and in
		// the check callback.
		DialogManager.getInstance().closeRegByPhoneFirstDialog();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancel leaves the same way as the back arrow.
		DialogManager.getInstance().closeRegByPhoneFirstDialog();
		UserManager.login(mContext);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling both controls stops a code request or check still pending when the dialog is
		// destroyed.
		this.verifyCodeControl.cancelTask();
		this.validVerifyControl.cancelTask();
	}
	
}
