package com.quararex.woa;

import android.content.Context;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.CallBack;

import org.json.JSONObject;

/**
 * Sends the ID card number and real name for the given session and hands the result code and
 * message to the callback.
 */
public class SetFcmTask extends BaseTask {

    private Context                context;

    private CallBack              callBack;

    private String                 idCard;

    private String                 realName;

    private String                sessionId;

    private String                 resultMessage = "";

    private String                 token         = null;

    private final String           successMessage = "身份证号和真实姓名设置成功";

    private long                   startTime     = 0;

    private ReportMessage resultRecord  = null;

    private ReportMessage requestRecord = null;

    public SetFcmTask(CallBack callBack, String sessionId, String idCard,
                                 String realName, Context context,String token) {
        this.callBack = callBack;
        this.sessionId = sessionId;
        this.idCard = idCard;
        this.realName = realName;
        this.context = context;
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns a negative code without any request when the throttle is held or no device id is
     * readable; airplane mode gets its own code.
     */
    protected Integer setFcm(String... params) {
        Stopwatch stopWatch;

        // 限制同一时间最多执行一个登录线程!
        if (!LoginThrottle.tryAcquire()) {
            return -10801019;// 已经有其他服务在运行,
        } else if (StringUtils.isBlank(DeviceUtils.getDeviceId(context))) {
            if (DeviceUtils.isAirplaneMode(context)) {
                return -10801309;
            }
            return -10801303;
        }
        // 性能测试
        stopWatch = Stopwatch.create().start();
        // Only the request itself is timed; requestRecord carries this duration separately from
        // the total kept in onResult.
        int errCode = requestSetFcm();
        stopWatch.stop();
        requestRecord = new ReportMessage(context, 95, "120",
                stopWatch.getStartTime(), errCode, stopWatch.getElapsed(),
                getData());
        return errCode;
    }

    /**
     * The throttle is reset here, after the background step, so it is held for the whole request.
     */
    protected void onResult(Integer errCode) {
        super.onPostExecute(errCode);
        // 时间间隔控制器
        LoginThrottle.release(errCode);
        WoaLog.info("SetFCMTask", "errCode: "
                + errCode);
        long elapsedTime = System.currentTimeMillis() - startTime;
        resultRecord = new ReportMessage(context, 95, "0", startTime,
                errCode.intValue(), elapsedTime);
        if (resultRecord != null) {
            EventReporter.report(context, resultRecord);
        }
        if (requestRecord != null) {
            EventReporter.report(context, requestRecord);
        }
        // 将所有的数据发送出去
        EventReporter.flush(context, null);
        if (errCode.intValue() == 0) {
            // On failure resultMessage keeps any server or transport message unless OpenAPI has
            // non-blank text for the code.
            resultMessage = successMessage;
        } else {
            String errorText = OpenAPI.getStatusText(errCode);
            if (StringUtils.isNotBlank(errorText)) {
                resultMessage = errorText;
            }
        }
        callBack.callBack(errCode.intValue(), resultMessage);
        // 将登录状态发送给服务器
        OpenAPI.loginFeedBack(context, errCode.intValue() == 0, errCode, token);
    }

    /**
     * Returns the server resultCode, the transport code on HTTP failure, or a network error code
     * on any exception.
     */
    private int requestSetFcm() {
        String url;
        String postData;
        String response = null;
        String reqKey;
        try {
            url = EnvConfig.appPath + "/fcm/setfcm.shtm";
            postData = "";
            reqKey = RandomUtils.randomString(8);
            // The random 8-character key must be set before the fields are encrypted, and the same
            // key is sent RSA-encrypted as signature.
            CryptoUtils.setKey(reqKey);

            postData += "pubKeyVersion="
                    + RsaEncryptor.getVersion();
            postData += "&signature="
                    + RsaEncryptor.encrypt(CryptoUtils.getKey());
            postData += "&idCard="
                    + CryptoUtils.encrypt(idCard);
            postData += "&realName="
                    + CryptoUtils.encrypt(realName);
            // sessionId goes unencrypted.
            postData += "&sessionId=" + sessionId;
            postData += "&extParamIn=";

            ApiResult result = HttpRequestHelper.request(context,
                    EnvConfig.hosts[EnvConfig.primaryIndex],
                    url, postData, HttpClientTools.encoding);
            if (result.isSuccess()) {
                response = result.getResponse();
            } else {
                setData(result.getResponse());
                resultMessage = OpenAPI.getStatusText(result.getCode());
                return result.getCode();
            }

            // A non-JSON body or a missing resultCode throws and is reported as a network error.
            JSONObject rsp = new JSONObject(response);

            int resultCode = rsp.getInt("resultCode");
            resultMessage = rsp.optString("resultMsg");
            // optString gives an empty string when token is absent, not null.
            token = rsp.optString("token");
            return resultCode;

        } catch (Exception e) {
            WoaLog.errorWithThrowable("SetFCMTask",
                    "调用接口进行修改密码出错: ", e);
            // 发送记录
            setData(response);
            return HttpRequestHelper.getNetworkErrorCode(context);
        }
    }

    @Override
    protected void onPostExecute(Object arg0) {
        onResult((Integer) arg0);
    }

    @Override
    protected Object doInBackground(Object[] obj) {
        return setFcm((String[]) obj);
    }

}
