/*
 * Shows the login form: account and password fields prefilled from the constructor, a drop-down of
 * saved accounts read through UserInfoDao, and links that hand off to other dialogs through
 * DialogManager. onCreateView inflates the layout, finds the views in initView, and then fills
 * them in initData. initListener and removeListener attach and detach every click and list
 * handler. A login that passes the checks closes this dialog and opens the loading dialog with the
 * typed credentials. A back-press cancel notifies the login callback if one is registered.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.dialog.adapter.OptionsAdapter;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ScreenUtil;
import com.calvira.sdk.util.ToastUtil;

import java.util.ArrayList;

/**
 * 登陆
 */
@SuppressLint("ValidFragment")
public class LoginDialog extends BaseAnimationDialog implements View.OnClickListener,  //一些控件的事件和列表事件
		AdapterView.OnItemClickListener {

	private View contentView;  
	private EditText etAccount;
	private EditText etPasswd;
	private ImageView imgSelectAccount;
	private TextView tvFindPwd;
	private Button btLogin;
 	private Button btReg;
 	private LinearLayout accountLayout;
 	
	/**
	 * Created on the first arrow tap and reused after that, so its width is fixed to the account
	 * row's width at that moment.
	 */
	private PopupWindow accountPopup;
	/**
	 * Inflated once in initView, apart from contentView, so the list and its adapter exist before
	 * the popup that hosts them.
	 */
	private View listContentView;
	private ListView accountList;//历史登录账号列表
	/**
	 * Saved accounts are read once in initData and are not reloaded while the dialog stays open.
	 */
	private ArrayList<UserInfo> mUserInfos;
	/**
	 * Only used to prefill the fields in initData; after that, the EditTexts hold the current
	 * values.
	 */
	private String loginName;
	private String passwd;
	private OptionsAdapter mOptionsAdapter;
	
	public LoginDialog(Context context,String loginName,String passwd) {
		super(context);
		this.loginName = loginName;
		this.passwd = passwd;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		// Views are found by resource name through ReflectResource, so initView must run after
		// this inflation and before initData, which writes into those views.
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"dialog_login");
		initView();  //初始化
		initData(); //初始化数据
		return contentView;
	}
	
	/**
	 * 控件的初始化
	 */
	private void initView() {  
		etAccount = (EditText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "loginaccount");
		etPasswd = (EditText) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "loginpassword");
		imgSelectAccount = (ImageView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "btn_select");
		tvFindPwd = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "tv_find_pwd");
		btLogin = (Button) ReflectResource.getInstance(mContext).getWidgetView(
				contentView, "login");
		btReg = (Button) ReflectResource.getInstance(mContext).getWidgetView(
				contentView, "register");
		accountLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,
		"rl_login");
	
		listContentView = ReflectResource.getInstance(mContext).getLayoutView("pop_options"); 
		accountList = (ListView) ReflectResource.getInstance(mContext).getWidgetView(listContentView, "list");  //列表
		
		// Spaces are blocked while typing, and doLogin also trims, so surrounding spaces never
		// reach the validity checks.
		CheckUtil.inputFilterSpace(etAccount);
		CheckUtil.inputFilterSpace(etPasswd);  //键盘不能输入空格
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
 		etAccount.setText(loginName);
		etPasswd.setText(passwd); 
		// The DAO is opened and closed inside this method; only the returned list is kept.
		UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
		mUserInfos = mUserInfoDao.getUserInfoList(); //获取所有登录过的用户
		mUserInfoDao.closeDataBase();
		mOptionsAdapter = new OptionsAdapter(mContext,mUserInfos); //填充适配器
		accountList.setAdapter(mOptionsAdapter);
		
	}

	/**
	 * 绑定事件
	 */
	@Override
	public void initListener() { 
		 
		imgSelectAccount.setOnClickListener(this);
		tvFindPwd.setOnClickListener(this);
		btLogin.setOnClickListener(this);
		btReg.setOnClickListener(this);
		accountList.setOnItemClickListener(this);  //添加item点击事件
	}

	/**
	 * 移除事件 设置为NULL
	 */
	@Override
	public void removeListener() { 
		 
		imgSelectAccount.setOnClickListener(null); //下拉箭头选中事件
		tvFindPwd.setOnClickListener(null);  //findpwd中的找回密码事件
		btLogin.setOnClickListener(null); //登陆按钮事件
		btReg.setOnClickListener(null); //注册按钮事件
		accountList.setOnItemClickListener(null); //历史账号列表点击事件
	}

	/**
	 * 在dialog取消的时候执行 会触发登录取消监听
	 */
	@Override
	public void onCancel(DialogInterface dialog) {  //当使用后退取消时
		super.onCancel(dialog);
		// The callback is optional: if none is registered, cancelling just closes the dialog.
		if (CallBackManager.getInstance().getLoginCallBack() != null) {
			CallBackManager.getInstance().getLoginCallBack().onLoginCancel();
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {  //消失之后
		super.onDismiss(dialog);
		// Runs on every dismissal, so DialogManager is told even when the dialog closes without a
		// button; the click branches below also call closeLoginDialog before opening the next
		// dialog.
		DialogManager.getInstance().closeLoginDialog(); //清空loginDialog
		
	}
 
	@Override
	public void onClick(View v) {
		// Branches compare view ids, so each branch depends on the four views having different ids
		// in the layout.
		if (v.getId() == imgSelectAccount.getId()) {	//弹出输入栏隐藏的账号
			showPopupWindow();
		} else if (v.getId() == tvFindPwd.getId()) {//找回密码
			DialogManager.getInstance().closeLoginDialog();
			DialogManager.getInstance().showFindPwdDialog(mContext);
		}

		else if (v.getId() == btLogin.getId()) {//登录事件
			doLogin();
		}

		else if (v.getId() == btReg.getId()) {//注册事件
			DialogManager.getInstance().closeLoginDialog();
			DialogManager.getInstance().showRegByPhoneFirstDialog(mContext, "",
					"");
		}

	}
	
	/**
	 * 显示历史账号列表
	 */
	private void showPopupWindow() {
		if(accountPopup == null) {
			// Height is 123 dp converted to pixels, and the width matches the account row, so the
			// list drops down flush under it.
			accountPopup = new PopupWindow(listContentView, accountLayout.getWidth(), ScreenUtil.dip2px(mContext, 123), true);
			accountPopup.setOutsideTouchable(true);
			accountPopup.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("yl_bg_transparent"));
			accountPopup.setFocusable(true);
		}
		accountPopup.showAsDropDown(accountLayout, 0,0);
		
		// Refreshes the rows each time the popup opens; mUserInfos itself stays the list read at
		// creation.
		mOptionsAdapter.notifyDataSetChanged();  //通知出现变化
	}
	
	/**
	 * 关闭历史账号列表
	 */
	private void closePopupWindow() {
		if(accountPopup != null) {
			accountPopup.dismiss();
		}
	}
 
	// 登录校验
	private void doLogin() {
		// The account is checked before the password, and the first non-empty message from
		// CheckUtil is shown and stops the login, so only one error shows at a time.
		String userAccount = etAccount.getText().toString().trim();
		String toastAccount = CheckUtil.checkAccountVaild(userAccount);
		if (!TextUtils.isEmpty(toastAccount)) {
			ToastUtil.showToast(toastAccount, mContext);
			return;
		}

		// The trimmed password, not the raw field text, is what the loading dialog receives.
		String passwd = etPasswd.getText().toString().trim();
		String toastPasswd = CheckUtil.checkPasswdVaild(passwd); //验证密码
		if (!TextUtils.isEmpty(toastPasswd)) {
			ToastUtil.showToast(toastPasswd, mContext);
			return;
		}
		/* 移除对话框 然后弹出登录中对话框 */
		DialogManager.getInstance().closeLoginDialog();
		DialogManager.getInstance().showLoginLoadingDialog(mContext,
				userAccount, passwd);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter built from mUserInfos, so a tapped row fills both
		// fields with that saved account's name and stored password.
		UserInfo userInfo = (UserInfo) mOptionsAdapter.getItem(position);
		etAccount.setText(userInfo.getLoginName());
		etPasswd.setText(userInfo.getLoginPwd());
		// The popup is only dismissed, not released, so the next arrow tap shows the same
		// instance.
		closePopupWindow();
	}
	
	@Override
	public void onDestroy() {
	
		super.onDestroy();
	}
}
