/*
 * Shows a floating bar with the logged-in user's name and a switch-account button, and removes
 * itself about 2 s after it is built. A Timer thread posts message 1 to cancelHandler, which
 * removes the view through FloatWindowManager, but only while a user is logged in. Pressing the
 * button cancels that timer, clears the user, closes activities and dialogs, starts login with the
 * activity context, notifies the switch callback and releases all float views.
 */
package com.calvira.sdk.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述:切换账户浮窗
 */
@SuppressLint("NewApi")
public class AccountSwitchFloatView extends BaseFloatingView implements View.OnClickListener {

	/**
	 * Activity context kept for login and the callback path; the base keeps only the application
	 * context in mContext. It is still null while onCreateView runs from the base constructor.
	 */
	private Context mBaseContext;
	
	private View contentView;

	private TextView tvUserName;

	private Button mBtnSwitchAccount;
	/**
	 * Assigned by initTimer during the base constructor; it has no initializer, so that value
	 * survives the subclass field initialization.
	 */
	private Timer timer;

	@SuppressLint("HandlerLeak")
	private Handler cancelHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler is bound to the looper of the thread that built the view, so
			// this runs there and not on the Timer thread that sends message 1.
			super.handleMessage(msg);
			// 恢复状态
			if (UserManager.getUserInfo() == null)
				// 没有登录不能去恢复状态
				return;
			FloatWindowManager.getInstance().removeAccountSwitchFloatView();
		};
	};

	public AccountSwitchFloatView(Context context) {
		super(context.getApplicationContext());
		if(context.getClass().equals("Application") || context.equals(context.getApplicationContext())){
			throw new IllegalArgumentException("AccountSwitchFloatView of Context can't be ApplicationContext!!!");
		}
		mBaseContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		//必须调用这个方法否则后面获得的contentView为null
		contentView = ReflectResource.getInstance(mContext).getLayoutView("floatview_switch_accout");
		
		// The widgets must be found before listeners attach, and initView needs a logged-in user
		// because it reads getUserInfo().getLoginName().
		initView();
		initListener();
		
		initTimer();
		return contentView;
	}
	
	private void initTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					cancelHandler.sendEmptyMessage(1);
				}
			}, 2000);
		}
	}

	private void initView() {
		tvUserName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"message_username");
		mBtnSwitchAccount = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView,"toast_switch_accout");
		tvUserName.setText(UserManager.getUserInfo().getLoginName());
	}

	private void initListener() {
		mBtnSwitchAccount.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stops the 2 s auto-removal so it cannot act after the views are released below.
		timer.cancel();
			//切换帐号
		UserManager.setUserInfo(null);
        XJActivityManager.getInstance().closeAllActivity();
        DialogManager.getInstance().closeAllDialog();
		UserManager.login(mBaseContext);
		if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
			CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
		}
		FloatWindowManager.getInstance().releaseAllViews();
	}

	/**
	 * A removed view's pending auto-removal is dropped, so it cannot remove the view shown after it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		timer.cancel();
		cancelHandler.removeMessages(1);
	}

}
