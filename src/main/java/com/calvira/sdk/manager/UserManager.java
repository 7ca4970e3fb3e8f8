/*
 * Holds the logged-in user in one static field for the whole process and starts login through
 * DialogManager. Setting a non-null user also switches the FloatWindowManager instance to its logo
 * state. Both autoLogin and login(Context) read the last stored account from UserInfoDao and close
 * the database before any dialog is shown. autoLogin picks the loading dialog when both name and
 * password are stored, while login always opens the login dialog prefilled with whatever was
 * found.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.UserInfo;

/**
 * 用户登陆信息管理类
 */
public class UserManager {

	private UserManager() {
		
	}
	
	private static UserInfo userInfo ;
	
	public static UserInfo getUserInfo() {
		return userInfo;
	}
	
	public static void setUserInfo(UserInfo userInfo) {
		UserManager.userInfo = userInfo;
		// Passing null clears the user but leaves the float window status as it was.
		if (userInfo != null) {
			FloatWindowManager.getInstance().setStatus(FloatWindowManager.STATUS_SHOW_LOGO);
		}
	}
	
	
	/**
	 * 用于自动登录操作
	 */
	public static void autoLogin(Activity mActivity) {
		// 本地取得上次用户名和密码
		try {
			UserInfoDao mUserInfoDao = new UserInfoDao(mActivity);
			UserInfo mUserInfo =  mUserInfoDao.getLastLoginUserInfo();
			String userLoginName = mUserInfo != null ? mUserInfo.getLoginName() : "";
			String userLoginPasswd = mUserInfo != null ? mUserInfo.getLoginPwd() : "";
			mUserInfoDao.closeDataBase();
			if (!TextUtils.isEmpty(userLoginName)
					&& !TextUtils.isEmpty(userLoginPasswd)) {
				DialogManager.getInstance().showLoginLoadingDialog(
						mActivity, userLoginName,
						userLoginPasswd);
			}else {
				// 没有保存的账号密码时，弹出登录框
				DialogManager.getInstance().showLoginDialog(
						mActivity, "", "");
			}
			
		} catch (Exception e) {
			// Any failure, including the database read, is only printed, so the user then sees no
			// dialog.
			e.printStackTrace();
		}

	}
	
	/**
	 * 主动登录操作
	 */
	public static void login(Context mContext) {
		UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
		UserInfo userInfo = mUserInfoDao.getLastLoginUserInfo();
		mUserInfoDao.closeDataBase();
		String loginPwd = "";
		String loginName = "";
		if (userInfo != null) {
			loginPwd = userInfo.getLoginPwd();// 用户密码
			loginName = userInfo.getLoginName();// 用户名
		}
		DialogManager.getInstance().showLoginDialog(mContext, loginName,
				loginPwd);
	}
	
	public static void login(Context mContext,String loginName,String passwd) {
		DialogManager.getInstance().showLoginDialog(mContext, loginName, passwd);
	}  
}
