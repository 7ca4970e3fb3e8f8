/*
 * Dialog that sets a new login password for a known user number and phone. The entered password is
 * validated, hashed with MD5, encoded with Des3 and posted through UpdatePwdControl. Because its
 * result callback does nothing, posting leaves the dialog open and any feedback comes from the
 * control itself. The back button and the back key close the dialog and start login again through
 * UserManager, while a text link switches to account registration.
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
import com.calvira.sdk.http.data.control.UpdatePwdControl;
import com.calvira.sdk.http.data.request.UpdatePwdRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.rsa.Des3;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.util.MD5;
import com.calvira.sdk.util.ToastUtil;

@SuppressLint("ValidFragment")
public class ResetPwdDialog extends BaseAnimationDialog implements View.OnClickListener {

    private View contentView;

    private ImageView imgBack;

    private EditText etPasswd;

    private Button btReset;

    private TextView tvTipReg;

    /**
     * Supplied by the caller and copied unchanged into the update request.
     */
    private String userNo;
    private String phone;

    private UpdatePwdRequest updatePwdRequest;
    private UpdatePwdControl updatePwdControl;

    public ResetPwdDialog(Context context, String userNo, String phone) {
        super(context);
        this.userNo = userNo;
        this.phone = phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_reset_pwd");

        initView();
        initCallBack();

        return contentView;
    }

    /**
     * 每次build View都需要使用新的Callback
     */
    private void initCallBack() {
        updatePwdRequest = new UpdatePwdRequest();
        // The text is passed to the control as its in-progress message; the empty callback means
        // the dialog does not react to the result.
        updatePwdControl = new UpdatePwdControl(mContext, updatePwdRequest, "密码修改中...", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
            }
        });
    }

    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "iv_back");
        etPasswd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "update_pwd_et_pwd");
        btReset = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "update_btn_pwd");
        tvTipReg = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "tv_regist_normal");

        CheckUtil.inputFilterSpace(etPasswd);
    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        btReset.setOnClickListener(this);
        tvTipReg.setOnClickListener(this);

    }

    @Override
    public void removeListener() {
        imgBack.setOnClickListener(null);
        btReset.setOnClickListener(null);
        tvTipReg.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 返回——》关闭当前界面，重新打开登录
        if (id == imgBack.getId()) {
            // The dialog is closed before the login flow starts, so the two are not open together.
            DialogManager.getInstance().closeResetPwdDialog();
            UserManager.login(mContext);

            //修改密码
        } else if (id == btReset.getId()) {
            updatePasswd();
            // 普通注册
        } else if (id == tvTipReg.getId()) {
            DialogManager.getInstance().closeResetPwdDialog();
            DialogManager.getInstance().showRegByAccountDialog(mContext);
        }
    }


    /**
     * 忘记密码
     */
    private void updatePasswd() {
        String passwd = etPasswd.getText().toString().trim();
        // A non-empty message means the password broke a rule, and nothing is sent.
        String passwdToast = CheckUtil.checkPasswdVaild(passwd);
        if (!TextUtils.isEmpty(passwdToast)) {
            ToastUtil.showToast(passwdToast, mContext);
            return;
        }

        updatePwdRequest.setUserNo(userNo);
        updatePwdRequest.setPhone(phone);
        // Only the Des3 encoding of the MD5 digest goes into the request; the plain password never
        // does.
        updatePwdRequest.setNewLoginPwd(Des3.encode(MD5.getMD5Str(passwd)));
        updatePwdControl.onPost();

    }

    /**
     * 监听dialog关闭
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports every dismissal to DialogManager so its record of this dialog is cleared.
        DialogManager.getInstance().closeResetPwdDialog();
    }

    /**
     * 监听回退
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        DialogManager.getInstance().closeResetPwdDialog();
        // The back key leads back to login, the same as the back button.
        UserManager.login(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreateView has already run, since updatePwdControl is only assigned in
        // initCallBack.
        updatePwdControl.cancelTask();
    }
}
