package com.quararex.woa;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.PwdLoginCallBack;

import java.util.Date;

public class PwdLoginTask extends AsyncTask {

    private Context context;

    private boolean isECard;

    private boolean isEKey;

    private PtLoginService loginTask = null;

    private PwdLoginCallBack callback;

    private ReportMessage totalReport = null;
    private ReportMessage passwordReport = null;
    private ReportMessage eCardReport = null;
    private ReportMessage eKeyReport = null;

    public PwdLoginTask(Context context, boolean phoneProtect,
            PwdLoginCallBack callback, boolean isECard, boolean isEKey,
            boolean isExceptionToClose, PtLoginService loginTask) {
        this.context = context;
        this.loginTask = loginTask;
        this.callback = callback;
        this.isECard = isECard;
        this.isEKey = isEKey;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected LoginResult doLogin(String... props) {
        if (!LoginThrottle.tryAcquire()) {
            return new LoginResult(-10801019);
        }
        return loginTask.login();
    }

    protected void handleResult(LoginResult loginResult) {
        super.onPostExecute(loginResult);
        LoginThrottle.release(loginResult.code);
        long costTime = new Date().getTime()
                - VarControlTools.startTime.getTime();

        if (isECard) {
            eCardReport = new ReportMessage(context,
                    VarControlTools.loginStatus, "130",
                    VarControlTools.startTime.getTime(), loginResult.code,
                    costTime, 1, loginResult.detail, loginResult.sessionId, loginResult.account);
        } else if (isEKey) {
            eKeyReport = new ReportMessage(context,
                    VarControlTools.loginStatus, "120", VarControlTools.startTime.getTime(),
                    loginResult.code, costTime, 1, loginResult.detail, loginResult.sessionId, loginResult.account);
        } else {
            passwordReport = new ReportMessage(context,
                    VarControlTools.loginStatus, "110", VarControlTools.startTime.getTime(),
                    loginResult.code, costTime, 1, loginResult.detail, loginResult.sessionId, loginResult.account);
        }

        totalReport = new ReportMessage(context, VarControlTools.loginStatus, "0",
                VarControlTools.startTime.getTime(), loginResult.code, costTime, 1, loginResult.detail, loginResult.sessionId, loginResult.account);
        if (totalReport != null) {
            EventReporter.report(context, totalReport);
        }
        if (passwordReport != null) {
            tagReport(passwordReport);
            EventReporter.report(context, passwordReport);
        }
        if (eCardReport != null) {
            tagReport(eCardReport);
            EventReporter.report(context, eCardReport);
        }
        if (eKeyReport != null) {
            tagReport(eKeyReport);
            EventReporter.report(context, eKeyReport);
        }
        EventReporter.flush(context, null);
        try {
            if (loginResult.code == 0) {
                SessionResult sessionResult = LoginClient.completeLogin(context,
                        loginResult.sessionId);
                callback.callBack(sessionResult.code, OpenAPI.getStatusText(sessionResult.code),
                        sessionResult.code == 0 ? sessionResult.response : null);
            } else if (loginResult.code == -10801030) {
                if (loginResult.message == null) {
                    loginResult.message = OpenAPI
                            .getStatusText(loginResult.code);
                } else {
                    loginResult.code -= 900;
                }
                callback.eCardCallBack(loginResult.code, loginResult.message,
                        loginResult.detail, loginResult.cardList);
            } else if (loginResult.code == -10801020
                    || loginResult.code == -10801010) {
                String tempString = loginResult.keySerial;
                if (loginResult.code == -10801020) {
                    tempString = loginResult.keyCode;
                }
                if (loginResult.message == null) {
                    loginResult.message = OpenAPI
                            .getStatusText(loginResult.code);
                } else {
                    loginResult.code -= 900;
                }
                callback.eKeyCallBack(loginResult.code, loginResult.message,
                        loginResult.detail, tempString);
            } else if (loginResult.code == -10801040) {
                if (loginResult.message == null) {
                    loginResult.message = OpenAPI
                            .getStatusText(loginResult.code);
                } else {
                    loginResult.code -= 900;
                }
                callback.verifyCodeCallBack(loginResult.code,
                        loginResult.message, loginResult.detail, loginResult.verifyInfo);
            } else {
                if (TextUtils.isEmpty(loginResult.message)) {
                    loginResult.message = OpenAPI
                            .getStatusText(loginResult.code);
                }
                callback.callBack(loginResult.code, loginResult.message, null);
            }
        } catch (Exception e) {
            WoaLog.errorWithThrowable("PtLoginTask", "error", e);
            callback.callBack(-10801002,
                    OpenAPI.getStatusText(-10801002),
                    null);
        }
    }

    private void tagReport(ReportMessage report) {
        if (report == null) {
            return;
        }
        if (VarControlTools.loginStatus == 15) {
            report.setAction(report.getAction() + "01");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((LoginResult) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.doLogin((String[]) params);
    }

}
