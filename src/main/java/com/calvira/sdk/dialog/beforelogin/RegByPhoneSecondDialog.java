/*
 * Second step of phone registration, where the user sets a password. onCreateView inflates the
 * layout by name, finds the widgets, then builds a fresh RegisterRequest and RegisterControl pair.
 * Pressing commit validates the password, fills that request and posts it through the control. The
 * result callback closes this dialog through DialogManager. The back button and the back key both
 * close this dialog and reopen the first step with the stored loginName and code, and a text link
 * switches to account registration instead.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.data.control.RegisterControl;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.ToastUtil;

/**
 * 手机号注册第二步图形Dialog——设置密码
 */
@SuppressLint("ValidFragment")
public class RegByPhoneSecondDialog extends BaseAnimationDialog implements View.OnClickListener {
    // view
    private View contentView;
    private ImageView imgBack;
    private EditText etPasswd;
    private Button btCommit;
    private TextView tvTipRegNormal;

    /**
     * Phone number carried over from the first step; sent as both login name and bound mobile, and
     * handed back when returning to the first step.
     */
    private String loginName;
    /**
     * Carried over from the first step only so it can be handed back; doRegister never puts it
     * into the request.
     */
    private String code;

    private RegisterControl registerControl;
    private RegisterRequest registerRequest;

    public RegByPhoneSecondDialog(Context context, String loginName,
                                  String code) {
        super(context);
        this.loginName = loginName;
        this.code = code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is looked up by resource name at runtime, so widget ids are not compile-time
        // constants.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_reg_set_pwd");

        initView();
        // Must run on every view build, because doRegister fills registerRequest and posts
        // registerControl, and both are only created here.
        initCallBack();

        return contentView;
    }

    /**
     * 每次build View都需要使用新的Callback
     */
    private void initCallBack() {
        registerRequest = new RegisterRequest();
        // The control keeps this request object, so values set on registerRequest later in
        // doRegister are what onPost sends.
        registerControl = new RegisterControl(mContext, registerRequest, "",
                new ActionCallBack() {

                    @Override
                    public void onActionResult(String actionCode, Object data) {
                        // The action code and data are not checked, so any result the control
                        // reports closes the dialog.
                        DialogManager.getInstance()
                                .closeRegByPhoneSecondDialog();
                    }
                });
    }

    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "regist_back");
        etPasswd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "loginpassword2");
        btCommit = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login2");
        tvTipRegNormal = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "tv_regist_normal");

        // Spaces are blocked as they are typed, before the password reaches validation.
        CheckUtil.inputFilterSpace(etPasswd);
    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        btCommit.setOnClickListener(this);
        tvTipRegNormal.setOnClickListener(this);

    }

    @Override
    public void removeListener() {
        imgBack.setOnClickListener(null);
        btCommit.setOnClickListener(null);
        tvTipRegNormal.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Matching uses the ids of the widgets found in initView, since the ids come from the
        // runtime layout.
        int id = v.getId();
        // 返回——》关闭当前界面，重新开启第一个注册界面
        if (id == imgBack.getId()) {
            DialogManager.getInstance().closeRegByPhoneSecondDialog();
            // String.valueOf turns a null loginName or code into the text "null" before it is
            // passed to the first step.
            DialogManager
                    .getInstance()
                    .showRegByPhoneFirstDialog(mContext, String.valueOf(loginName), String.valueOf(code));

            // 注册
        } else if (id == btCommit.getId()) {
            doRegister();
            // 普通注册
        } else if (id == tvTipRegNormal.getId()) {
            DialogManager.getInstance().closeRegByPhoneSecondDialog();
            DialogManager.getInstance().showRegByAccountDialog(mContext);
        }
    }

    /**
     * 监听dialog关闭
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every way the dialog goes away reports back to DialogManager, not only the explicit
        // close paths in onClick.
        DialogManager.getInstance().closeRegByPhoneSecondDialog();
    }

    /**
     * 监听回退
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        DialogManager.getInstance().closeRegByPhoneSecondDialog();
        // The back key behaves like the back button, but it passes loginName and code without
        // String.valueOf, so a null stays null.
        DialogManager
                .getInstance()
                .showRegByPhoneFirstDialog(mContext, loginName, code);
    }

    /**
     * 注册
     */
    private void doRegister() {
        String passwd = etPasswd.getText().toString().trim();
        // Returns a message to show when the password fails the rules; an empty or null result
        // means the password is accepted.
        String passwdToast = CheckUtil.checkPasswdVaild(passwd);
        if (!TextUtils.isEmpty(passwdToast)) {
            ToastUtil.showToast(passwdToast, mContext);
            return;
        }

        // The phone number fills both the bound mobile and the login name, and the same entered
        // password fills both password fields, unhashed.
        registerRequest.setBindMobileNo(loginName);
        registerRequest.setLoginPwd(passwd);
        registerRequest.setLoginName(loginName);//手机账号
        registerRequest.setYwPwd(passwd);
        registerRequest.setTypeId(2);
        registerControl.onPost();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run before onCreateView has created the control.
        if (registerControl != null) {
            registerControl.cancelTask();
        }
    }
}
