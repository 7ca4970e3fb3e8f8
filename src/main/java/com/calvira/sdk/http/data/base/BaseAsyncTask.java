/*
 * Runs one request from a RequestCallBack on an AsyncTask and turns its outcome into an action
 * code and error message for that callback. onPreExecute notifies the callback and, when tipMsg is
 * non-empty, shows a loading dialog. doInBackground checks the cancel flag and the network, calls
 * the callback's doInBackground and keeps its return value in mResult. onPostExecute closes the
 * dialog and passes the code, the message and mResult to onResponse. mResult is written on the
 * background thread and read on the main thread in onPostExecute.
 */
package com.calvira.sdk.http.data.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.LogUtil;

public class BaseAsyncTask extends AsyncTask<Void, Void, String> {
	
	/**
	 * Holds what the callback's doInBackground returned. It stays null when the task stops before
	 * that call, when there is no network, or when the call throws.
	 */
	private Object mResult;
	
	private RequestCallBack mCallBack;
	/**
	 * Set by onCancel and by both onCancelled overrides. doInBackground only checks it once, at
	 * its start.
	 */
	private boolean mInterrupt = false;
	private Context mContext;
	/**
	 * 弹出对话框提示
	 */
	private String tipMsg;
	/**
	 * 返回的状态判断
	 */
	private String actionCode;
	/**
	 * 返回的错误提示
	 */
	private String errorMsg;

	public BaseAsyncTask(Context context, RequestCallBack callBack,String tipMsg) {
		this.mCallBack = callBack;
		this.mContext = context;
		this.tipMsg = tipMsg;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(mCallBack!=null){
			mCallBack.onPreExecute();
		}
		if(!TextUtils.isEmpty(tipMsg)){
			DialogManager.getInstance().showLoadingDialog(mContext, tipMsg);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// A cancelled task and a missing network both return REQUEST_CANCEL, so onPostExecute
			// reports both with the same not-connected message.
			if(mInterrupt){
				return ResponseConstants.REQUEST_CANCEL;
			}else{
				if (!CheckUtil.checkNetworkConnection(mContext)) {
					return ResponseConstants.REQUEST_CANCEL;
				}else{
					if(mCallBack!=null){
						mResult = mCallBack.doInBackground();
						// Only a BaseResponse has its code checked. Any other result, null
						// included, counts as success.
						if(mResult instanceof BaseResponse){
							if(((BaseResponse)mResult).getCode().equals(ResponseConstants.REQUEST_SUCCESS)){
								return ResponseConstants.REQUEST_SUCCESS;
							}else{
								return ResponseConstants.REQUEST_FAIL;
							}
						}else{
							return ResponseConstants.REQUEST_SUCCESS;
						}
					}else{
						return ResponseConstants.REQUEST_SUCCESS;
					}
				}
			}
		} catch (BaseXJException e) {
			LogUtil.e(e.getSimpleMsg());
			return ResponseConstants.REQUEST_FAIL;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(!TextUtils.isEmpty(tipMsg)){
			DialogManager.getInstance().closeLoadingDialog();
		}
		if(result == ResponseConstants.REQUEST_SUCCESS){
			actionCode = ResponseConstants.REQUEST_SUCCESS;
		}else if(result == ResponseConstants.REQUEST_FAIL){
			actionCode = ResponseConstants.REQUEST_FAIL;
			errorMsg = "网络加载失败，请稍后重试";
			// On failure, the default message and code are replaced by the response's own msg and
			// code when mResult is a BaseResponse. A thrown BaseXJException leaves mResult null,
			// so the default text stays.
			if(mResult!=null&&mResult instanceof BaseResponse){
				errorMsg = ((BaseResponse)mResult).getMsg();
				actionCode = ((BaseResponse)mResult).getCode();
			}
		}else if(result == ResponseConstants.REQUEST_CANCEL){
			actionCode = ResponseConstants.REQUEST_CANCEL;
			errorMsg = "您的网络未连接，请先连接网络";
		}
		// errorMsg stays null on success.
		if(mCallBack!=null){
			mCallBack.onResponse(actionCode, errorMsg, mResult);
		}
	}

	/**
	 * The flag is set before cancel(true), so a task that has not yet reached doInBackground
	 * returns REQUEST_CANCEL. After cancel, AsyncTask calls onCancelled instead of onPostExecute,
	 * so onResponse is not called.
	 */
	public void onCancel() {
		mInterrupt = true;
		this.cancel(true);
	}
	
	@Override
	protected void onCancelled() {
		mInterrupt = true;
		super.onCancelled();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(String result) {
		mInterrupt = true;
		super.onCancelled(result);
	}
}
