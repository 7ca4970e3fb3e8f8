/*
 * Submits a player's game-role details in the background and reports the outcome through optional
 * toasts and an optional callback. onPost wraps a UserGameRoleRequestCallBack in a BaseAsyncTask.
 * The callback's doInBackground sends the shared request through RequestApi.userGameRole, and its
 * onResponse handles the reply. XJContants.SUBMIT_TOAST_SWITCH decides whether the user sees
 * anything on either outcome.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.UserGameRoleRequest;
import com.calvira.sdk.http.data.response.UserGameRoleResponse;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class UserGameRoleControl extends BaseControl<UserGameRoleRequest> {

    public UserGameRoleControl(Context mContext, UserGameRoleRequest request,
                               String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    /**
     * 推送数据
     */
    @Override
    public void onPost() {
        // Runs the same cleanup as cancel() before a new task is stored in mBaseAsyncTask.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext,
                new UserGameRoleRequestCallBack(), tipMsg);
        // From API 11 this uses the thread pool, because plain execute runs AsyncTasks serially
        // there. Older versions lack executeOnExecutor and use execute.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute(new Void[]{});
        }
    }

    private class UserGameRoleRequestCallBack implements RequestCallBack<UserGameRoleResponse> {


        @Override
        public void onPreExecute() {
        }

        @Override
        public UserGameRoleResponse doInBackground()
                throws BaseXJException {
            try {

                return RequestApi.userGameRole(request);
            } catch (Exception e) {
                // Any exception is replaced by BaseXJException with a fixed message, and the
                // original exception is dropped.
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }

        }

        @Override
        public void onResponse(String code, String msg, UserGameRoleResponse data) {
            // Both the success code and a non-null body are required. If SUBMIT_TOAST_SWITCH is
            // false, neither path shows a toast. callBack may be null here, and it is checked
            // before use.
            if (code == ResponseConstants.REQUEST_SUCCESS && data != null) {
                if (XJContants.SUBMIT_TOAST_SWITCH)
                    ToastUtil.showToast("采集成功", mContext);
                if (callBack != null)
                    callBack.onActionResult(code, data);
            } else {
                // On failure callBack is never called, so the only signal is this optional toast.
                if (XJContants.SUBMIT_TOAST_SWITCH)
                    ToastUtil.showToast(msg, mContext);
            }
        }
    }

    @Override
    public void cancel() {
        cancelTask();
    }

}
