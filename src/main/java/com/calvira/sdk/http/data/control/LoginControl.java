/*
 * Logs in with a LoginRequest on a BaseAsyncTask. On success it stores the account and updates the
 * SDK's login state. The success path builds a UserInfo from the response data and the request's
 * password, inserts it through UserInfoDao and sets it as the current user in UserManager. Only
 * while the login loading dialog is showing does it also show the account-switch float view and
 * notify the global login callback and the ActionCallBack. On failure, with that dialog showing,
 * it shows a toast, reports login failure and reopens the login dialog with the request's login
 * id.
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
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.http.data.response.LoginResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.ToastUtil;

public class LoginControl extends BaseControl<LoginRequest> {

	public LoginControl(Context context, LoginRequest request, String tip, ActionCallBack callBack) {
		super(context, request, tip, callBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		this.mBaseAsyncTask = new BaseAsyncTask(mContext, new LoginRequestCallBack(),tipMsg);
		if (TelephoneUtil.hasHoneycomb()) {
			this.mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			this.mBaseAsyncTask.execute(new Void[] {});
		}
	}

	public class LoginRequestCallBack implements RequestCallBack<LoginResponse> {

		@Override
		public LoginResponse doInBackground() throws BaseXJException {
			try {
				return RequestApi.login(mContext,request);
			} catch (Exception e) {
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String actionCode, String errorMsg, LoginResponse response) {
			// A null response, even with REQUEST_SUCCESS, takes the failure branch.
			if (actionCode == ResponseConstants.REQUEST_SUCCESS && response != null) {
				// getData() must return non-null, because every field copied below is read from
				// it.
				UserInfo loginInfo = response.getData();
				UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
				UserInfo mUserInfo = new UserInfo();
				mUserInfo.setLoginName(loginInfo.getLoginName());
				// The password comes from the request's getYmPwd, not from the response data.
				mUserInfo.setLoginPwd(request.getYmPwd());
				mUserInfo.setToken(loginInfo.getToken());
				mUserInfo.setGameId(loginInfo.getGameId());
				mUserInfo.setGameName(loginInfo.getGameName());
				mUserInfo.setLastLoginTime(loginInfo.getLastLoginTime());
				mUserInfo.setUserNo(loginInfo.getUserNo());
				mUserInfo.setBindMobileNo(loginInfo.getBindMobileNo());
				mUserInfoDao.insert(mUserInfo);
				UserManager.setUserInfo(new UserInfo(mUserInfo,false));
				// The user is stored whether or not the dialog is showing. The float view and both
				// callbacks run only while it is showing.
				if(DialogManager.getInstance().isLoginLoadingDialogShow()){
					FloatWindowManager.getInstance().showAccountSwitchFloatView(mContext);
					if (CallBackManager.getInstance().getLoginCallBack() != null) {
						CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(loginInfo);
					}
					
					if(callBack!=null){
						callBack.onActionResult(response.getCode(), response);
					}
				}
				// Runs after the visibility check, so the login loading dialog is closed on every
				// success.
				DialogManager.getInstance().closeLoginLoadingDialog();
			}else{
				// errorMsg is the text BaseAsyncTask chose: the server's msg for a failed
				// BaseResponse, or one of its fixed messages.
				if(DialogManager.getInstance().isLoginLoadingDialogShow()){
					ToastUtil.showToast(errorMsg,mContext);
					DialogManager.getInstance().closeLoginLoadingDialog();
					if (CallBackManager.getInstance().getLoginCallBack() != null) {
						CallBackManager.getInstance().getLoginCallBack().onLoginFail();
					}
					// Reopens the login dialog with the request's login id and an empty second
					// argument.
					DialogManager.getInstance().showLoginDialog(mContext,request.getLoginId(),"");
				}
			}
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}


}
