package com.quararex.woa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quararex.woa.android.callback.CustomMobileLoginCallBack;

import java.util.Date;

public class ValidateCodeLoginTask extends BaseTask {

    private Context context;

    String sessionId;

    String code;

    private String phone;

    CustomMobileLoginCallBack callback;

    private ReportMessage postLoginReport = null;
    private ReportMessage preLoginReport = null;

    private Handler handler;

    private boolean autoLogin;

    public ValidateCodeLoginTask(Context context, boolean phoneProtect, String phone,
            String code, CustomMobileLoginCallBack callback, boolean autoLogin) {
        this.context = context;
        this.phone = phone;
        this.code = code;
        this.callback = callback;
        this.autoLogin = autoLogin;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ApiResult2 doLogin(String... args) {
        if (!LoginThrottle.tryAcquire()) {
            handler.post(new ErrorCallbackTask(this));
            return new ApiResult2(-10801019);
        }
        return performLogin();
    }

    private ApiResult2 performLogin() {
        Stopwatch timer = Stopwatch.create().start();
        ApiResult2 code2 = LoginClient.requestLogin(context, code, phone, "",
                autoLogin);
        timer.stop();
        preLoginReport = new ReportMessage(context, VarControlTools.loginStatus, "120", timer.getStartTime(),
                code2.code, timer.getElapsed(), code2.code == 0 ? "" : code2.response);
        return code2;
    }

    private void recordLoginResult() {
        LoginThrottle.reset();
        ApiResult2 apiResult = LoginClient.fetchSession(context, code, phone,
                false);

        int apiCode = apiResult.code;
        if (apiCode == 0) {
            sessionId = apiResult.response;
        }
        handler.post(new StatusCallbackTask(this, apiCode));
        if (VarControlTools.loginStatus != 15) {
            long now = new Date().getTime();
            long duration = now - VarControlTools.startTime.getTime();
            postLoginReport = new ReportMessage(context, VarControlTools.loginStatus, "0",
                    VarControlTools.startTime.getTime(), apiCode, duration, 1, StringUtils2.abbreviate(sessionId));

        }
    }

    protected void handleResult(ApiResult2 result) {
        super.onPostExecute(result);
        LoginThrottle.release(result.code);
        if (postLoginReport != null) {
            EventReporter.report(context, postLoginReport);
        }
        if (preLoginReport != null) {
            tagReport(preLoginReport);
            EventReporter.report(context, preLoginReport);
        }
        EventReporter.flush(context, null);
        if (result.code == -10801019) {
            // throttled: ErrorCallbackTask has already called back
        } else if (autoLogin || result.code != 0) {
            callback.callBack(result.code, result.response, null, null);
        } else {
            recordLoginResult();
        }
    }

    private void tagReport(ReportMessage report) {
        if (report == null) {
            return;
        }
        if (VarControlTools.loginStatus == 15) {
            report.setAction(report.getAction() + "04");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ApiResult2) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.doLogin((String[]) params);
    }

}
