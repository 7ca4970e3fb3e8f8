/*
 * Changes the user's password with a background request and, on success, closes the reset-password
 * dialog and logs in again. onPost wraps an UpdatePasswdRequestCallBack in a BaseAsyncTask. The
 * callback's doInBackground sends the shared request through RequestApi.updatePwd, and its
 * onResponse acts on the result. The inner callback reads mContext, request, tipMsg and callBack,
 * which the BaseControl constructor receives.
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
import com.calvira.sdk.http.data.request.UpdatePwdRequest;
import com.calvira.sdk.http.data.response.UpdatePwdResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class UpdatePwdControl extends BaseControl<UpdatePwdRequest> {

    public UpdatePwdControl(Context mContext, UpdatePwdRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    /**
     * 推送数据
     */
    @Override
    public void onPost() {
        // Runs the same cleanup as cancel() before mBaseAsyncTask is replaced, so a repeated
        // onPost goes through that path first.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new UpdatePasswdRequestCallBack(), tipMsg);
        // executeOnExecutor exists only from API 11, and from that level plain execute runs
        // AsyncTasks one at a time. The thread pool lets this request run alongside other tasks,
        // while older devices fall back to execute.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute(new Void[]{});
        }
    }

    public class UpdatePasswdRequestCallBack implements RequestCallBack<UpdatePwdResponse> {


        @Override
        public void onPreExecute() {
        }

        @Override
        public UpdatePwdResponse doInBackground() throws BaseXJException {
            try {


                return RequestApi.updatePwd(request);
            } catch (Exception e) {
                // Every failure, network or otherwise, is rethrown as BaseXJException with one
                // fixed user-facing message, so the original cause is not passed on.
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, UpdatePwdResponse data) {
            // Success needs both the success code and a non-null body. On failure only msg is
            // toasted and callBack is not called. On success the dialog closes and the login call
            // runs before callBack, which has no null check here.
            if (code == ResponseConstants.REQUEST_SUCCESS && data != null) {
                DialogManager.getInstance().closeResetPwdDialog();
                /*修改密码*/
                // Logs in again with the phone from the request and an empty second argument.
                UserManager.login(mContext, request.getPhone(), "");
                callBack.onActionResult(code, data);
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
