/*
 * Registers an account with a RegisterRequest on a BaseAsyncTask. On success it stores the new
 * user, sets it as the current user and notifies both the global register callback and the
 * ActionCallBack. On failure it shows errorMsg as a toast and reports register failure. Unlike
 * login, neither path depends on a loading dialog.
 */
package com.calvira.sdk.http.data.control;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.base.BaseControl;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.http.data.response.RegisterResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class RegisterControl extends BaseControl<RegisterRequest> {

	public RegisterControl(Context context, RegisterRequest request, String tip, ActionCallBack callBack) {
		super(context, request, tip, callBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		this.mBaseAsyncTask = new BaseAsyncTask(mContext, new RegisterRequestCallBack(),tipMsg);
		if (TelephoneUtil.hasHoneycomb()) {
			this.mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			this.mBaseAsyncTask.execute(new Void[] {});
		}
	}

	private class RegisterRequestCallBack implements RequestCallBack<RegisterResponse> {

		@Override
		public RegisterResponse doInBackground() throws BaseXJException {
			try {
				return RequestApi.register(mContext,request);
			} catch (Exception e) {
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String actionCode, String errorMsg, RegisterResponse response) {
			if (actionCode == ResponseConstants.REQUEST_SUCCESS&&response!=null) {
				UserInfo registerInfo = response.getData();
				UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
				UserInfo mUserInfo = new UserInfo();
				// The login name and password come from the request. Every other field comes from
				// the response data, which must be non-null.
				mUserInfo.setLoginName(request.getLoginName());
				mUserInfo.setAvatar(registerInfo.getAvatar());
				mUserInfo.setUserNo(registerInfo.getUserNo());
				mUserInfo.setLoginPwd(request.getYwPwd());
				mUserInfo.setBindMobileNo(registerInfo.getBindMobileNo());
				mUserInfo.setGameId(registerInfo.getGameId());
				mUserInfo.setGameName(registerInfo.getGameName());
				mUserInfo.setLastLoginTime(registerInfo.getLastLoginTime());
				mUserInfo.setToken(registerInfo.getToken());
				mUserInfoDao.insert(mUserInfo);
				// UserManager and the register callback each receive their own new
				// UserInfo(mUserInfo, false) instance.
				UserManager.setUserInfo(new UserInfo(mUserInfo,false));
				if(CallBackManager.getInstance().getRegisterCallBack()!=null){
					CallBackManager.getInstance().getRegisterCallBack().onRegisterSuccess(new UserInfo(mUserInfo,false));
				}
				// Called after the global register callback and requires a non-null
				// ActionCallBack.
				callBack.onActionResult(response.getCode(), response);
			} else {
				// A null response with REQUEST_SUCCESS also lands here, and errorMsg is null then.
				ToastUtil.showToast(errorMsg,mContext);
				if(CallBackManager.getInstance().getRegisterCallBack()!=null){
					CallBackManager.getInstance().getRegisterCallBack().onRegisterFail();
				}
			}
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}
}
