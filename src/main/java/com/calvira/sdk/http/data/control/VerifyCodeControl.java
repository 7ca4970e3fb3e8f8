/*
 * Requests that a verification code be sent and drives a countdown TimeTextView from the result.
 * onPost wraps a VerifyCodeRequestCallBack in a BaseAsyncTask. The callback's doInBackground calls
 * RequestApi.verifyCode, and its onResponse starts or stops the button's run and notifies the
 * caller. The view passed to the constructor is the one the callback later updates.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.VerifyCodeRequest;
import com.calvira.sdk.http.data.response.VerifyCodeResponse;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

public class VerifyCodeControl extends BaseControl<VerifyCodeRequest> {

    /**
     * The view that onResponse starts on success and stops on failure. It must be non-null,
     * because it is used without a check.
     */
    private TimeTextView btGetCode;

    public VerifyCodeControl(Context mContext, VerifyCodeRequest request, String tipMsg, final TimeTextView btGetCode, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
        this.btGetCode = btGetCode;

    }

    /**
     * 推送数据
     */
    @Override
    public void onPost() {
        cancelTask();
        // Runs the same cleanup as cancel() before the new task is built and stored.
        mBaseAsyncTask = new BaseAsyncTask(mContext, new VerifyCodeRequestCallBack(), tipMsg);
        // Uses the thread pool from API 11, where execute is serial. It falls back to execute
        // where executeOnExecutor is missing.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute(new Void[]{});
        }
    }

    private class VerifyCodeRequestCallBack implements RequestCallBack<VerifyCodeResponse> {


        @Override
        public void onPreExecute() {
        }

        @Override
        public VerifyCodeResponse doInBackground() throws BaseXJException {

            try {

                return RequestApi.verifyCode(request);
            } catch (Exception e) {
                // Wraps any failure in BaseXJException with a fixed message and drops the original
                // exception.
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }

        }

        @Override
        public void onResponse(String code, String msg, VerifyCodeResponse data) {
            if (code == ResponseConstants.REQUEST_SUCCESS && data != null) {
                // On success the run starts before the toast and the callback. The callback
                // receives data.getCode() rather than the outer code.
                btGetCode.startRun();
                ToastUtil.showToast("验证码发送成功", mContext);
                callBack.onActionResult(data.getCode(), data);
            } else {
                // Joins code and msg with "---", so code "500" and msg "busy" show as
                // "500---busy". stopRun then resets the view, and callBack is not called.
                ToastUtil.showToast(code + "---" + msg, mContext);
                btGetCode.stopRun();
            }
        }
    }

    @Override
    public void cancel() {
        cancelTask();
    }

}
