/*
 * Walks a logged-in user through binding a phone as account security in one full-screen dialog, by
 * swapping the confirm button's click listener at each stage. The user's password is read first,
 * then the phone number goes to VerifyCodeControl, whose callback stores the returned key and
 * moves to the code stage. bindPhone then sends password, phone, key and code together, and on
 * success thirdStage records the phone. The back and cancel paths share one close routine that
 * refreshes the account centre once a phone has been bound.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.control.VerifyCodeControl;
import com.calvira.sdk.http.data.request.BindPhoneRequest;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.BindPhoneResponse;
import com.calvira.sdk.http.data.response.VerifyCodeResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 绑定密保
 * 
 */
public class BindSafetyDialog extends BaseFullScreenDialog implements
		View.OnClickListener {
	private View contentView;
	/**
	 * Starts in the first stage; each stage's confirm leads to the next, and a bound phone to
	 * thirdStage.
	 */
	private ImageView imgBack;
	private TextView tvTitle;// 标题
	private TextView tvStageTwo, tvStageTwoText, tvStageThree, tvStageThreeText,
			tvTips, tvPhoneError;// 阶段及提示文字
	private EditText etSecurity;// 密保输入框
	private Button btnConfirm;// 确认按钮
	private LinearLayout llMain, llNewMain;//第二阶段显示主layout

	/**
	 * Compared with the entered phone so that the number already on the account is not sent again;
	 * a null value never equals the input, so nothing is blocked then.
	 */
	private String mBindPhone;// 已绑定手机
	private String mUserName;// 用户姓名
	/**
	 * Set only by thirdStage; the back and cancel paths then refresh the account centre with it.
	 */
	private String returnPhone;
	/**
	 * Held only in this field between firstStage and bindPhone; it is never checked locally beyond
	 * being non-empty.
	 */
	private String mUserInputPwd;//用户输入密码
	private String mUserInputPhone;//用户输入手机
	/**
	 * Passed to VerifyCodeControl as its timer view, and its clicks resend the code.
	 */
	public TimeTextView btnGetCode;// 获取验证码按钮
	private String mCode;//用户输入code
	private String keyCode;//获取验证码返回的key
	/**
	 * One request object is shared by the stage-two listener and the resend button, so a resend
	 * reuses whatever phone was last set on it.
	 */
	private VerifyCodeRequest verifyCodeRequest;
	private VerifyCodeControl verifyCodeControl;
	

	/**
	 * 第一阶段:输入原密码 <br/>
	 */
	public BindSafetyDialog(Context context, String bindPhone, String userName) {
		super(context);
		this.mBindPhone = bindPhone;
		this.mUserName = userName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"dialog_bind_safety");
		setContentView(contentView);
		initView();
		initCallBack();
		initListener();
	}

	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "win_back");
		tvTitle = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "win_title");
		tvTitle.setText("设置密保");
		imgBack.setVisibility(View.VISIBLE);
		tvStageTwo = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_stage_two");
		tvStageTwoText = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_stage_two_text");
		tvStageThree = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_stage_three");
		tvStageThreeText = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_stage_three_text");
		tvTips = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_tips");
		tvPhoneError = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_phone_error");
		etSecurity = (EditText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "et_security");
		btnConfirm = (Button) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "btn_security_confirm");
		llMain = (LinearLayout)ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_main");
		llNewMain = (LinearLayout)ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_new_main");
		btnGetCode = (TimeTextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "btn_get_code_again");
		CheckUtil.inputFilterSpace(etSecurity);
	}

	private void initListener() {
		imgBack.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		// Cancelling, for example with the system back key, does the same close and refresh as the
		// title-bar back icon.
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				DialogManager.getInstance().closeBindSafetyDialog();
				if(!TextUtils.isEmpty(returnPhone)){
					DialogManager.getInstance().getAccountCenterDialog().refreshBindPhoneStatus(returnPhone);
				}
			}
		});
	}

	private void initCallBack() {
		verifyCodeRequest = new VerifyCodeRequest();
		verifyCodeRequest.setTypeId(2);// 与手机注册相同：手机须未绑定帐号
		verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...", btnGetCode, new ActionCallBack() {

			@Override
			public void onActionResult(String actionCode, Object data) {
				// Runs for each code request, including resends, so secondNextStage runs again,
				// clearing the input and re-installing the code listener. keyCode is replaced each
				// time, and only the latest key reaches bindPhone.
				keyCode = ((VerifyCodeResponse) data).getData().getKeyCode();
				secondNextStage();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == imgBack.getId()) {
			DialogManager.getInstance().closeBindSafetyDialog();
			if(!TextUtils.isEmpty(returnPhone)){
				DialogManager.getInstance().getAccountCenterDialog().refreshBindPhoneStatus(returnPhone);
			}
		} else if (viewId == btnGetCode.getId()) {// 获取验证码
			// Resends with the phone already stored on verifyCodeRequest by the stage-two
			// listener.
			verifyCodeControl.onPost();
		} else if (viewId == btnConfirm.getId()) {// 确认按钮
			firstStage();
		}
	}

	/**
	 * 第一阶段
	 */
	private void firstStage() {
		String userInputPwd = etSecurity.getText().toString().trim();
		
		// Whitespace-only input trims to empty and is rejected here, so the stage stays on the
		// password step.
		if (TextUtils.isEmpty(userInputPwd)) {
			ToastUtil.showToast(mContext, "请输入密码", Toast.LENGTH_SHORT);
			return;
		}
		// The trimmed input is kept here, off the shared UserInfo; the bind request sends it and
		// the server verifies it.
		mUserInputPwd = userInputPwd;
		secondStage();
	}

	/**
	 * 第二阶段,获取验证码.根据userInputPhone是否与已绑定手机号相同进行判断
	 */
	public void secondStage() {
		etSecurity.setText("");
		tvTips.setText("请先输入手机号码");
		btnConfirm.setText("获取验证码");
		// Reuses the same field for the phone number; it is cleared first so the password is not
		// left in it.
		etSecurity.setInputType(InputType.TYPE_CLASS_PHONE);
		tvStageTwoText.setTextColor(Color.parseColor("#FF8400"));
		// Replaces the initial listener (this dialog's onClick), so later confirm taps no longer
		// reach firstStage.
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mUserInputPhone = etSecurity.getText().toString().trim();
				// An invalid number shows the inline error and stops before any request; a valid
				// one hides it again.
				if (!CheckUtil.isPhoneNumberValid(mUserInputPhone)) {
					tvPhoneError.setVisibility(View.VISIBLE);
					return;
				} else {
					tvPhoneError.setVisibility(View.GONE);
				}
				if (mUserInputPhone.equals(mBindPhone)) {
					ToastUtil.showToast(mContext, "此手机已绑定到该帐号",
							Toast.LENGTH_SHORT);
					return;
				}
				// The phone must be set on the request before posting, since the request carries
				// it to the server.
				verifyCodeRequest.setPhone(mUserInputPhone);
				verifyCodeControl.onPost();
			}



		});
	}
	
    /**
     * 第二阶段之下一步
     */
    protected void secondNextStage() {
		etSecurity.setText("");
		// 隐藏手机号第5到第8位
		tvTips.setText("已经给手机" + mUserInputPhone.substring(0, 4) + "****" + mUserInputPhone.substring(8) + "发送验证码");
		tvPhoneError.setVisibility(View.GONE);
		btnConfirm.setText("确认验证码");
		btnGetCode.setVisibility(View.VISIBLE);
		etSecurity.setInputType(InputType.TYPE_CLASS_NUMBER);
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCode = etSecurity.getText().toString().trim();
				// checkCodeVaild returns a message for a bad code and an empty result for an
				// acceptable one; any message is shown, and the request is skipped.
				String codeToast = CheckUtil.checkCodeVaild(mCode);
				if (!TextUtils.isEmpty(codeToast)) {
					ToastUtil.showToast(mContext, codeToast, Toast.LENGTH_SHORT);
					return;
				}
				bindPhone();
			}
		});
	}

	/**
	 * 提交绑定：登录密码、手机、验证码
	 */
	private void bindPhone() {
		// The request is final so the success callback can read the phone it actually sent instead
		// of the field, which a later edit could change.
		final BindPhoneRequest request = new BindPhoneRequest();
		request.setLoginPwd(mUserInputPwd);
		request.setPhone(mUserInputPhone);
		request.setKeyCode(keyCode);
		request.setCode(mCode);
		new BaseAsyncTask(mContext, new RequestCallBack<BindPhoneResponse>() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public BindPhoneResponse doInBackground() throws BaseXJException {
				// Any failure in the call, not only network errors, becomes the same retry message
				// delivered through BaseXJException.
				try {
					return RequestApi.bindPhone(request);
				} catch (Exception e) {
					throw new BaseXJException("网络加载失败，请稍后重试");
				}
			}

			@Override
			public void onResponse(String state, String message, BindPhoneResponse response) {
				// Only the success state advances; any other state just shows the server's message
				// and leaves the code stage active for another try.
				if (ResponseConstants.REQUEST_SUCCESS.equals(state)) {
					thirdStage(request.getPhone());
				} else {
					ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
				}
			}
		}, "绑定中...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}



	/**
	 * 第三阶段,绑定新手机
	 * @param boundPhone 已绑定的手机号
	 */
	public void thirdStage(String boundPhone) {
		// Storing the phone here is what makes the back and cancel paths refresh the account
		// centre's bind status.
		returnPhone = boundPhone;
		llMain.setVisibility(View.GONE);
		tvStageThreeText.setTextColor(Color.parseColor("#FF8400"));
		llNewMain.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
