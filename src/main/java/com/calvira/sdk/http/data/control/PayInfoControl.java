/*
 * Submits an order built from a BuildOrderRequest through RequestApi.pay on a BaseAsyncTask,
 * passing the class set with setCls. Success goes to the ActionCallBack with the response's own
 * code. Any other outcome shows errorMsg as a toast. onPost cancels this control's previous task
 * before starting a new one.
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
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class PayInfoControl extends BaseControl<BuildOrderRequest> {
	/**
	 * Passed to RequestApi.pay when the background call runs, so setCls must be called before
	 * onPost. It is null if it is never set.
	 */
	private Class<?> cls;
	
	
	public Class<?> getCls() {
		return cls;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}

	public PayInfoControl(Context context, BuildOrderRequest request, String tip, ActionCallBack callBack) {
		super(context, request, tip, callBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		this.mBaseAsyncTask = new BaseAsyncTask(mContext, new PayRequestCallBack() ,tipMsg);
		if (TelephoneUtil.hasHoneycomb()) {
			this.mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			this.mBaseAsyncTask.execute(new Void[] {});
		}
	}

	private class PayRequestCallBack implements RequestCallBack<BaseResponse> {

		@Override
		public BaseResponse doInBackground() throws BaseXJException {
			try {
				return RequestApi.pay(mContext,request,cls);
			} catch (Exception e) {
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String actionCode, String errorMsg, BaseResponse response) {
			if (actionCode == ResponseConstants.REQUEST_SUCCESS&&response!=null) {
				// Here getCode() equals REQUEST_SUCCESS, because BaseAsyncTask reports success for
				// a BaseResponse only when its code matches. A non-null ActionCallBack is
				// required.
				callBack.onActionResult(response.getCode(),response);
			} else {
				// Also reached when the response is null, in which case errorMsg is null.
				ToastUtil.showToast(errorMsg,mContext);
			}
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}
}
