/*
 * Fetches a GetVolumeResponse for a GetVolumeRequest through RequestApi.getVolumeByUserNo on a
 * BaseAsyncTask and hands successful results to the ActionCallBack. As in the other controls,
 * onPost cancels this control's previous task, then creates and starts a new one with
 * VolumeRequestCallBack.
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
import com.calvira.sdk.http.data.request.GetVolumeRequest;
import com.calvira.sdk.http.data.response.GetVolumeResponse;
import com.calvira.sdk.util.TelephoneUtil;

public class GetVolumeControl extends BaseControl<GetVolumeRequest> {

	public GetVolumeControl(Context context, GetVolumeRequest request, String tip, ActionCallBack callBack) {
		super(context, request, tip, callBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		this.mBaseAsyncTask = new BaseAsyncTask(mContext, new VolumeRequestCallBack(),tipMsg);
		// From API 11, plain execute runs tasks one after another on a single thread.
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks.
		if (TelephoneUtil.hasHoneycomb()) {
			this.mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			this.mBaseAsyncTask.execute(new Void[] {});
		}
	}

	private class VolumeRequestCallBack implements RequestCallBack<GetVolumeResponse> {

		@Override
		public GetVolumeResponse doInBackground() throws BaseXJException {
			try {
				return RequestApi.getVolumeByUserNo(request);
			} catch (Exception e) {
				throw new BaseXJException("代金券异常，请检查网络是否正常，稍后重试！");
			}
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String actionCode, String errorMsg, GetVolumeResponse response) {
			// A null ActionCallBack is allowed here. Results other than success produce no call
			// and no message.
			if(actionCode == ResponseConstants.REQUEST_SUCCESS&&response!=null){
				if(callBack!=null){
					callBack.onActionResult(actionCode, response);
				}
			}
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}

}
