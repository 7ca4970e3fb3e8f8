/*
 * Floating logo that toggles a menu of buttons when tapped and fades the open menu out some time
 * after a touch ends. Tap detection comes from BaseFloatingView, which calls the onClickListener
 * set here. The fade lasts 300 ms, and its end sets the menu GONE and clears isShowHandle.
 * doOnTouchUp starts a one-shot Timer whose task posts to handler, which starts the fade on the
 * handler's thread. doChildHandleDown cancels that Timer when a new touch begins. Only the
 * user-center button acts, opening the account center dialog with the activity context.
 */
package com.calvira.sdk.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.XJGame;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮窗view，logo图标
 * 
 */
@SuppressLint("ViewConstructor")
public class LogoFloatView extends BaseFloatingView implements View.OnClickListener {
	
	private Context mBaseContext;
	/**
	 * Null when no hide is pending; replaced on each touch-up while the menu is open.
	 */
	public Timer timer;
	/**
	 * Delay in ms before the open menu fades. Its initializer runs after the base constructor, but
	 * it is only read later, in doOnTouchUp.
	 */
	public long showTime= 5*1000;

	private View handleView, contentView;// 隐藏 控制菜单view

	private ImageView ivLogo;// 应用logo按钮图标

	private Button btGameCenter, btGift, btUserCenter;// 功能按钮

	/**
	 * Mirrors the menu's visibility. Its initializer runs after initViews and resets it to false,
	 * which matches the GONE state set there.
	 */
	private boolean isShowHandle = false;// 记录菜单是否已经打开

	private AlphaAnimation mHiddenAction;// 隐藏动画

	private DisplayMetrics dm;
	
	public LogoFloatView(Context context) {
		super(context.getApplicationContext());
		if(context.getClass().equals("Application") || context.equals(context.getApplicationContext())){
			throw new IllegalArgumentException("LogoFloatView of Context can't be ApplicationContext!!!");
		}
		mBaseContext = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
		dm = new DisplayMetrics();
		// mContext is the application context passed to the base. If it is not an Application, the
		// metrics come from the activity found by TelephoneUtil.scanForActivity.
		if (mContext instanceof Application) {
			dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
		} else {
			Activity mActivity = TelephoneUtil.scanForActivity(mContext);
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		contentView = ReflectResource.getInstance(mContext).getLayoutView("floatview_logo");

		initViews(contentView);
		initListener();
		return contentView;
	}

	private void initViews(View view) {
		//悬浮窗图标
		ivLogo = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(view,"yl_imageView_logo");
		//图标包含的区域
		handleView = ReflectResource.getInstance(mContext).getWidgetView(view,"yl_handle_ly");
		btGameCenter = (Button) ReflectResource.getInstance(mContext).getWidgetView(view,"yl_btn_game_cener");
		btGift = (Button) ReflectResource.getInstance(mContext).getWidgetView(view,"yl_btn_gift");
		btUserCenter = (Button) ReflectResource.getInstance(mContext).getWidgetView(view,"yl_btn_user_cener");

		// The menu starts hidden and the logo visible, consistent with isShowHandle being false.
		handleView.setVisibility(GONE);
		ivLogo.setVisibility(VISIBLE);
		mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
		mHiddenAction.setDuration(300);
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hideHandleView();
			}
		});
	}

	private void initListener() {
		
		btGameCenter.setOnClickListener(this);
		btGift.setOnClickListener(this);
		btUserCenter.setOnClickListener(this);
		
		// Assigned while the base constructor is running. The base field has no initializer, so
		// this listener is kept, and BaseFloatingView calls it for taps.
		onClickListener = new OnClickListener() {  
            @Override 
            public void onClick(View v) {    
                if (isShowHandle) {
					// Hides through the fade; hideHandleView runs when the 300 ms animation ends,
					// so isShowHandle stays true until then.
					handleView.startAnimation(mHiddenAction);
				} else {
					showHandleView();
				}
            } 
        };

	}

	/**
	 * 显示菜单
	 */
	public void showHandleView() {
		handleView.setVisibility(VISIBLE);
		isShowHandle = true;
	}

	/**
	 * 隐藏菜单
	 */
	public void hideHandleView() {
		handleView.setVisibility(GONE);
		isShowHandle = false;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == btGameCenter.getId()) {// 游戏中心
		}else if(vid == btGift.getId()){
		}else if (vid == btUserCenter.getId()) {// 个人中心
				DialogManager.getInstance().showAccountCenterDialog(mBaseContext);
		}
	}
	
	@Override
	public void doOnTouchUp() {
		super.doOnTouchUp();
		// Example: a tap opens the menu because the base runs onClick first; this method then sees
		// the menu visible and schedules the fade after showTime = 5000 ms.
		if(handleView.getVisibility() == View.VISIBLE){
			// Cancels any earlier pending hide, so only the latest touch-up sets the delay.
			if(timer != null){
				timer.cancel();
				timer=null;
			}
			timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					// The task cancels itself after the first run, so the 60000 ms repeat period
					// never takes effect; the timer field is left to the UI thread.
					handler.sendEmptyMessage(1);
					cancel();
				}
				
			},showTime, 60000L);
		}
	}
	@Override
	public void doChildHandleUp(){
		super.doChildHandleUp();
		if(!XJGame.isLogin()){
			return;
		}
	}
	/**
	 * Created during field initialization after the base constructor, and bound to the building
	 * thread's looper. The fade therefore starts on that thread rather than on the Timer thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handleView.startAnimation(mHiddenAction);
		};
	};
	
	@Override
	protected void doChildHandleDown(){
		super.doChildHandleDown();
		// A new touch cancels the pending hide so the menu does not fade under the finger; the
		// next touch-up schedules a fresh one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void updateViewPosition() {
		super.updateViewPosition();
		if(this.getParent() == null){
			return;
		}
	}

}
