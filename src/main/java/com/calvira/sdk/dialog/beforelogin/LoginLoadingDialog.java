/*
 * Full-screen waiting screen for one login attempt. It shows the account name beside a frame
 * animation and, when a password is given, sends a LoginRequest through LoginControl one second
 * after construction. The switch-account button cancels the task, clears the current user, closes
 * this screen and fires the logout-account callback. Detaching from the window also cancels the
 * task.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.http.data.control.LoginControl;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;

/*
 * 登陆操作弹出层
 */
public class LoginLoadingDialog extends BaseFullScreenDialog implements
		View.OnClickListener {

	private View contentView; //根据xml设置的登陆等待界面
	private TextView tvUserName; 
	private Button mBtnSwitchAccount;
	private String loginName;
	/**
	 * Holds the password in both password fields and the account as login id; it is filled only
	 * when a password is supplied.
	 */
	private LoginRequest loginRequest; //登陆请求
	/**
	 * Stays null when the constructor gets an empty password, which is why both cancel paths check
	 * for null.
	 */
	private LoginControl loginControl; //登陆控制

	private ImageView mImageLoading; //加载图

	public LoginLoadingDialog(Context context, String loginName,
			String loginPwd) {
		super(context);
		this.loginName = loginName;
		loginRequest = new LoginRequest();
		// With an empty or null password, no request is built and nothing is sent, yet the screen
		// still shows the logging-in text.
		if (!TextUtils.isEmpty(loginPwd)) {
			loginRequest.setLoginPwd(loginPwd);
			loginRequest.setYmPwd(loginPwd);
			loginRequest.setLoginId(loginName);
			loginControl = new LoginControl(mContext, loginRequest, "", null);//构造一个登陆控制
			// The request is sent one second after construction, not after the view is shown, and
			// only while this dialog still shows (a switch or close before then cancels it); the
			// handler is bound to the thread that builds the dialog.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {	
					if (isShowing()) {
						loginControl.onPost(); //发送登录请求
					}
				}
			}, 1000);

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"floatview_switch_accout"); //存放登陆等待页面的XML
		
		setContentView(contentView);
		
		// Back can cancel this screen, but touches outside the content cannot.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		/*登陆等待图片*/
		mImageLoading = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(
				contentView, "loading_img");
		/* 开启动画 */
		AnimationDrawable anim = (AnimationDrawable) mImageLoading//frame动画
				.getBackground();
		// The loading image's background must be a frame AnimationDrawable; the cast above fails
		// on any other drawable.
		anim.start();
		initView();
	}

	/*
	 * 绑定数据
	 */
	public void initView() {
		tvUserName = (TextView) ReflectResource.getInstance(mContext)//文字提示
				.getWidgetView(contentView, "message_username");

		mBtnSwitchAccount = (Button) ReflectResource.getInstance(mContext).getWidgetView(
				contentView, "toast_switch_accout");

		mBtnSwitchAccount.setOnClickListener(this);//切换账号 事件
		
		/*
		 * 设置登陆账号 同时设置当前账号登陆等待
		 */
		tvUserName.setText(loginName + "，登录中...");
		
	}

 
	/*
	 * 点击 切换账号操作
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == mBtnSwitchAccount.getId()) {    //切换账号
			if (loginControl != null) {
				// Stops a request already sent; a request still waiting out its one-second delay
				// is skipped once the dialog stops showing.
				loginControl.cancelTask();
			}
			UserManager.login(mContext);
			UserManager.setUserInfo(null);
		
			DialogManager.getInstance().closeLoginLoadingDialog(); //关闭Loaddialog
			// The switch callback is optional and runs only after this screen has been closed.
			if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {    //切换账号回调
				CallBackManager.getInstance().getLogoutAccountCallBack()
						.onSwitch(); //触发切换账号
			}
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
	
		super.onDetachedFromWindow();
		// Cancelling here also covers exits that skip the switch button, such as a back-press.
		if(loginControl != null) {
			loginControl.cancelTask();
		}
	}
}
