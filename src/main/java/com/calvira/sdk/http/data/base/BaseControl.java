/*
 * Base for controls that hold a request object, an optional ActionCallBack and loading text, and
 * that keep at most one BaseAsyncTask in mBaseAsyncTask. Subclasses build and start that task in
 * onPost and stop it in cancel, both through cancelTask.
 */
package com.calvira.sdk.http.data.base;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;

/**
 * 业务请求控制类
 */
public abstract class BaseControl<T> {
	public Context mContext;
	
	protected T request;

	protected ActionCallBack callBack;
	
	protected BaseAsyncTask mBaseAsyncTask;
	
	/**
	 * 弹出进度提示框
	 */
	protected String tipMsg;

	public BaseControl(Context context, T request) {
		// Throws IllegalArgumentException when the context equals its own application context. A
		// null context throws NullPointerException at getClass.
		if(context.getClass().equals("Application")||context.equals(context.getApplicationContext())){
			throw new IllegalArgumentException("BaseControl of Context can't be ApplicationContext!!!");
		}else{
			this.mContext = context;
			this.request = request;
		}
	}

	public BaseControl(Context context, T request, String tip, ActionCallBack callBack) {
		if(context.getClass().equals("Application")||context.equals(context.getApplicationContext())){
			throw new IllegalArgumentException("BaseControl of Context can't be ApplicationContext!!!");
		}else{
			this.mContext = context;
			this.request = request;
			this.callBack = callBack;
			this.tipMsg = tip;
		}
	}
	
	public ActionCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(ActionCallBack callBack) {
		this.callBack = callBack;
	}

	public BaseControl(Context context, T request, String tip) {
		if(context.getClass().equals("Application")||context.equals(context.getApplicationContext())){
			throw new IllegalArgumentException("BaseControl of Context can't be ApplicationContext!!!");
		}else{
			this.mContext = context;
			this.request = request;
			this.tipMsg = tip;
		}
	}

	/**
	 * 提交请求
	 */
	public abstract void onPost();
	/**
	 * 取消请求
	 */
	public abstract void cancel();
	
	/**
	 * Only a task that exists and is not FINISHED is cancelled. The field keeps its reference to
	 * the old task until onPost replaces it.
	 */
	public void cancelTask() {
		if (mBaseAsyncTask != null && mBaseAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mBaseAsyncTask.onCancel();
		} 
	}
}
