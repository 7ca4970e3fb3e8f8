/*
 * Checks a verification code with a background request and passes the server's reply to the
 * caller. onPost wraps a ValidVerifyRequestCallBack in a BaseAsyncTask. The callback's
 * doInBackground calls RequestApi.validVerify with the shared request, and its onResponse either
 * forwards the response body or toasts the message.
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
import com.calvira.sdk.http.data.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.data.response.ValidVerifyCodeResponse;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class ValidVerifyControl extends BaseControl<ValidVerifyCodeRequest> {

    public ValidVerifyControl(Context mContext, ValidVerifyCodeRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    /**
     * 推送数据
     */
    @Override
    public void onPost() {
        // Runs the same cleanup as cancel() before mBaseAsyncTask is replaced.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new ValidVerifyRequestCallBack(), tipMsg);
        // On API 11 and later the thread pool avoids the default serial execution. Earlier
        // versions have no executeOnExecutor and use execute.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute(new Void[]{});
        }
    }

    private class ValidVerifyRequestCallBack implements RequestCallBack<ValidVerifyCodeResponse> {


        @Override
        public void onPreExecute() {
        }

        @Override
        public ValidVerifyCodeResponse doInBackground() throws BaseXJException {

            try {

                return RequestApi.validVerify(request);
            } catch (Exception e) {
                // Every exception becomes BaseXJException with the same fixed message, and the
                // cause is discarded.
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }

        }

        @Override
        public void onResponse(String code, String msg, ValidVerifyCodeResponse data) {
            // Failure means a non-success code or a null body. In that case msg is toasted and
            // callBack is skipped. callBack is not null-checked.
            if (code == ResponseConstants.REQUEST_SUCCESS && data != null) {
                // The callback gets the code carried inside the response body, not the outer code
                // parameter, so callers see data.getCode().
                callBack.onActionResult(data.getCode(), data);

            } else {
                ToastUtil.showToast(msg, mContext);
            }
        }
    }

    @Override
    public void cancel() {
        cancelTask();
    }

}
