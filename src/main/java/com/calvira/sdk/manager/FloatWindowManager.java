/*
 * Attaches and detaches the SDK's floating overlay views (a logo and two top-centered notices)
 * through the system WindowManager, from a lazily created singleton. Each view is built when its
 * field is null, and a show call attaches it only if it has no parent, recording it in a list. The
 * matching remove call, or releaseAllViews, detaches it and drops the reference, so the next show
 * builds it again. A static status decides which view showCurrentFloatWindow restores, and only
 * while logged in.
 */
package com.calvira.sdk.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.calvira.sdk.floatview.AccountSwitchFloatView;
import com.calvira.sdk.floatview.LogoFloatView;
import com.calvira.sdk.floatview.TopWarnFloatView;
import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.util.XJGame;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowManager {

    /**
     * Fetched from the application context whenever a show method creates a view; removal only
     * acts on views those methods attached.
     */
    private WindowManager mWindowManager;
    /**
     * Views attached so far, walked by releaseAllViews; the individual remove methods take out
     * their own entry.
     */
    private List<BaseFloatingView> allFloatViews = new ArrayList<>();
    /**
     * Public, static and -1 at start, so showCurrentFloatWindow restores nothing until setStatus
     * stores STATUS_SHOW_LOGO.
     */
    public static int STATUS = -1;
    public static final int STATUS_SHOW_LOGO = 1; // 显示霸屏LOGO

    private WindowManager.LayoutParams logoParams; // logo LayoutParams
    /**
     * A single LayoutParams object shared by the account-switch and top-warning views.
     */
    private WindowManager.LayoutParams topCenterParams; // 顶部居中

    /**
     * 霸屏LOGO
     */
    private LogoFloatView mLogoFloatView;

    /**
     * 账号切换跑马灯提醒
     */
    private AccountSwitchFloatView mAccountSwitchFloatView;

    /**
     * 顶部提醒
     */
    private TopWarnFloatView mTopWarnFloatView;

    public static FloatWindowManager getInstance() {
        if (mManager == null) {
            mManager = new FloatWindowManager();
        }
        return mManager;
    }

    private static FloatWindowManager mManager;

    private FloatWindowManager() {
        initLogoParams();
        initTopCenterParams();
    }

    private void initLogoParams() {
        // TYPE_PHONE is a system overlay window type, and FLAG_NOT_FOCUSABLE leaves key input with
        // the app underneath.
        logoParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        logoParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }

    /**
     * 初始化顶部浮动窗口
     */
    private void initTopCenterParams() {
        topCenterParams = new WindowManager.LayoutParams();
        topCenterParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        // With TOP gravity, y moves the window 60 pixels down from the top edge, and x=0 keeps it
        // on the horizontal center.
        topCenterParams.gravity = Gravity.TOP | Gravity.CENTER;
        topCenterParams.x = 0;
        topCenterParams.y = 60;
    }

    public void removeView(BaseFloatingView view) {
        // Only attached views are removed, so a view that was never shown or is already detached
        // is skipped.
        if (view.getParent() != null) {
            mWindowManager.removeView(view);
        }
    }

    /**
     * STATUS is left unchanged, so showCurrentFloatWindow can bring the logo back later.
     */
    public void releaseAllViews() {
        for (BaseFloatingView v : allFloatViews) {
            if (v != null) {
                removeView(v);
            }
        }
        allFloatViews.clear();
        mLogoFloatView = null;
        mAccountSwitchFloatView = null;
        mTopWarnFloatView = null;
    }

    /**
     * Does nothing when logged out, or when STATUS holds any value other than STATUS_SHOW_LOGO.
     */
    public void showCurrentFloatWindow(Context context){
        // 判断是否登陆
        if (XJGame.isLogin()) {
            switch (STATUS){
                // 只有在登陆状态下，同时与当前状态一致的时候才会显示！
                case STATUS_SHOW_LOGO: // 显示Logo
                    showLogoFloatView(context);
                    break;
            }
        }
    }

    /**
     * The logo is built with the first context passed; later calls reuse it and re-attach it only
     * when it has no parent.
     */
    public void showLogoFloatView(Context context) {
        if (mLogoFloatView == null) {
            mLogoFloatView = new LogoFloatView(context);
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        if (mLogoFloatView.getParent() == null) {
            mLogoFloatView.setParams(logoParams);
            mWindowManager.addView(mLogoFloatView, logoParams);
            allFloatViews.add(mLogoFloatView);
        }
    }

    public void showAccountSwitchFloatView(Context context) {
        if (mAccountSwitchFloatView == null) {
            mAccountSwitchFloatView = new AccountSwitchFloatView(context);
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        if (mAccountSwitchFloatView.getParent() == null) {
            mAccountSwitchFloatView.setParams(topCenterParams);
            mWindowManager.addView(mAccountSwitchFloatView, topCenterParams);
            allFloatViews.add(mAccountSwitchFloatView);
        }
    }

    public void removeAccountSwitchFloatView() {
        if (mAccountSwitchFloatView == null) {
            return;
        }
        removeView(mAccountSwitchFloatView);
        allFloatViews.remove(mAccountSwitchFloatView);
        mAccountSwitchFloatView = null;
    }

    /**
     * tips is used only when the view is created; while a view is held, a new string is ignored
     * until removeTopWarnFloatView clears it.
     */
    public void showTopWarnFloatView(Context context, String tips) {
        if (mTopWarnFloatView == null) {
            mTopWarnFloatView = new TopWarnFloatView(context, tips);
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        if (mTopWarnFloatView.getParent() == null) {
            mTopWarnFloatView.setParams(topCenterParams);
            mWindowManager.addView(mTopWarnFloatView, topCenterParams);
            allFloatViews.add(mTopWarnFloatView);
        }
    }

    public void removeTopWarnFloatView() {
        if (mTopWarnFloatView == null) {
            return;
        }
        removeView(mTopWarnFloatView);
        allFloatViews.remove(mTopWarnFloatView);
        mTopWarnFloatView = null;
    }

    /**
     * An instance method that writes the static field, so the value is shared by every caller.
     */
    public void setStatus(int status){
        FloatWindowManager.STATUS = status;
    }
}
