/*
 * Static entry points for the SDK: configuration setters, stored-credential and SIM helpers,
 * login, registration and account calls, and two UI launchers. Most login calls follow one order.
 * They record the call with AutoTestReporter, drop a null callback, wrap it, and reject with
 * -10801099 until init has marked the config loaded. Then they set the shared
 * VarControlTools.loginStatus and start time and start a task or thread that answers through the
 * callback. loginFeedBack later reads that same status and start time to report the outcome and
 * elapsed time, so init must come first and each login call overwrites what the previous one left.
 */
package com.quararex.woa.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.quararex.woa.PwdLoginCallBackWrapper;
import com.quararex.woa.ChangePwdTask;
import com.quararex.woa.UsernameExistTask;
import com.quararex.woa.SimUtil;
import com.quararex.woa.LoginFeedbackTask;
import com.quararex.woa.android.callback.AutoLoginCallBack;
import com.quararex.woa.android.callback.CallBack;
import com.quararex.woa.android.callback.ChkSmsInterceptCallback;
import com.quararex.woa.android.callback.CustomMobileLoginCallBack;
import com.quararex.woa.android.callback.ExpLoginCallBack;
import com.quararex.woa.android.callback.FastLoginCallBack;
import com.quararex.woa.android.callback.MobileLoginCallBack;
import com.quararex.woa.android.callback.PwdLoginCallBack;
import com.quararex.woa.android.callback.UsernameExistsCallBack;
import com.quararex.woa.android.callback.UsernameRegisterCallBack;
import com.quararex.woa.CryptoUtils;
import com.quararex.woa.DeviceUtils;
import com.quararex.woa.WoaLog;
import com.quararex.woa.HttpRequestHelper;
import com.quararex.woa.AppConfig;
import com.quararex.woa.CountryData;
import com.quararex.woa.EventReporter;
import com.quararex.woa.ClearAutoLoginTask;
import com.quararex.woa.BindAccountTask;
import com.quararex.woa.ValidateCodeLoginTask;
import com.quararex.woa.PwdLoginTask;
import com.quararex.woa.MobileLoginCallBackWrapper;
import com.quararex.woa.InitTask;
import com.quararex.woa.FastLoginCallBackWrapper;
import com.quararex.woa.UsernameRegisterTask;
import com.quararex.woa.ChkSmsInterceptTask;
import com.quararex.woa.ReportMessage;
import com.quararex.woa.CustomMobileLoginTask;
import com.quararex.woa.ApiResult;
import com.quararex.woa.AutoLoginRunner;
import com.quararex.woa.FastLoginRunner;
import com.quararex.woa.SetFcmTask;
import com.quararex.woa.EnvConfig;
import com.quararex.woa.PrefsStore;
import com.quararex.woa.ExpLoginCallBackWrapper;
import com.quararex.woa.MobileLoginTask;
import com.quararex.woa.VarControlTools;
import com.quararex.woa.StringUtils;
import com.quararex.woa.CustomMobileLoginCallBackAdapter;
import com.quararex.woa.AutoLoginCallBackAdapter;
import com.quararex.woa.PtLoginService;
import com.quararex.woa.ExpLoginTask;
import com.quararex.woa.AutoTestReporter;
import com.quararex.youni.dualsim.DualSimAgent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class OpenAPI {
    
    /**
     * Splits the URL into authority, path and query and passes them to HttpRequestHelper.request.
     * A malformed URL is only logged, so the request still goes out with empty host, path and
     * params. URL.getQuery returns null when there is no query, so params can be null. The caller
     * gets the response text only for a non-null result with code 0, and an empty string in every
     * other case.
     */
    public static String httpGet(Context ctx, String urlStr, String defVal) {
        String host = "";
        String path = "";
        String params = "";
    
        URL url;
        try {
            url = new URL(urlStr);
            host = url.getAuthority();
            path = url.getPath();
            params = url.getQuery();
        } catch (MalformedURLException e) {
            Log.e("OpenAPI", "parse url[" + urlStr + "] exception: ", e);
        }
        
        String ret = "";
        
        ApiResult res = HttpRequestHelper.request(ctx, host, path, params, defVal);
        if (res != null && res.getCode() == 0) {// 只在正确返回时才传回结果
            ret = res.getResponse();
        }
        
        return ret;
    }
    
    public static void setSaveToSD(boolean b) {
        PrefsStore.setSaveToSd(b);
    }
    
    public static void setGetIsNetworkAvailable(boolean b) {
        DeviceUtils.setNetworkAvailable(b);
    }
    
    /**
     * The stored value is a fixed eight-character prefix followed by the key; for example, key
     * "abc" is saved as "12345678abc".
     */
    public static void saveSessionKey(Context ctx, String key) {
        PrefsStore.saveSessionKey(ctx, "12345678" + key);
    }
    
    public static void saveMobile(Context ctx, String mobileNum) {
        PrefsStore.saveMobile(ctx, mobileNum);
    }
    
    /**
     * Hardware dual-SIM support reported by DualSimAgent wins. Only when it is absent does the
     * stored dual-card preference decide.
     */
    public static boolean isDualCard(Context ctx) {
        DualSimAgent agent = new DualSimAgent(ctx.getApplicationContext());
        if (agent.isSupportedDualSim())
            return true;
        
        return PrefsStore.isDualCardEnabled(ctx);
    }
    
    /**
     * Returns the serial numbers of slots 0 and 1 in that order, or null when the device does not
     * support dual SIM. Callers must handle null.
     */
    public static String[] getDualCardInfo(Context ctx) {
        DualSimAgent agent = new DualSimAgent(ctx.getApplicationContext());
        if (agent.isSupportedDualSim()) {
            String[] serialNums = new String[2];
            serialNums[0] = agent.getSimSerialNumber(0);
            serialNums[1] = agent.getSimSerialNumber(1);
            
            return serialNums;
        }
        return null;
    }
    
    /**
     * The flag is stored as the string "1" or "0", not as a boolean.
     */
    public static void setFastCallBack(Context ctx, boolean isFastCallBack){
        if (isFastCallBack) {
            PrefsStore.setFastCallBackFlag(ctx, "1");
        } else {
            PrefsStore.setFastCallBackFlag(ctx, "0");
        }
    }
    
    public static void setAppId(String strValue){
        AppConfig.setAppId(strValue);
    }

    public static void setAreaId(String strValue){
        AppConfig.setApiVersion(strValue);
    }

    public static void setChannelId(String strValue){
        AppConfig.setChannelId(strValue);
    }

    public static void setProductId(String strValue){
    	AppConfig.setProductId(strValue);
    }
    
    // 判断sim卡是否可以支持发送短信
    public static boolean canSendSms(Context ctx) {
        try {
            // All four checks must pass for a true result: a stored mobile number, a SIM present,
            // a China network, and either SimUtil.isChinaMobile or SimUtil.isChineseSim. The first
            // check that fails returns false.
            if (StringUtils.isBlank(PrefsStore.getStoredMobile(ctx))) {// preference中没有纪录手机号
                return false;
            } 
    
            if (!SimUtil.hasSim(ctx)) {// 无Sim卡
                return false;
            } 
    
            if (!SimUtil.isChinaNetwork(ctx)) {// 非中国网络
                return false;
            }
    
            if (!SimUtil.isChinaMobile(ctx) && !SimUtil.isChineseSim(ctx))
                return false;
            
        } catch (Exception e) {
            WoaLog.errorWithThrowable("OpenAPI", "e", e);
            return true;
        }
        return true;
    }
    
    /**
     * True when either an account or a login state is stored. Either one alone is enough.
     */
    public static boolean canAutoLogin(Context ctx) {
        if (VarControlTools.hasAccount(ctx) || VarControlTools.hasLoginState(ctx)) {
            return true;
        } 
    
        return false;
    }
    
    // 判断是否需要发送短信
    public static boolean needSendSms(Context ctx) {
        try {
            // Returns false as soon as any stored credential is found: a login state, a session id
            // together with a token, or a login name. A session id without a token does not count.
            // Only when none of these exist is an SMS needed.
            if (VarControlTools.hasLoginState(ctx)) {
                return false;
            } 
    
            if (!StringUtils.isBlank(PrefsStore.getStoredSessionId(ctx))
                && !StringUtils.isBlank(PrefsStore.getStoredToken(ctx))) {
                return false;
            } 
    
            if (!StringUtils.isBlank(PrefsStore.getStoredLoginName(ctx)))
                return false;
            
            return true;
        } catch (Exception e) {
            return StringUtils.isBlank(PrefsStore.fallbackValue);
        }
    }
    
    /**
     * Must run before the login, registration and account methods. markConfigLoaded is what their
     * isConfigLoaded guard checks, so until then they answer -10801099, or for loginFeedBack and
     * clearAutoLoginData, do nothing. AppConfig is initialised before InitTask is created and
     * started.
     */
    public static void init(Context ctx) {
        
        VarControlTools.markConfigLoaded();
        VarControlTools.refreshStartTime();

        AppConfig.initialize(ctx);
        InitTask initTask = new InitTask(ctx);
        initTask.execute(new String[0]);
    }
    
    /**
     * Does the same as init(ctx), and also remembers a valid card choice and reports event 10
     * after InitTask has been started.
     */
    public static void init(Context ctx, int cardIndex) {
        
        VarControlTools.markConfigLoaded();
        VarControlTools.refreshStartTime();
        
        AppConfig.initialize(ctx);
        // 0或1时记住选卡
        if (cardIndex >= 0 && cardIndex <= 1) {
            // The index is stored as a string, so 1 becomes "1". Any other index, such as -1 or 2,
            // leaves an earlier stored choice in place rather than clearing it.
            PrefsStore.putPref(ctx, "key_selected_card", cardIndex + "", true, true);
        }
        
        InitTask initTask = new InitTask(ctx);
        initTask.execute(new String[0]);
        EventReporter.report(ctx, new ReportMessage(ctx, 10,
            "0", 0L, 0, 0L, 1));
    }
    
    /**
     * Takes the app's own verdict on a login. Before init it returns silently. Otherwise it logs
     * with the token masked as "***", records the call for AutoTestReporter, and then, depending
     * on the loginStatus left by the last login call, sends an event and starts LoginFeedbackTask
     * with that status.
     */
    public static void loginFeedBack(Context context, boolean isOK,  int code, String token) {
        if (!VarControlTools.isConfigLoaded())
            return;
        
        WoaLog.info("OpenAPI", "loginFeedBack " + isOK + " " + code + " "
            + (token == null ? null : "***"));

        AutoTestReporter.reportLogin(AutoTestReporter.loginTypeOverride,
            AutoTestReporter.loginFeedBackAction, false, new String[] { "ctx", AutoTestReporter.isOkKey, AutoTestReporter.resultCodeKey,
            AutoTestReporter.tokenKey }, new Object[] { context, isOK, code, token });



        // Statuses 10, 70, 80 and 90 stop here, after the log and test report but before any event
        // or task. No login method in this class sets any of these four values.
        switch (VarControlTools.loginStatus) {
            case 10:
            case 70:
            case 80:
            case 90:
                return;
        }

        // Counts milliseconds since the last refreshStartTime call. For example, a start time set
        // 2500 ms ago gives a timeCost of 2500. The event's start time and the task both use the
        // same loginStatus read here.
        long timeCost = new Date().getTime() - VarControlTools.startTime.getTime();
        EventReporter.report(context, new ReportMessage(context, VarControlTools.loginStatus,
            "199", VarControlTools.startTime.getTime(), code,
            timeCost, token));

        LoginFeedbackTask task = new LoginFeedbackTask(context, isOK, code, token,
            VarControlTools.loginStatus);
        task.execute(new String[0]);
    }
    
    /**
     * Sets status 45, restarts the clock and starts ExpLoginTask. It does not check the network,
     * unlike simLogin and mobileLogin.
     */
    public static void expLogin(ExpLoginCallBack callBack, boolean needUI, Context ctx,
                                String attributes) {

        if (callBack == null)
            return;

        AutoTestReporter.reportLogin(AutoTestReporter.expLoginType, AutoTestReporter.initAction,
            needUI, new String[] { "callBack", "needUI",
            "ctx", "attributes" }, new Object[] { callBack, needUI,
            ctx, attributes });

        // Reassigning the parameter means every later callBack call, including the early
        // not-initialised error, goes through ExpLoginCallBackWrapper.
        callBack = new ExpLoginCallBackWrapper(callBack);
        
        if (!VarControlTools.isConfigLoaded()){
            callBack.callBack(-10801099, getStatusText(-10801099),null);
            return;
        }

        VarControlTools.loginStatus = 45;
        VarControlTools.refreshStartTime();

        ExpLoginTask expLoginTask = new ExpLoginTask(ctx, needUI, callBack, attributes);
        expLoginTask.execute(new String[0]);
    }
    
    public static void simLogin(MobileLoginCallBack callBack, boolean needUI, Context ctx,
                                String attributes) {
        
        if (callBack == null)
            return;
        
        AutoTestReporter.reportLogin(AutoTestReporter.getMobileSessionIdType,
            AutoTestReporter.initAction, needUI, new String[] { "callBack",
                "needUI", "ctx", "attributes" },
            new Object[] { callBack, needUI, ctx, attributes });
        
        callBack = new MobileLoginCallBackWrapper(callBack);

        if (!VarControlTools.isConfigLoaded()) {
             callBack.callBack(-10801099, getStatusText(-10801099),null);
             return;
         }

        // On the no-network path, neither loginStatus nor the start time is changed, so
        // loginFeedBack would still see the previous login's values.
        String netWorkStatus = DeviceUtils.getNetworkType(ctx);
        // 无网络时根据设备状态返回不同错误
        if (StringUtils.isBlank(netWorkStatus)) {
            if (DeviceUtils.isAirplaneMode(ctx)) {
                callBack.callBack(-10801309,getStatusText(-10801309),null);
            } else {
                callBack.callBack(-10801303, getStatusText(-10801303),null);
            } 

            return;
        }

        // Status 39 marks a SIM login. The final true argument to MobileLoginTask is what sets
        // this path apart from mobileLogin.
        VarControlTools.loginStatus = 39;
        VarControlTools.refreshStartTime();

        MobileLoginTask smsLoginTask = new MobileLoginTask(ctx, callBack, needUI, true, attributes);
        smsLoginTask.execute(new String[0]);
    }
    
    /**
     * Runs the same checks as simLogin, but keeps an existing status 15 and passes false as
     * MobileLoginTask's fourth argument.
     */
    public static void mobileLogin(MobileLoginCallBack callBack, boolean needUI, Context ctx,
                                   String attributes) {
        
        if (callBack == null)
            return;
        
        AutoTestReporter.reportLogin(AutoTestReporter.mobileLoginType, AutoTestReporter.initAction,
            needUI, new String[] { "callBack", "needUI",
                "ctx", "attributes" }, new Object[] { callBack,
                needUI, ctx, attributes });

        callBack = new MobileLoginCallBackWrapper(callBack);

        if (!VarControlTools.isConfigLoaded()) {
            callBack.callBack(-10801099,getStatusText(-10801099),null);
            return;
         }

        String netWorkStatus = DeviceUtils.getNetworkType(ctx);
        // 无网络时根据设备状态返回不同错误
        if (StringUtils.isBlank(netWorkStatus)) {
            if (DeviceUtils.isAirplaneMode(ctx)) {
                callBack.callBack(-10801309, getStatusText(-10801309),null);
            } else {
                callBack.callBack(-10801303,getStatusText(-10801303),null);
            } 
            return;
        }

        // A status of 15, which fastLogin sets, is kept together with its start time. Any other
        // status is replaced by 33 and the clock restarts.
        if (VarControlTools.loginStatus != 15) {
            VarControlTools.loginStatus = 33;
            VarControlTools.refreshStartTime();
        }

        MobileLoginTask smsLoginTask = new MobileLoginTask(ctx, callBack, needUI, false, attributes);
        smsLoginTask.execute(new String[0]);
    }
    
    /**
     * Binds without UI: needUI is always false and needBind true.
     */
    public static void customMobileBind(CustomMobileLoginCallBack callBack, String mobile,
                                        Context ctx, String attributes) {
        loginWithCustomMobile(callBack, mobile, false, ctx, true, attributes);
    }
    
    /**
     * Logs in with the caller's needUI and needBind false.
     */
    public static void customMobileLogin(CustomMobileLoginCallBack callBack, String mobile,
                                         boolean needUI, Context ctx, String attributes) {
        loginWithCustomMobile(callBack, mobile, needUI, ctx, false, attributes);
    }

    private static void loginWithCustomMobile(CustomMobileLoginCallBack callBack, String mobile,
                                              boolean needUI, Context ctx, boolean needBind,
                                              String attributes) {
        // Unlike most entry points, it reports to AutoTestReporter before the null-callback check,
        // so a call with a null callback is still recorded.
        AutoTestReporter.reportLogin(AutoTestReporter.customMobileLoginType,
            AutoTestReporter.initAction, needUI, new String[] { "callBack",
                "mobileNum", "needUI", "ctx",
                "attributes" }, new Object[] { callBack, mobile, needUI, ctx,
                attributes });

        if (callBack == null)
            return;

        callBack = new CustomMobileLoginCallBackAdapter(callBack);

        if (!VarControlTools.isConfigLoaded()) {
            callBack
                .callBack(-10801099, getStatusText(-10801099), null, null);
            return;
        }

        // Keeps an existing status 15. Otherwise a bind sets 63 and a plain login sets 60, and
        // only then is the clock restarted.
        if (VarControlTools.loginStatus != 15) {
            if (needBind) {
                VarControlTools.loginStatus = 63;
            } else {
                VarControlTools.loginStatus = 60;
            } 

            VarControlTools.refreshStartTime();
        }
        
        PrefsStore.getStoredMobile(ctx);

        CustomMobileLoginTask task = new CustomMobileLoginTask(callBack, ctx, needUI, mobile,
            needBind, attributes);
        task.execute(new String[0]);
    }
    
    /**
     * Maps each row's column 0 to a Country built from columns 1, 0, 2, 3 and 4 in constructor
     * order. The key therefore equals the Country's cnName, and column 1 becomes its code.
     * LinkedHashMap keeps the table's row order. A repeated key replaces the earlier value but
     * keeps its first position. Each row needs at least five columns.
     */
    public static Map getCountryCodes(Context ctx) {
        Map countryCodeList = new LinkedHashMap(0);
        for (int j = 0; j < CountryData.countries.length; j++) {
            countryCodeList
                .put(CountryData.countries[j][0], new Country(CountryData.countries[j][1],
                    CountryData.countries[j][0], CountryData.countries[j][2],
                    CountryData.countries[j][3], CountryData.countries[j][4]));
        }

        return countryCodeList;

    }

    /**
     * Binds without UI: needUI is always false and needBind true.
     */
    public static void validateCodeBind(CustomMobileLoginCallBack callBack, String mobile, String code,
                                        Context ctx) {
        loginWithValidateCode(callBack, mobile, code, ctx, false, true);
    }
    
     /**
      * Logs in with the caller's needUI and needBind false.
      */
     public static void validateCodeLogin(CustomMobileLoginCallBack callBack, String mobile, String code,
                                          Context ctx, boolean needUI) {
         loginWithValidateCode(callBack, mobile, code, ctx, needUI, false);
     }
    
    private static void loginWithValidateCode(CustomMobileLoginCallBack callBack, String mobile,
                                              String code, Context ctx, boolean needUI,
                                              boolean needBind) {
        // As in loginWithCustomMobile, the test report comes before the null-callback check. Here
        // mobile is recorded under the key "uuid".
        AutoTestReporter.reportLogin(AutoTestReporter.validateCodeLoginType,
            AutoTestReporter.initAction, needUI, new String[] { "callBack",
                "ctx", "uuid", "validateCode",
                "needUI" }, new Object[] { callBack, ctx , mobile, code, needUI });

        if (callBack == null)
            return;

        callBack = new CustomMobileLoginCallBackAdapter(callBack);

        if (!VarControlTools.isConfigLoaded()) {
            callBack
                .callBack(-10801099, getStatusText(-10801099), null, null);
            return;
        }

        // Applies the same 15/63/60 status rule as loginWithCustomMobile.
        if (VarControlTools.loginStatus != 15) {
            if (needBind) {
                VarControlTools.loginStatus = 63;
            } else {
                VarControlTools.loginStatus = 60;
            } 
        }
        // The task takes code before mobile, the reverse of this method's parameter order. Keep
        // that in mind when changing either signature.
        ValidateCodeLoginTask task = new ValidateCodeLoginTask(ctx, needUI, code, mobile, callBack, needBind);
        task.execute(new String[0]);
    }
    
    /**
     * Uses the shared auto-login path with both the password and mobile flags set to true.
     */
    public static void autoLogin(AutoLoginCallBack callback, boolean needUI, Context ctx,
                                 String attributes) {
        AutoTestReporter.reportLogin(AutoTestReporter.autoLoginType, AutoTestReporter.initAction,
            needUI, new String[] { "callBack", "needUI",
                "ctx", "attributes" }, new Object[] { callback,
                needUI, ctx, attributes });
        loginWithAutoLogin(callback, needUI, ctx, attributes, true, true);
    }

    /**
     * The current app id must be read with loadAppId and saved via setOptionalValue before
     * setAppId overrides it. Swapping the two lines would save the custom id instead.
     */
    public static void autoLogin(AutoLoginCallBack callback, boolean needUI, String customAppID,
                                 Context ctx, String attributes) {
        AutoTestReporter.reportLogin(AutoTestReporter.autoLoginType, AutoTestReporter.initAction,
            needUI, new String[] { "callBack", "needUI",
                "ctx", "attributes" }, new Object[] { callback,
                needUI, ctx, attributes });
        AppConfig.setOptionalValue(AppConfig.loadAppId(ctx));// 记录外用appid
        AppConfig.setAppId(customAppID);// 临时替换appid
        loginWithAutoLogin(callback, needUI, ctx, attributes, true, true);
    }

    /**
     * Uses the shared auto-login path with the password flag false and the mobile flag true.
     */
    public static void mobileAutoLogin(AutoLoginCallBack callback, boolean needUI, Context ctx,
                                 String attributes) {
        AutoTestReporter.reportLogin(AutoTestReporter.mobileAutoLoginType, AutoTestReporter.initAction,
            needUI, new String[] { "callBack", "needUI",
                "ctx", "attributes" }, new Object[] { callback,
                needUI, ctx, attributes });
        loginWithAutoLogin(callback, needUI, ctx, attributes, false, true);
    }

    /**
     * Saves and overrides the app id in the same way as the customAppID overload of autoLogin,
     * then takes the mobile-only path.
     */
    public static void mobileAutoLogin(AutoLoginCallBack callback, boolean needUI, String customAppID,
                                 Context ctx, String attributes) {
        AutoTestReporter.reportLogin(AutoTestReporter.autoLoginType, AutoTestReporter.initAction,
            needUI, new String[] { "callBack", "needUI",
                "ctx", "attributes" }, new Object[] { callback,
                needUI, ctx, attributes });
        AppConfig.setOptionalValue(AppConfig.loadAppId(ctx));// 记录外用appid
        AppConfig.setAppId(customAppID);// 临时替换appid
        loginWithAutoLogin(callback, needUI, ctx, attributes, false, true);
    }

    /**
     * Uses the shared auto-login path with the password flag true and the mobile flag false.
     */
    public static void pwdAutoLogin(AutoLoginCallBack callback, boolean needUI, Context ctx,
                                 String attributes) {
        AutoTestReporter.reportLogin(AutoTestReporter.mobileAutoLoginType, AutoTestReporter.initAction,
            needUI, new String[] { "callBack", "needUI",
                "ctx", "attributes" }, new Object[] { callback,
                needUI, ctx, attributes });
        loginWithAutoLogin(callback, needUI, ctx, attributes, true, false);
    }

    /**
     * isPwd and isMobile come from the public wrappers: autoLogin passes true/true,
     * mobileAutoLogin false/true and pwdAutoLogin true/false.
     */
    private static void loginWithAutoLogin(AutoLoginCallBack callback, boolean needUI, Context ctx,
                                           String attributes, boolean isPwd, boolean isMobile) {

        if (callback == null)
            return;

        callback = new AutoLoginCallBackAdapter(callback);
        
        if (!VarControlTools.isConfigLoaded()) {
            callback.callBack(-10801099, getStatusText(-10801099), null);
            return;
        }

        // An existing status 15 is kept along with its start time. Any other status becomes 40 and
        // the clock restarts.
        if (VarControlTools.loginStatus != 15) {
            VarControlTools.loginStatus = 40;
            VarControlTools.refreshStartTime();
        }

        // AutoLoginRunner runs on a new plain Thread rather than through an execute call like the
        // task-based paths, so each call starts its own thread.
        Thread thread = new Thread(new AutoLoginRunner(ctx, isPwd, callback, needUI, attributes, isMobile));
        thread.start();
    }
    
    /**
     * Unlike the mobile, custom and auto logins, it always restarts the clock and sets status 15.
     * Those methods then leave that status and start time in place. It checks the network like
     * mobileLogin, and its wrapper answers with four-argument errors.
     */
    public static void fastLogin(FastLoginCallBack callback, boolean needUI, int mobileLoginTimes,
                                 boolean tryCustomMobileLogin, boolean showRegs, Context ctx,
                                 String attributes) {
        AutoTestReporter.reportLogin(AutoTestReporter.fastLoginType, AutoTestReporter.initAction,
            needUI, new String[] { "callBack", "needUI",
                "tryMobileLoginTimes", "tryCustomMobileLogin",
                "showCountryList", "ctx", "attributes" },
            new Object[] { callback, needUI, mobileLoginTimes, tryCustomMobileLogin, showRegs, ctx,
                attributes });
        if (callback == null)
            return;
        
        FastLoginCallBackWrapper wrapper = new FastLoginCallBackWrapper(callback);

        if (!VarControlTools.isConfigLoaded()) {
            wrapper.callBack(-10801099,  getStatusText(-10801099), null,null);
            return;
        }

        String netWorkStatus = DeviceUtils.getNetworkType(ctx);
        // 无网络时根据设备状态返回不同错误
        if (StringUtils.isBlank(netWorkStatus)) {
            if (DeviceUtils.isAirplaneMode(ctx)) {
                wrapper.callBack(-10801309, getStatusText(-10801309),null,null);
            } else {
                wrapper.callBack(-10801303, getStatusText(-10801303),null,null);
            } 
            return;
        }
            
        VarControlTools.refreshStartTime();
        VarControlTools.loginStatus = 15;

        Thread thread = new Thread(new FastLoginRunner(ctx, tryCustomMobileLogin, wrapper, needUI,
            showRegs, attributes));
        thread.start();
    }
    
    /**
     * Sets status 50, restarts the clock, and runs PwdLoginTask with both mode flags false. The
     * task uses a PtLoginService built from the login name and password with the caller's
     * attributes.
     */
    public static void pwdLogin(PwdLoginCallBack callback, String loginName, String password,
                                boolean isAutoLogin, boolean needUI, Context ctx, String attributes) {

        AutoTestReporter.reportLogin(AutoTestReporter.pwdLoginType, AutoTestReporter.initAction,
            needUI, new String[] { "callBack", "ctx",
                "attributes", "userId", "password",
                "autologin", "needUI" }, new Object[] { callback, ctx,
                attributes, loginName, password, isAutoLogin, needUI });
        if (callback == null)
            return;

        PwdLoginCallBackWrapper wrapper = new PwdLoginCallBackWrapper(callback);

        if (!VarControlTools.isConfigLoaded()) {
            wrapper.callBack(-10801099, getStatusText(-10801099),null);
            return;
        }

        VarControlTools.refreshStartTime();
        VarControlTools.loginStatus = 50;

        String mobileNum = PrefsStore.getStoredMobile(ctx);
        // 登陆名密码登陆
        PtLoginService ptLoginService = new PtLoginService(loginName, password, needUI, ctx,
            attributes, isAutoLogin, false, false);
        PwdLoginTask regLogin = new PwdLoginTask(ctx, needUI, wrapper, false, false, isAutoLogin,
            ptLoginService);
        regLogin.execute(new String[0]);
    }
      
    /**
     * The password is an array. It is joined with arrayToString only for the test report, while
     * PtLoginService receives the array itself. PwdLoginTask gets its first mode flag true.
     */
    public static void eCardLogin(PwdLoginCallBack callback, String username, String[] password, Context ctx,
                                   boolean needUI, boolean isAutoLogin) {

        AutoTestReporter.reportLogin(AutoTestReporter.eCardLoginType, AutoTestReporter.initAction,
                needUI, new String[] { "callBack", "ctx", "guid",
                    "password", "autologin", "needUI" },
                new Object[] { callback, ctx, username, StringUtils.arrayToString(password), isAutoLogin, needUI });
        if (callback == null)
            return;

        PwdLoginCallBackWrapper wrapper = new PwdLoginCallBackWrapper(callback);
        
        if (!VarControlTools.isConfigLoaded()) {
            wrapper.callBack(-10801099, getStatusText(-10801099),null);
            return;
        }

        // Attributes are fixed to an empty string here rather than taken from the caller.
        PtLoginService ptLoginService = new PtLoginService(username, password, needUI, ctx, "",
                isAutoLogin);
        PwdLoginTask regLogin = new PwdLoginTask(ctx, needUI, wrapper, true, false, isAutoLogin, ptLoginService);

        regLogin.execute(new String[0]);
    }

    /**
     * Passes the dynamic password as a single string and sets PwdLoginTask's second mode flag to
     * true.
     */
    public static void eKeyLogin(PwdLoginCallBack callback, String username, String dynamicPsw, Context ctx,
                                  boolean needUI, boolean isAutoLogin) {

        AutoTestReporter.reportLogin(AutoTestReporter.eKeyLoginType, AutoTestReporter.initAction,
                needUI, new String[] { "callBack", "ctx", "guid",
                    "password", "autologin", "needUI" },
                new Object[] { callback, ctx, username, dynamicPsw, isAutoLogin, needUI });
        if (callback == null)
            return;

        PwdLoginCallBackWrapper wrapper = new PwdLoginCallBackWrapper(callback);

        if (!VarControlTools.isConfigLoaded()) {
            wrapper.callBack(-10801099, getStatusText(-10801099),null);
            return;
        }

        PtLoginService ptLoginService = new PtLoginService(username, dynamicPsw, needUI, ctx, "",
                isAutoLogin);
        PwdLoginTask regLogin = new PwdLoginTask(ctx, needUI, wrapper, false, true, isAutoLogin, ptLoginService);

        regLogin.execute(new String[0]);
    }

    /**
     * Uses the same task flags as eKeyLogin. The difference is the extra true passed to
     * PtLoginService with the combined password-and-code string.
     */
    public static void pwdVerifyCodeLogin(PwdLoginCallBack callback, String username, String pwdAndCode, Context ctx,
                                           boolean needUI, boolean isAutoLogin) {

        AutoTestReporter.reportLogin(AutoTestReporter.ptVerifyCodeLoginType, AutoTestReporter.initAction,
                needUI, new String[] { "callBack", "ctx", "guid",
                    "code", "autologin", "needUI" },
                new Object[] { callback, ctx, username, pwdAndCode, isAutoLogin, needUI });
        if (callback == null)
            return;

        PwdLoginCallBackWrapper wrapper = new PwdLoginCallBackWrapper(callback);

        if (!VarControlTools.isConfigLoaded()) {
            wrapper.callBack(-10801099, getStatusText(-10801099),null);
            return;
        }

        PtLoginService ptLoginService = new PtLoginService(username, pwdAndCode, needUI, ctx, "",
                isAutoLogin, true);
        PwdLoginTask regLogin = new PwdLoginTask(ctx, needUI, wrapper, false, true, isAutoLogin, ptLoginService);

        regLogin.execute(new String[0]);
    }

    /**
     * Does nothing before init. Otherwise it starts ClearAutoLoginTask and reports event 65 with a
     * code for the kind of stored login found.
     */
    public static void clearAutoLoginData(Context ctx) {
        if (!VarControlTools.isConfigLoaded())
            return;
        
        ClearAutoLoginTask clearTask = new ClearAutoLoginTask(ctx);
        clearTask.execute(new String[0]);

        // The first match wins: an account gives 1, otherwise a login state gives 2, otherwise a
        // stored session gives 3, and none gives -1. For example, with both an account and a
        // session stored, 1 is reported.
        int loginType = -1;
        if (VarControlTools.hasAccount(ctx)) {
            loginType = 1;
        } else if (VarControlTools.hasLoginState(ctx)) {
            loginType = 2;
        } else if (VarControlTools.hasStoredSession(ctx)) {
            loginType = 3;
        } 

        EventReporter.report(ctx, new ReportMessage(ctx, 65,
            "0", System.currentTimeMillis(), loginType, 0L,
            0));
    }

    /**
     * Clears the mobile session id, token and number without the init check that
     * clearAutoLoginData has.
     */
    public static void clearMobileLoginData(Context ctx) {
        PrefsStore.clearMobileSessionId(ctx);
        PrefsStore.clearMobileToken(ctx);
        PrefsStore.clearMobileNum(ctx);
    }

    /**
     * Also removes the SndaID entry that saveUserId writes, so getUserId has nothing left to
     * decrypt afterwards.
     */
    public static void clearPwdLoginData(Context ctx) {
        PrefsStore.clearPwdSession(ctx);
        PrefsStore.removePref(ctx, "SndaID", true, true);
    }
    
    /**
     * Returns the "pt" preference as stored. A missing value becomes an empty string, so callers
     * never receive null.
     */
    public static String getUserName(Context ctx) {
        String pt = PrefsStore.getPref(ctx, "pt");
        if (pt == null)
            pt = "";
        
        return pt;
   }

    /**
     * The loginUrl argument is what gets encrypted and stored under SndaID. getUserId reverses it
     * with the matching decrypt call, and both calls pass null as the second argument.
     */
    public static void saveUserId(String loginUrl, Context ctx) {
        PrefsStore.putPref(ctx, "SndaID", CryptoUtils.encryptWithSession(loginUrl, null, ctx), true,
                true);
    }

    public static String getUserId(Context ctx) {
        String userIdEnc = PrefsStore.getEncryptedPref(ctx, "SndaID", true);
        String userId = CryptoUtils.decryptWithSession(userIdEnc, null, ctx);

        return userId;
    }

    /**
     * Checks run in this order: a null callback returns silently, a missing context or blank
     * username or password gives -10801023, and then the init guard gives -10801099. Input errors
     * are therefore reported even before init. The callback is used unwrapped, and only the start
     * time is reset.
     */
    public static void userNameRegister(UsernameRegisterCallBack callback, String username, String password,
                                        Context ctx, String attributes) {
        if (callback == null)
            return;

        if (ctx == null || StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
            callback.callBack(-10801023, getStatusText(-10801023), null, null);
            return;
        }

        if (!VarControlTools.isConfigLoaded()) {
            callback.callBack(-10801099, getStatusText(-10801099), null, null);
            return;
        }

        VarControlTools.refreshStartTime();
        UsernameRegisterTask urt = new UsernameRegisterTask(callback, username, password, ctx,
            attributes);
        urt.execute(new String[0]);
    }

    public static void userNameExists(UsernameExistsCallBack callback, String username,
                                      Context ctx, String attributes) {
        if (callback == null)
            return;

        // Error replies echo the username and attributes back with exists set to false.
        if (ctx == null || StringUtils.isBlank(username)) {
            callback.callBack(-10801023, getStatusText(-10801023),
                username, false, attributes);
            return;
        }

        if (!VarControlTools.isConfigLoaded()) {
            callback.callBack(-10801099, getStatusText(-10801099),
                username, false, attributes);
            return;
        }

        VarControlTools.refreshStartTime();
        UsernameExistTask uet = new UsernameExistTask(callback, username, ctx, attributes);
        uet.execute(new String[0]);
    }

    /**
     * Looks up EnvConfig.statusMessages by the code. An unknown code yields an empty string.
     */
    public static String getStatusText(int code) {
        if (EnvConfig.statusMessages.containsKey(code)) {
            return (String) EnvConfig.statusMessages.get(code);
        } 
        return "";
    }

    public static String getVersion() {
        return "2.5.1";
    }
    
    /**
     * Starts ChkSmsInterceptTask directly, with none of the null-callback or init checks the other
     * task-starting methods have.
     */
    public static void chkSmsIntercept(ChkSmsInterceptCallback chkSmsInterceptCb, Context ctx) {
        ChkSmsInterceptTask task = new ChkSmsInterceptTask(chkSmsInterceptCb, ctx);
        task.execute(new String[0]);
    }
    
    public static String getCountryCode(Context ctx) {
        return SimUtil.getCountryCode(ctx);
    }
    
    /**
     * Checks inputs in the same order as userNameRegister, but answers through two-argument
     * callbacks.
     */
    public static void changePassword(CallBack callBack, String loginName, String password, Context context,
                                      String attributes) {

        if (callBack == null)
            return;

        if (context == null || StringUtils.isBlank(loginName) || StringUtils.isBlank(password)) {
            callBack.callBack(-10801023, getStatusText(-10801023));
            return;
        }

        if (!VarControlTools.isConfigLoaded()) {
            callBack.callBack(-10801099, getStatusText(-10801099));
            return;
        }

        VarControlTools.refreshStartTime();
        ChangePwdTask cpt = new ChangePwdTask(callBack, loginName, password, context, attributes);
        cpt.execute(new String[0]);
    }

    /**
     * Shares changePassword's checks; only the task it starts differs.
     */
    public static void bindAccount(CallBack callBack, String loginName, String password, Context context,
                                   String attributes) {
        if (callBack == null)
            return;

        if (context == null || StringUtils.isBlank(loginName) || StringUtils.isBlank(password)) {
            callBack.callBack(-10801023, getStatusText(-10801023));
            return;
        }

        if (!VarControlTools.isConfigLoaded()) {
            callBack.callBack(-10801099, getStatusText(-10801099));
            return;
        }

        VarControlTools.refreshStartTime();
        BindAccountTask at = new BindAccountTask(callBack, loginName, password, context, attributes);
        at.execute(new String[0]);
    }

     public static void setFCM(CallBack callBack, String session, String phoneNum, String cardNo, Context context,
                                      String attributes) {

        if (callBack == null)
            return;

        // The session, card number and phone number must all be non-blank. SetFcmTask takes cardNo
        // before phoneNum, the reverse of this method's order.
        if (context == null || StringUtils.isBlank(session) || StringUtils.isBlank(cardNo)|| StringUtils.isBlank(phoneNum)) {
            callBack.callBack(-10801023, getStatusText(-10801023));
            return;
        }

        if (!VarControlTools.isConfigLoaded()) {
            callBack.callBack(-10801099, getStatusText(-10801099));
            return;
        }

        VarControlTools.refreshStartTime();
        SetFcmTask cpt = new SetFcmTask(callBack, session, cardNo, phoneNum , context, attributes);
        cpt.execute(new String[0]);
    }

    // 供UI打开浏览器进入下载地址
    public static void downloadApp(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
            .parse("http://download.example/a/"));
        // Prefers the stock browser activity; where it is not installed, any browser opens the link.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // setComponent(null) clears the class name so the system picks any activity that
            // handles the view intent. If none exists, this second call throws and the report
            // below is skipped.
            ctx.startActivity(intent.setComponent(null));
        }

        // Event 11 is reported only after one of the two starts has succeeded.
        EventReporter.report(ctx, new ReportMessage(ctx, 11,
            "0", 0L, 0, 0L, 1));
    }
    
    /**
     * 供UI进行我的ak操作
     * 
     * @return 0 成功，否则为错误码
     */
    public static int appFunction(Context ctx, String nameStr) {
        Object pi = null;

        try {
        	
        	// The lookup throws when the named package is not installed, which returns -10801810
        	// before any activity is started.
        	ctx.getPackageManager().getApplicationInfo("com.sdo.sdaccountkey", 
        			8192);
        } catch (Exception e) {
            return -10801810;
        }
            
        if (pi == null) {
            try {        
                Intent intent = new Intent("AkOpenApiUIActivity");
                // The extra holds "ak_openapi_ui_" plus nameStr; for example, "x" gives
                // "ak_openapi_ui_x". Event 12 is reported with nameStr only after startActivity
                // returns. Any exception in this block returns -10801820.
                intent.putExtra("nameUI", "ak_openapi_ui_" + nameStr);
                ctx.startActivity(intent);
                
                EventReporter.report(ctx, new ReportMessage(ctx, 12, nameStr, 0L, 0, 0L, 1));
            } catch (Exception e1) {
                return -10801820;
            } 
        }
        
        return 0;
    }
}
