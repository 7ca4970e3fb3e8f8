/*
 * Posts an exit request for an AdvRequest on a BaseAsyncTask and forwards a successful AdvResponse
 * to the ActionCallBack. onPost first cancels any earlier task of this control, then creates a new
 * one with AdvRequestCallBack. It starts the task on the thread pool executor when hasHoneycomb
 * reports true, and with plain execute otherwise.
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
import com.calvira.sdk.http.data.request.AdvRequest;
import com.calvira.sdk.http.data.response.AdvResponse;
import com.calvira.sdk.util.TelephoneUtil;

/**
 * 公告退出
 */
public class AdvExitControl extends BaseControl<AdvRequest> {

	public AdvExitControl(Context context, AdvRequest request, String tip, ActionCallBack callBack) {
		super(context, request, tip, callBack);
	}

	@Override
	public void onPost() {
		// Cancelling first keeps only the latest task of this control running.
		cancelTask();
		this.mBaseAsyncTask = new BaseAsyncTask(mContext, new AdvRequestCallBack(),tipMsg);
		if (TelephoneUtil.hasHoneycomb()) {
			this.mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			this.mBaseAsyncTask.execute(new Void[] {});
		}
	}

	private class AdvRequestCallBack implements RequestCallBack<AdvResponse> {

		@Override
		public AdvResponse doInBackground() throws BaseXJException {
			try {
				return RequestApi.exitAdv(request);
			} catch (Exception e) {
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String actionCode, String errorMsg, AdvResponse response) {
			// Fail and cancel codes produce no call here, so the ActionCallBack only hears of
			// success.
			if(actionCode == ResponseConstants.REQUEST_SUCCESS&&response!=null){
				callBack.onActionResult(actionCode, response);
			}
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}

}
