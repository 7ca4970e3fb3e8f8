/*
 * Base for floating views placed in a window through WindowManager: it builds its content from
 * onCreateView and lets the user drag it. onTouchEvent records the touch on down and moves the
 * window on each move by rewriting mParams.x and y. On up, it treats a short movement as a tap for
 * onClickListener and anything longer as doChildHandleUp, with doOnTouchUp following in both
 * cases. Subclasses hook in through those methods, doChildHandleDown and updateViewPosition.
 * setParams must be called before the first drag, since moving writes into mParams.
 */
package com.calvira.sdk.floatview.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calvira.sdk.constant.XJContants;

import java.lang.reflect.Field;

/**
 * 悬浮框父类，实现通用的方法
 * 
 */
@SuppressLint("ViewConstructor")
public abstract class BaseFloatingView extends RelativeLayout {

	/**
	 * 必须在子类重写的方法，onCreateView()
	 * 
	 * @param inflater
	 * @return 传递一个inflater.inflate()返回的View; 布局内容即为这个View下面的内容
	 */
	public abstract View onCreateView(LayoutInflater inflater);

	// 这部分是定义一些用于拖动悬浮框时所需要的变量
	protected float xInScreen;// 当前触摸点在屏幕内X坐标

	protected float yInScreen;// 当前触摸点在屏幕内Y坐标

	protected float xInView;// 触摸点在view内的X坐标

	protected float yInView;// 触摸点在view内的Y坐标

	protected float xDownInScreen;// MotionEvent最开始落点的at屏幕位置的X坐标

	protected float yDownInScreen;// MotionEvent最开始落点的at屏幕位置的Y坐标

	/**
	 * Shared by all instances and computed once; 0 means not yet read or not readable.
	 */
	protected static int statusBarHeight;// 状态栏的高度

	protected Context mContext;// 上下文对象

	protected WindowManager windowManager;// 窗口管理对象

	protected WindowManager.LayoutParams mParams; // 窗口的参数（用于addView和update）

	/**
	 * Set by subclasses; when null, taps do nothing.
	 */
	protected View.OnClickListener onClickListener; // 点击监听器

	/**
	 * 构造函数内将onCreateView生成的View加入ViewGroup
	 */
	public BaseFloatingView(Context context) {
		super(context);
		mContext = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// onCreateView runs here, before the subclass constructor body and its field initializers.
		// Any subclass field it assigns must have no initializer, or the value is overwritten.
		addView(onCreateView(inflater));
	}
	
	/**
	 * 滑动悬浮窗处理方法
	 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
            xInView = event.getX();
            yInView = event.getY();
            xDownInScreen = event.getRawX();
            yDownInScreen = getYInScreen(event);
            xInScreen = event.getRawX();
            yInScreen = getYInScreen(event);
            doChildHandleDown();
            break;
        case MotionEvent.ACTION_MOVE:
            xInScreen = event.getRawX();
            yInScreen = getYInScreen(event);
            // 手指移动的时候更新小悬浮窗的位置 
            updateViewPosition();
            break;
        // xInScreen holds the last down or move position, not the up event's. Example: down at
        // (100,200) and a last move at (130,240) give 30 and 40, both under 50, so it is a tap; a
        // 60 px move would count as a drag.
        case MotionEvent.ACTION_UP:
            // 如果手指没有移动,则为点击事件
            if (Math.abs(xDownInScreen - xInScreen) < 50
                    && Math.abs(yDownInScreen - yInScreen) < 50) {
                if(onClickListener != null){
                	onClickListener.onClick(this);
                }
            }else{
            	doChildHandleUp();
            }
            doOnTouchUp();
            break;
        default:
            break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }
    
    /**
     * Y is reduced by the status bar height unless XJContants.FULL_SCREEN is set, so y values line
     * up with the window's coordinates.
     */
    @SuppressLint("NewApi")
    private float getYInScreen(MotionEvent event){
    	return XJContants.FULL_SCREEN ? event.getRawY() : event.getRawY() - getStatusBarHeight();
    }
    
    /**
     * 子view重写，处理子view的事件
     */
    public void doChildHandleUp(){
    	
    }
    protected void doChildHandleDown(){
    	
    }
    /**
     * 手指抬起后的处理
     */
    public void doOnTouchUp(){
    }
    
    /**
     * 更新小悬浮窗的位置
     */
    protected void updateViewPosition() {
    	mParams.gravity = Gravity.TOP | Gravity.LEFT;    //调整悬浮窗显示的停靠位置为左侧置顶 
        // 更新浮动窗口位置参数
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView); 
        // A detached view only gets its params changed, because updateViewLayout requires the view
        // to be in a window.
        if(this.getParent() == null){
        	return;
        }
        windowManager.updateViewLayout(this, mParams);  //刷新显示 
    }
    
    /**
     * 更新小悬浮窗的位置
     */
    protected void updateViewPosition(int x) {
        // Moves horizontally only, leaving y and gravity unchanged.
        mParams.x = x;
        // 更新浮动窗口位置参数
        if(this.getParent() == null){
        	return;
        }
        windowManager.updateViewLayout(this, mParams);  //刷新显示 
    }
    
    /**
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight() {
		// Reflection reads the platform's internal status_bar_height resource id. If that fails,
		// the height stays 0 and is retried on the next call, and y is then not adjusted.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

    /**
	 * 设置参数
	 * 
	 * @param params
	 */
	public void setParams(WindowManager.LayoutParams params) {
		this.mParams = params;
	}
}
