/*
 * Public static entry point for a game that embeds the SDK. authorization(...) must run first: it
 * installs the crash handler, the resource package and the image loader, copies the host's
 * settings into XJContants, and sets the isInited flag that both login overloads and register
 * check. Each call stores its callback in the CallBackManager singleton, where other components
 * read it later, so a new call replaces any callback of the same kind. Login state comes only from
 * UserManager: pay stops without a user, and logoutAccount clears the user and tears down the SDK
 * UI before it notifies the logout callback.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.data.control.UserGameRoleControl;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.UserGameRoleRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.TipManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.receiver.HomeListenerReceiver;

import java.io.File;
import java.util.HashMap;

public class XJGame {

    /* sdk初始化标识 */
    private static boolean isInited = false;

    /* 初始化异常处理器 */
    private static void initCrashHandle(Context mContext) {
        // The handler is installed only when this compile-time switch is on; otherwise uncaught
        // exceptions keep whatever handler was already in place.
        if (XJContants.CRASHHANDLE_SWITCH) {
            BaseCrashHandler ch = BaseCrashHandler.getInstance();
            ch.init(mContext);
        }
    }

    /* 初始化资源apk */
    private static void initResourceApk(Context context) throws BaseXJException {
        try {
            // The package sits in the app's private files directory under a fixed relative name,
            // for example <filesDir>/<YL_RES_URI>, so no external storage permission is involved.
            String path = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.YL_RES_URI;

            File resFile = new File(path);

            if (resFile.exists()) {
                // An existing copy is kept only when its file MD5 equals the expected constant. A
                // copy with a different digest is deleted and extracted again from assets.
                String md5 = MD5.getMd5ByFile(resFile);

                if (!md5.equals(FileConstants.RES_MD5_VALUE)) {
                    resFile.delete();
                    FileUtil.assetFile2sd(context, FileConstants.YL_RES_NAME, path);
                }

            } else {
                // No copy yet, so it is extracted from assets to the same path.
                FileUtil.assetFile2sd(context, FileConstants.YL_RES_NAME, path);
            }

        } catch (Exception e) {
            // Every failure here (I/O, missing asset, digest error) becomes a BaseXJException with
            // code 0, so authorization reports it through onAuthFailed rather than crashing.
            throw new BaseXJException(0, "CalviRaGame资源包初始化异常");
        }
    }

    /**
     * 注册注销回调
     *
     * @param mLogoutAccountCallBack 注销回调接口
     */
    public static void registerLogoutCallBack(LogoutAccountCallBack mLogoutAccountCallBack) {
        CallBackManager.getInstance().setLogoutAccountCallBack(mLogoutAccountCallBack);
    }

    /* 初始化系统广播监听器 */
    private static void initHomeListener(Context mContext) {

        // Registration happens only while the static accessor returns null, so repeated
        // authorization calls don't register a second receiver. The application context keeps it
        // alive beyond the passed activity.
        if (HomeListenerReceiver.getHomeListenerReceiver() == null) {
            HomeListenerReceiver homeListenerReceiver = HomeListenerReceiver.getInstance();
            mContext.getApplicationContext().registerReceiver(homeListenerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public static boolean isLogin() {
        // The user counts as logged in only while UserManager holds non-null user info; no token
        // or expiry is checked here.
        return UserManager.getUserInfo() != null;
    }

    /**
     * 检测是否初始化
     *
     * @return true：已初始化；false：尚未初始化
     */
    public static boolean isInited() {
        return isInited;
    }

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public static String getSDKVersion() {
        return XJContants.JAR_VERSION;
    }

    /**
     * 获取玩家登录名
     *
     * @return 玩家登录名，未登录时为空字符串
     */
    public static String getUserName() {
        // Returns an empty string rather than null when no user is held, so callers can use the
        // result without a null check.
        return UserManager.getUserInfo() == null ? "" : UserManager.getUserInfo().getLoginName();
    }

    /**
     * 授权验证
     *
     * @param dataMap       授权信息
     * @param mAuthCallBack 授权验证回调接口
     */
    public static void authorization(Context mContext, HashMap<String, String> dataMap, AuthCallBack mAuthCallBack) {
        // The callback is stored before any init step so that both failure branches can reach it
        // through the manager.
        CallBackManager.getInstance().setAuthCallBack(mAuthCallBack);

        try {

            initCrashHandle(mContext);
            // A BaseXJException from the resource step skips the image loader and all setting
            // parsing below.
            initResourceApk(mContext);
            initImageLoader(mContext);

            // A missing or non-numeric "screentype" makes parseInt throw, and the generic catch
            // reports that as an auth failure. parseBoolean never throws: a missing value, or any
            // text other than "true" (case-insensitive), gives false. The string settings are
            // stored as they come and may be null.
            int screentype = Integer.parseInt(dataMap.get("screentype"));
            boolean fullScreen = Boolean.parseBoolean(dataMap.get("fullScreen"));
            String pid = dataMap.get("pid");
            String gameversion = dataMap.get("gameVersion");
            String introduction = dataMap.get("introduction");
            String gamename = dataMap.get("gameName");

            // These are process-wide static fields that the rest of the SDK reads. A later
            // successful authorization overwrites them.
            XJContants.PID = pid;
            XJContants.FULL_SCREEN = fullScreen;
            XJContants.SCREEN_TYPE = screentype;
            XJContants.GAMEVERSION = gameversion;
            XJContants.INTRODUCTION = introduction;
            XJContants.PACKAGE_NAME = mContext.getPackageName();
            XJContants.GAMENAME = gamename;

        } catch (BaseXJException e) {
            // Both catch branches behave the same way: the flag is cleared, onAuthFailed fires if
            // a callback is set, and the home listener is not registered.
            e.printStackTrace();
            isInited = false;

            if (CallBackManager.getInstance().getAuthCallBack() != null) {
                CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
            }

            return;

        } catch (Exception e) {
            e.printStackTrace();
            isInited = false;

            if (CallBackManager.getInstance().getAuthCallBack() != null) {
                CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
            }

            return;
        }

        // The flag is raised before the receiver is registered and before onAuthSuccess fires, so
        // isInited() already reports true inside the success callback.
        isInited = true;

        // 初始化系统监听器
        initHomeListener(mContext);

        if (CallBackManager.getInstance().getAuthCallBack() != null) {
            CallBackManager.getInstance().getAuthCallBack().onAuthSuccess();
        }

    }

    /**
     * 登录游戏
     *
     * @param mLoginCallBack 登录回调接口
     */
    @Deprecated
    public static void login(Activity mActivity, LoginCallBack mLoginCallBack, RegisterCallBack mRegisterCallBack) {
        // Without prior authorization the method only shows a toast, and neither callback is
        // stored or invoked.
        if (isInited()) {
            CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);
            CallBackManager.getInstance().setRegisterCallBack(mRegisterCallBack);

            if (!CheckUtil.checkNetworkConnection(mActivity)) {
                // The callback just stored is invoked without a null check, so callers must pass a
                // non-null login callback.
                CallBackManager.getInstance().getLoginCallBack().onLoginFail();
                return;
            }

            // When the network is up, the login flow continues in UserManager.autoLogin, with the
            // login and register callbacks already in place.
            UserManager.autoLogin(mActivity);

        } else {
            ToastUtil.showToast("请联系客服：YLSY has not auth", mActivity);
        }
    }

    /**
     * 注册
     *
     * @param mActivity
     * @param mRegisterCallBack
     */
    public static void register(Activity mActivity, RegisterCallBack mRegisterCallBack) {
        if (isInited()) {
            CallBackManager.getInstance().setRegisterCallBack(mRegisterCallBack);

            if (!CheckUtil.checkNetworkConnection(mActivity)) {
                // Offline registration is reported at once through onRegisterFail on the stored
                // callback, which must therefore be non-null.
                CallBackManager.getInstance().getRegisterCallBack().onRegisterFail();
                return;
            }

        } else {
            ToastUtil.showToast("请联系客服：YLSY has not auth", mActivity);
        }
    }

    /**
     * 登录游戏
     *
     * @param mLoginCallBack 登录回调接口
     */
    public static void login(Activity mActivity, LoginCallBack mLoginCallBack) {
        if (isInited()) {
            CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);

            if (!CheckUtil.checkNetworkConnection(mActivity)) {
                CallBackManager.getInstance().getLoginCallBack().onLoginFail();
                return;
            }

            UserManager.autoLogin(mActivity);

        } else {
            ToastUtil.showToast("请联系客服：YLSY has not auth", mActivity);
        }
    }

    /**
     * 隐藏浮窗
     *
     * @param activity
     */
    public static void closeSdkFloatWindow(Activity activity) {
        FloatWindowManager.getInstance().releaseAllViews();
    }

    /**
     * 显示浮窗
     *
     * @param activity 界面窗口
     */
    public static void showSdkFloatWindow(Activity activity) {
        // The float window is shown only while DialogManager reports isAfterLandingShow as false.
        if (!DialogManager.getInstance().isAfterLandingShow()) {
            FloatWindowManager.getInstance().showCurrentFloatWindow(activity);
        }
    }

    /**
     * 退出游戏
     *
     * @param mContext context对象
     */
    public static void exit(Context mContext, ExitCallBack mExitCallBack) {
        // The exit callback is stored before the dialog opens; the dialog decides when, and
        // whether, it fires.
        CallBackManager.getInstance().setExitCallBack(mExitCallBack);
        DialogManager.getInstance().showExitGameDialog(mContext);
    }

    /**
     * 提交用户游戏数据
     *
     * @param loginName    登陆ID
     * @param gamersGrade  玩家达到等级
     * @param gamersRoleId 玩家角色ID
     * @param gamersRole   玩家角色名
     * @param serverNum    玩家服务器
     */
    public static void submitUserGameRole(Context mContext, String loginName, String gamersGrade, String gamersRoleId, String gamersRole, String serverNum) {
        UserGameRoleRequest request = new UserGameRoleRequest();

        // The values are copied into the request without checks.
        request.setLoginName(loginName);
        request.setGamersGrade(gamersGrade);
        request.setGamersRole(gamersRole);
        request.setGamersRoleId(gamersRoleId);
        request.setServerNum(serverNum);

        UserGameRoleControl logic = new UserGameRoleControl(mContext, request, "", null);
        // The request is posted immediately. The method returns nothing and takes no callback, so
        // the caller learns nothing about the result.
        logic.onPost();

    }

    /**
     * 注销账号（用户中心的注销）
     */
    public static void logoutAccount() {
        // The user is cleared first, so isLogin() already returns false while activities, dialogs
        // and the float window are closed and when onLogout runs.
        UserManager.setUserInfo(null);
        XJActivityManager.getInstance().closeAllActivity();
        DialogManager.getInstance().closeAllDialog();
        FloatWindowManager.getInstance().releaseAllViews();

        if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
            CallBackManager.getInstance().getLogoutAccountCallBack().onLogout();
        }

    }

    public static void pay(Activity mActivity, BuildOrderRequest request, PayCallBack mPayCallBack) {
        // When no user is held, the method only shows a toast; mPayCallBack is neither stored nor
        // called.
        if (!isLogin()) {
            ToastUtil.showToast("请联系客服：YLSY has not logged", mActivity);
            return;
        }

        String vaildToast = CheckUtil.checkPayParamsVaild(request);
        if (!TextUtils.isEmpty(vaildToast)) {
            ToastUtil.showToast(vaildToast, mActivity);
            // Invalid parameters are reported as a cancel on the passed callback directly, before
            // it is stored in the manager. The passed callback must therefore be non-null.
            mPayCallBack.onPayCancel();
            return;
        }

        // Only a request that passes both checks stores the callback and moves on to the pay
        // center screen.
        CallBackManager.getInstance().setPayCallBack(mPayCallBack);
        TipManager.tipToPayCenterActivity(mActivity, request);
    }

    /**
     * 初始化imageloader
     *
     * @param context
     */
    private static void initImageLoader(Context context) {

        // ImageLoader is a process-wide singleton, so later authorization calls skip this block
        // and keep the first configuration.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }

        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);

        /* 初始化imageloader */
        ImageLoader.getInstance().init(configuration);

        /* 设置imageloader日志开关 */
        if (XJContants.IMAGELOAD_LOG_SWITCH) {
            // The logging switch is set only when the loader is configured for the first time.
            L.enableLogging();
        } else {
            L.disableLogging();
        }

    }

}
