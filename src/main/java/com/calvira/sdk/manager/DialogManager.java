/*
 * Holds at most one reference to each SDK dialog, for the screens before and after login, in
 * static fields behind a lazily created singleton. Each show method builds a new dialog from the
 * given context and shows it, after closing any instance it still holds; the loading dialog is the
 * exception and is reused while its reference is set. Each close method dismisses the held dialog
 * (some only when it is showing or visible) and always nulls the field, so it is harmless to call
 * in any state. Dialogs shown with plain show() also register a dismiss listener that routes back
 * into the matching close method. Dialogs shown with customShow() get no listener and are cleared
 * only through their close methods or the next show.
 */
package com.calvira.sdk.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.LoadingDialog;
import com.calvira.sdk.dialog.afterlogin.AccountCenterDialog;
import com.calvira.sdk.dialog.afterlogin.AccountSafetyDialog;
import com.calvira.sdk.dialog.afterlogin.BindSafetyDialog;
import com.calvira.sdk.dialog.afterlogin.CancelPayOverDialog;
import com.calvira.sdk.dialog.afterlogin.DepositBoxDialog;
import com.calvira.sdk.dialog.afterlogin.ExitGameDialog;
import com.calvira.sdk.dialog.afterlogin.PayCancelDialog;
import com.calvira.sdk.dialog.afterlogin.PayRecordDialog;
import com.calvira.sdk.dialog.afterlogin.UpdatePwdDialog;
import com.calvira.sdk.dialog.beforelogin.AgreementDialog;
import com.calvira.sdk.dialog.beforelogin.FindPwdDialog;
import com.calvira.sdk.dialog.beforelogin.LoginDialog;
import com.calvira.sdk.dialog.beforelogin.LoginLoadingDialog;
import com.calvira.sdk.dialog.beforelogin.RegByAccountDialog;
import com.calvira.sdk.dialog.beforelogin.RegByPhoneFirstDialog;
import com.calvira.sdk.dialog.beforelogin.RegByPhoneSecondDialog;
import com.calvira.sdk.dialog.beforelogin.ResetPwdDialog;

public class DialogManager {


    /**
     * Created on the first getInstance call and returned on every later one; the dialog fields are
     * static too, so all tracked state lives at class level.
     */
    private static DialogManager mDialogManager;

    public static DialogManager getInstance() {
        if (mDialogManager == null) {
            mDialogManager = new DialogManager();
        }
        return mDialogManager;
    }

    private DialogManager() {
    }


    /**
     * Closes the after-login dialogs first, then the before-login ones, and leaves every field
     * null. Each close tolerates a null field, so this works whatever happens to be open. A
     * dismiss callback that arrives afterwards finds its field null and does nothing.
     */
    public void closeAllDialog(){
        closeExitGameDialog();
        //登陆之后界面
        closeAccountCenterDialog();
        closeAccountSafetyDialog();
        closeBindSafetyDialog();
        closeCancelPayOverDialog();
        closeDepositBoxDialog();
        closePayCancelDialog();
        closePayRecordDialog();
        closeUpdatePwdDialog();

        //登陆之前界面
        closeLoadingDialog();
        closeAgreementDialog();
        closeFindPwdDialog();
        closeLoginDialog();
        closeResetPwdDialog();
        closeRegByAccountDialog();
        closeRegByPhoneFirstDialog();
        closeRegByPhoneSecondDialog();
        closeLoginLoadingDialog();
    }

    /**
     * 判断是否页面显示
     */
    public boolean isAfterLandingShow() {
        // True as soon as one of four dialogs is showing: pay record, deposit box, account safety
        // or bind safety. The account center, update-password, pay-cancel and cancel-pay-over
        // dialogs are not counted. Each check returns false when its field is null.
        if (isPayRecordDialogShow()) {
            return true;
        }

        if (isDepositBoxDialogShow()) {
            return true;
        }
        if (isAccountSafetyDialogShow()) {
            return true;
        }
        if (isBindSafetyDialogShow()) {
            return true;
        }
        return false;
    }

    //loading
    private static LoadingDialog mLoadingDialog;
    /**
     * Reuses the held loading dialog when there is one, so the context is used only when a new
     * dialog must be built. The message is applied after show() and only when non-empty, so a null
     * or empty msg keeps the text the reused dialog already had.
     */
    public LoadingDialog showLoadingDialog(Context mContext, CharSequence msg){
        if(mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(mContext);
        }
        // The dismiss listener nulls the reference, so the next show builds a fresh dialog instead
        // of reusing a dismissed one; a dismiss that arrives after a newer dialog took the
        // reference leaves that one alone.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mLoadingDialog) {
                    closeLoadingDialog();
                }
            }
        });
        mLoadingDialog.show();
        if(!TextUtils.isEmpty(msg)){
            mLoadingDialog.setMessage(msg);
        }
        return mLoadingDialog;
    }
    /**
     * Changes the text only while the dialog is on screen; with no dialog, or a dismissed one, the
     * call does nothing.
     */
    public void setLoadingDialogMessage (CharSequence msg) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setMessage(msg);
        }
    }
    /**
     * Resource-id variant. Unlike the text variant, it sets the message before show(). An id of 0
     * means no new message, so any earlier text stays.
     */
    public LoadingDialog showLoadingDialog(Context mContext, int msg){
        if(mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(mContext);
        }
        if (msg != 0) {
            mLoadingDialog.setMessage(msg);
        }
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mLoadingDialog) {
                    closeLoadingDialog();
                }
            }
        });
        mLoadingDialog.show();
        return mLoadingDialog;
    }


    // 使用条约
    private static AgreementDialog mAgreementDialog;
    /**
     * Unlike the loading dialog, an existing agreement dialog is always closed and replaced with
     * one built from the new context.
     */
    public AgreementDialog showAgreementDialog(Context mContext){
        if(mAgreementDialog != null){
            closeAgreementDialog();
        }
        mAgreementDialog = new AgreementDialog(mContext);
        // The identity guard matters on every show here, because the old dialog is dismissed just
        // before the field is pointed at its replacement.
        mAgreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mAgreementDialog) {
                    closeAgreementDialog();
                }
            }
        });
        mAgreementDialog.show();
        return mAgreementDialog;
    }
    // 登陆界面
    private static LoginDialog mLoginDialog;
    /**
     * Login and the other customShow dialogs have no dismiss listener, so the field keeps its
     * dialog until closeLoginDialog, closeAllDialog or the next show clears it.
     */
    @TargetApi(11)
    public LoginDialog showLoginDialog(Context context, String mUser, String mPwd) {
        if(mLoginDialog != null){
            closeLoginDialog();
        }
        mLoginDialog = new LoginDialog(context,mUser,mPwd);
        mLoginDialog.customShow();
        return mLoginDialog;
    }

    // 注册界面
    private static RegByAccountDialog mRegByAccountDialog;
    @TargetApi(11)
    public RegByAccountDialog showRegByAccountDialog(Context context){
        if(mRegByAccountDialog != null){
            closeRegByAccountDialog();
        }
        mRegByAccountDialog = new RegByAccountDialog(context);
        mRegByAccountDialog.customShow();
        return mRegByAccountDialog;
    }

    private static RegByPhoneFirstDialog mRegByPhoneFirstDialog;
    /**
     * Second phone-registration step: any held instance is closed through customDismiss before a
     * new one is built with the phone number and code passed in.
     */
    @TargetApi(11)
    public RegByPhoneSecondDialog showRegByPhoneSecondDialog(Context context, String phoneNum, String financialOKCode){
        if(mRegByPhoneSecondDialog!=null){
            closeRegByPhoneSecondDialog();
        }
        mRegByPhoneSecondDialog = new RegByPhoneSecondDialog(context,phoneNum,financialOKCode);
        mRegByPhoneSecondDialog.customShow();
        return mRegByPhoneSecondDialog;
    }

    private static RegByPhoneSecondDialog mRegByPhoneSecondDialog;

    /**
     * Calls customDismiss whenever a dialog is held, without the visibility check that
     * closeLoginDialog makes.
     */
    public void closeRegByAccountDialog() {
        if(mRegByAccountDialog != null){
            mRegByAccountDialog.customDismiss();
        }
        mRegByAccountDialog = null;
    }
    /**
     * Plain dismiss() with no showing check. The field is nulled right after, so a dismiss
     * callback arriving later no longer matches it.
     */
    public void closeAgreementDialog(){
        if(mAgreementDialog != null){
            mAgreementDialog.dismiss();
        }
        mAgreementDialog = null;
    }
    /**
     * customDismiss runs only while the dialog reports itself visible; an instance that is not
     * visible is simply dropped.
     */
    public void closeLoginDialog() {
        if(mLoginDialog != null && isLoginDialog()){
            mLoginDialog.customDismiss();
        }
        mLoginDialog = null;
    }

    /**
     * False when no login dialog is held; otherwise returns whatever the held dialog's isVisible
     * reports.
     */
    public boolean isLoginDialog() {
        if (mLoginDialog == null) {
            return false;
        }
        return mLoginDialog.isVisible();
    }

    /**
     * Also reached from the loading dialog's dismiss listener. By then isShowing is false, so only
     * the field is cleared and the next show builds a new dialog.
     */
    public void closeLoadingDialog(){
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }



    public void closeRegByPhoneFirstDialog(){
        if(mRegByPhoneFirstDialog != null){
            mRegByPhoneFirstDialog.customDismiss();
        }
        mRegByPhoneFirstDialog = null;
    }
    public void closeRegByPhoneSecondDialog(){
        if(mRegByPhoneSecondDialog != null){
            mRegByPhoneSecondDialog.customDismiss();
        }
        mRegByPhoneSecondDialog = null;
    }


    /**
     * First phone-registration step: replaces any held instance and passes the phone number and
     * random code straight to the new dialog.
     */
    @TargetApi(11)
    public RegByPhoneFirstDialog showRegByPhoneFirstDialog(Context context, String registPhoneNo, String randomCode){
        if(mRegByPhoneFirstDialog != null){
            closeRegByPhoneFirstDialog();
        }
        mRegByPhoneFirstDialog = new RegByPhoneFirstDialog(context,registPhoneNo,randomCode);
        mRegByPhoneFirstDialog.customShow();
        return mRegByPhoneFirstDialog;
    }

    // 重置密码
    private static ResetPwdDialog mResetPwdDialog;
    public ResetPwdDialog showResetPwdDialog(Context context, String mUserNo, String mPhone){
        if(mResetPwdDialog != null){
            closeResetPwdDialog();
        }
        mResetPwdDialog = new ResetPwdDialog(context,mUserNo,mPhone);
        mResetPwdDialog.customShow();
        return mResetPwdDialog;
    }

    public void closeResetPwdDialog(){
        if(mResetPwdDialog != null){
            mResetPwdDialog.customDismiss();
        }
        mResetPwdDialog = null;
    }

    // 找回密码
    private static FindPwdDialog mFindPwdDialog ;
    @TargetApi(11)
    public FindPwdDialog showFindPwdDialog(Context context){
        if(mFindPwdDialog != null){
            closeFindPwdDialog();
        }
        mFindPwdDialog = new FindPwdDialog(context);
        mFindPwdDialog.customShow();
        return mFindPwdDialog;
    }

    /**
     * Same rule as isLoginDialog: false when nothing is held, otherwise the dialog's own
     * isVisible.
     */
    public boolean isFindPwdDialog() {
        if (mFindPwdDialog == null) {
            return false;
        }
        return mFindPwdDialog.isVisible();
    }

    /**
     * Same visibility-gated dismiss as closeLoginDialog.
     */
    public void closeFindPwdDialog() {
        if(mFindPwdDialog != null && isFindPwdDialog()){
            mFindPwdDialog.customDismiss();
        }
        mFindPwdDialog = null;
    }

    //登陆后
    //退出游戏
    private static ExitGameDialog mExitGameDialog;

    /**
     * Shown with customShow and with no dismiss listener, so the field is cleared only by
     * closeExitGameDialog, closeAllDialog or the next show.
     */
    public ExitGameDialog showExitGameDialog(Context context) {
        if (mExitGameDialog != null) {
            closeExitGameDialog();
        }
        mExitGameDialog = new ExitGameDialog(context);
        mExitGameDialog.customShow();
        return mExitGameDialog;
    }

    public void closeExitGameDialog() {
        if (mExitGameDialog != null) {
            mExitGameDialog.dismiss();
        }
        mExitGameDialog = null;
    }

    private static PayCancelDialog mPayCancelDialog;
    /**
     * The callback goes only to the dialog's constructor; the manager just tracks the instance and
     * clears it when the dialog is dismissed.
     */
    public PayCancelDialog showPayCancelDialog(Context context, final ActionCallBack mCallBack){
        if(mPayCancelDialog != null){
            closePayCancelDialog();
        }
        mPayCancelDialog = new PayCancelDialog(context,mCallBack);
        mPayCancelDialog.show();
        mPayCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mPayCancelDialog) {
                    closePayCancelDialog();
                }
            }
        });
        return mPayCancelDialog;
    }
    /**
     * Guarded by isShowing, so the call from the dismiss listener finds the dialog already hidden
     * and only nulls the field.
     */
    public void closePayCancelDialog(){
        if(mPayCancelDialog != null && mPayCancelDialog.isShowing()){
            mPayCancelDialog.dismiss();
        }
        mPayCancelDialog = null;
    }


    private static CancelPayOverDialog mCancelPayOverDialog;
    public CancelPayOverDialog showCancelPayOverDialog(Context context, final ActionCallBack mCallBack){
        if(mCancelPayOverDialog != null){
            closeCancelPayOverDialog();
        }
        mCancelPayOverDialog = new CancelPayOverDialog(context,mCallBack);
        mCancelPayOverDialog.show();
        mCancelPayOverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mCancelPayOverDialog) {
                    closeCancelPayOverDialog();
                }
            }
        });
        return mCancelPayOverDialog;
    }
    /**
     * False when nothing is held, which includes the time after the dialog's own dismiss listener
     * has cleared the field.
     */
    public boolean isCancelPayOverDialogShow(){
        if(mCancelPayOverDialog == null){
            return false;
        }
        return mCancelPayOverDialog.isShowing();
    }
    /**
     * Unlike closePayCancelDialog, this calls dismiss() without an isShowing check.
     */
    public void closeCancelPayOverDialog(){
        if(mCancelPayOverDialog != null){
            mCancelPayOverDialog.dismiss();
        }
        mCancelPayOverDialog = null;
    }

    private static AccountCenterDialog mAccountCenterDialog;

    public AccountCenterDialog showAccountCenterDialog(Context context) {
        if (mAccountCenterDialog != null) {
            closeAccountCenterDialog();
        }
        mAccountCenterDialog = new AccountCenterDialog(context);
        mAccountCenterDialog.show();
        mAccountCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mAccountCenterDialog) {
                    closeAccountCenterDialog();
                }
            }
        });
        return mAccountCenterDialog;
    }

    /**
     * Returns the current instance, or null once the dialog has been dismissed and its listener
     * has run.
     */
    public AccountCenterDialog getAccountCenterDialog() {
        return mAccountCenterDialog;
    }

    public boolean isAccountCenterDialog() {
        if (mAccountCenterDialog == null) {
            return false;
        }
        return mAccountCenterDialog.isShowing();
    }

    /**
     * Dismisses only a showing dialog, so a call from the listener after the user closed it just
     * clears the field.
     */
    public void closeAccountCenterDialog() {
        if (mAccountCenterDialog != null && isAccountCenterDialog()) {
            mAccountCenterDialog.dismiss();
        }
        mAccountCenterDialog = null;
    }


    private static UpdatePwdDialog mUpdatePwdDialog;

    public UpdatePwdDialog showUpdatePwdDialog(Context context) {
        if (mUpdatePwdDialog != null) {
            closeUpdatePwdDialog();
        }
        mUpdatePwdDialog = new UpdatePwdDialog(context);
        mUpdatePwdDialog.show();
        mUpdatePwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mUpdatePwdDialog) {
                    closeUpdatePwdDialog();
                }
            }
        });
        return mUpdatePwdDialog;
    }

    public boolean isUpdatePwdDialogShow() {
        if (mUpdatePwdDialog == null) {
            return false;
        }
        return mUpdatePwdDialog.isShowing();
    }


    public void closeUpdatePwdDialog() {
        if (mUpdatePwdDialog != null && isUpdatePwdDialogShow()) {
            mUpdatePwdDialog.dismiss();
        }
        mUpdatePwdDialog = null;
    }

    private static AccountSafetyDialog mAccountSafetyDialog;

    /**
     * The phone and name go to the new dialog's constructor; tracking and clearing follow the same
     * pattern as the account-center dialog.
     */
    public AccountSafetyDialog showAccountSafetyDialog(Context context, String mPhone, String mName) {
        if (mAccountSafetyDialog != null) {
            closeAccountSafetyDialog();
        }
        mAccountSafetyDialog = new AccountSafetyDialog(context, mPhone, mName);
        mAccountSafetyDialog.show();
        mAccountSafetyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mAccountSafetyDialog) {
                    closeAccountSafetyDialog();
                }
            }
        });
        return mAccountSafetyDialog;
    }

    public boolean isAccountSafetyDialogShow() {
        if (mAccountSafetyDialog == null) {
            return false;
        }
        return mAccountSafetyDialog.isShowing();
    }


    public void closeAccountSafetyDialog() {
        if (mAccountSafetyDialog != null && isAccountSafetyDialogShow()) {
            mAccountSafetyDialog.dismiss();
        }
        mAccountSafetyDialog = null;
    }


    private static BindSafetyDialog mBindSafetyDialog;

    /**
     * Same pattern as the account-safety dialog, with the phone and name passed to the
     * constructor.
     */
    public BindSafetyDialog showBindSafetyDialog(Context context, String mPhone, String mName) {
        if (mBindSafetyDialog != null) {
            closeBindSafetyDialog();
        }
        mBindSafetyDialog = new BindSafetyDialog(context, mPhone, mName);
        mBindSafetyDialog.show();
        mBindSafetyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mBindSafetyDialog) {
                    closeBindSafetyDialog();
                }
            }
        });
        return mBindSafetyDialog;
    }


    public boolean isBindSafetyDialogShow() {
        if (mBindSafetyDialog == null) {
            return false;
        }
        return mBindSafetyDialog.isShowing();
    }


    public void closeBindSafetyDialog() {
        if (mBindSafetyDialog != null && isBindSafetyDialogShow()) {
            mBindSafetyDialog.dismiss();
        }
        mBindSafetyDialog = null;
    }


    private static PayRecordDialog mPayRecordDialog;

    public PayRecordDialog showPayRecordDialog(Context context) {
        if (mPayRecordDialog != null) {
            closePayRecordDialog();
        }
        mPayRecordDialog = new PayRecordDialog(context);
        mPayRecordDialog.show();
        mPayRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mPayRecordDialog) {
                    closePayRecordDialog();
                }
            }
        });
        return mPayRecordDialog;
    }

    /**
     * One of the four checks used by isAfterLandingShow.
     */
    public boolean isPayRecordDialogShow() {
        if (mPayRecordDialog == null) {
            return false;
        }
        return mPayRecordDialog.isShowing();
    }


    public void closePayRecordDialog() {
        if (mPayRecordDialog != null && isPayRecordDialogShow()) {
            mPayRecordDialog.dismiss();
        }
        mPayRecordDialog = null;
    }


    private static DepositBoxDialog mDepositBoxDialog;

    public DepositBoxDialog showDepositBoxDialog(Context context) {
        if (mDepositBoxDialog != null) {
            closeDepositBoxDialog();
        }
        mDepositBoxDialog = new DepositBoxDialog(context);
        mDepositBoxDialog.show();
        mDepositBoxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mDepositBoxDialog) {
                    closeDepositBoxDialog();
                }
            }
        });
        return mDepositBoxDialog;
    }

    public boolean isDepositBoxDialogShow() {
        if (mDepositBoxDialog == null) {
            return false;
        }
        return mDepositBoxDialog.isShowing();
    }


    public void closeDepositBoxDialog() {
        if (mDepositBoxDialog != null && isDepositBoxDialogShow()) {
            mDepositBoxDialog.dismiss();
        }
        mDepositBoxDialog = null;
    }


    private static LoginLoadingDialog mLoginLoadingDialog;

    /**
     * Only a showing instance is closed first; a held one that is no longer showing is simply
     * replaced. The user name and password go straight to the new dialog's constructor.
     */
    public LoginLoadingDialog showLoginLoadingDialog(Context context, String mUserName, String mPassWord) {
        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            closeLoginLoadingDialog();
        }
        mLoginLoadingDialog = new LoginLoadingDialog(context, mUserName, mPassWord);
        mLoginLoadingDialog.show();
        mLoginLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == mLoginLoadingDialog) {
                    closeLoginLoadingDialog();
                }
            }
        });
        return mLoginLoadingDialog;
    }

    public boolean isLoginLoadingDialogShow() {
        if (mLoginLoadingDialog == null) {
            return false;
        }
        return mLoginLoadingDialog.isShowing();
    }


    /**
     * Like the other guarded closes, it is a no-op apart from nulling when reached from the
     * dialog's own dismiss listener.
     */
    public void closeLoginLoadingDialog() {
        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            mLoginLoadingDialog.dismiss();
        }
        mLoginLoadingDialog = null;
    }



}
