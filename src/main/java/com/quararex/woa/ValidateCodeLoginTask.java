package com.quararex.woa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quararex.woa.android.callback.CustomMobileLoginCallBack;

import java.util.Date;

public class ValidateCodeLoginTask extends BaseTask {

    private Context context;

    String sessionId;

    String mobile;

    private String code;

    CustomMobileLoginCallBack callback;

    private ReportMessage postLoginReport = null;
    private ReportMessage preLoginReport = null;

    private Handler handler;

    private boolean bind;

    public ValidateCodeLoginTask(Context context, boolean needUI, String code,
            String mobile, CustomMobileLoginCallBack callback, boolean bind) {
        this.context = context;
        this.code = code;
        this.mobile = mobile;
        this.callback = callback;
        this.bind = bind;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected SessionResult doLogin(String... args) {
        if (!LoginThrottle.tryAcquire()) {
            handler.post(new ErrorCallbackTask(this));
            return new SessionResult(-10801019);
        }
        return performLogin();
    }

    private SessionResult performLogin() {
        Stopwatch timer = Stopwatch.create().start();
        SessionResult result = LoginClient.requestLogin(context, mobile, code, "",
                bind);
        timer.stop();
        preLoginReport = new ReportMessage(context, VarControlTools.loginStatus, "120", timer.getStartTime(),
                result.code, timer.getElapsed(), result.code == 0 ? "" : result.response);
        return result;
    }

    private void recordLoginResult() {
        LoginThrottle.reset();
        SessionResult apiResult = LoginClient.fetchSession(context, mobile, code,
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
                    VarControlTools.startTime.getTime(), apiCode, duration, 1, StringUtils.abbreviate(sessionId));

        }
    }

    protected void handleResult(SessionResult result) {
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
        } else if (bind || result.code != 0) {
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
        handleResult((SessionResult) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.doLogin((String[]) params);
    }

}
