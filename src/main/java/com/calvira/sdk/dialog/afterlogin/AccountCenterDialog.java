/*
 * Shows the logged-in player's account center as a full-screen dialog. Its widgets are bound by
 * resource name, and each tapped row opens another dialog through DialogManager or an activity
 * through TipManager. Personal data is held in mPersonalInfo, which refreshUserInfo merges so
 * profile edits keep the balances, VIP and security fields already held, while refreshView and
 * refreshBindPhoneStatus write values onto the labels. The floating window is released while the
 * dialog is attached and shown again when it detaches. Switching account clears the current user,
 * tears down activities, dialogs and floating views, and starts a new login.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.PersonalInfo;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.TipManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.widget.CircleImageView;

/**
 * 账户中心
 *
 */
public class AccountCenterDialog extends BaseFullScreenDialog implements View.OnClickListener {

    private View contentView;
    private ImageView imgClose;
    private TextView tvTitle;
    private TextView tvUsername;
    private TextView tvUserState;
    private TextView tvVouNum;
    private TextView tvLB;
    private TextView tvNickName;
    private CircleImageView ivUpdateHeadimage;
    private LinearLayout updatePwdLayout;
    private LinearLayout userSafetyLayout;
    private LinearLayout payRecordLayout;
    private LinearLayout myVoucherLayout;
    private LinearLayout lbPayLayout;
    private LinearLayout customerServiceLayout;
    private Button btnSwitchAccount;
    private RelativeLayout updateInfoLayout;

    private ProgressBar progressBar;
    private TextView tvVIPLevel;
    private TextView tvVIPProgress;
    private ImageView ivVipLogo;
    /**
     * Merged personal data that is passed to the profile editor; it stays null until
     * refreshUserInfo first runs.
     */
    private PersonalInfo mPersonalInfo;
    private ActionCallBack getPersonalInfoCallBack;


    public AccountCenterDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_account_center");
        setContentView(contentView);
        initViews();
        // Must follow initViews, since it registers this dialog as listener on the views that
        // initViews assigns.
        initListener();
    }

    private void initViews() {
        imgClose = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_close");
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        tvUsername = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_float_username");
        tvUserState = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_safety_state");
        tvVouNum = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_voucher_num");
        tvLB = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_lb_balance");

        tvNickName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_personal_iname");
        ivUpdateHeadimage = (CircleImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_personal_logo");

        updatePwdLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "layout_update_pwd");
        userSafetyLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "layout_user_safety");
        payRecordLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "layout_pay_record");
        myVoucherLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "layout_voucher");
        customerServiceLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "layout_customer_service");
        lbPayLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "layout_lb_pay");
        btnSwitchAccount = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "bnt_switch_account");
        updateInfoLayout = (RelativeLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_update_info");

        progressBar = (ProgressBar) ReflectResource.getInstance(mContext).getWidgetView(contentView, "vipProgressBar");
        tvVIPLevel = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_vip_name");
        tvVIPProgress = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_vip_progress");
        ivVipLogo = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_vip_logo");

        tvTitle.setText("个人中心");
        // Starts with the login name of the current UserManager user, which must already be set;
        // refreshView later replaces it with the PersonalInfo username.
        tvUsername.setText(UserManager.getUserInfo().getLoginName());
        imgClose.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        imgClose.setOnClickListener(this);
        updateInfoLayout.setOnClickListener(this);
        updatePwdLayout.setOnClickListener(this);
        userSafetyLayout.setOnClickListener(this);
        payRecordLayout.setOnClickListener(this);
        myVoucherLayout.setOnClickListener(this);
        lbPayLayout.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        btnSwitchAccount.setOnClickListener(this);
    }

    private void refreshView(PersonalInfo personalInfo) {
        ImageLoader.getInstance().displayImage(personalInfo.getRankImage(), ivVipLogo);
        // Progress uses a 0 to 100 scale, matching the integer percent computed next.
        progressBar.setMax(100);
        // Experience and next-level points arrive as text and are parsed to ints, and the percent
        // truncates: 30 of 120 gives 30 * 100 / 120 = 25. Non-numeric text throws
        // NumberFormatException, and zero next-level points throws ArithmeticException.
        progressBar.setProgress(Integer.valueOf(personalInfo.getExperience()) * 100 / (Integer.valueOf(personalInfo.getNextLevlePoints())));
        tvVIPLevel.setText("VIP" + personalInfo.getVipLevle());
        tvVIPProgress.setText(personalInfo.getExperience() + "/" + personalInfo.getNextLevlePoints());

        // A null list and an empty list both show 0 vouchers.
        if (personalInfo.getVoucherList() != null && personalInfo.getVoucherList().size() > 0) {
            tvVouNum.setText(personalInfo.getVoucherList().size() + " 张");
        } else {
            tvVouNum.setText("0 张");
        }

        tvLB.setText("平台币余额：" + personalInfo.getLbBalance());
        // Only whether a bind phone is present matters; the number itself is not displayed.
        if (TextUtils.isEmpty(personalInfo.getBindPhone())) {
            tvUserState.setText("未设置");
        } else {
            tvUserState.setText("已绑定");
        }
        // Replaces the login name set in initViews with the username from the PersonalInfo.
        tvUsername.setText(personalInfo.getUsername());
        tvNickName.setText(personalInfo.getUserIName());
        ImageLoader.getInstance().displayImage(personalInfo.getImageUrl(), ivUpdateHeadimage);
    }

    /**
     * Only the profile fields from the argument, such as nickname and avatar, are taken; balances,
     * VIP data, phone, email, password and token are carried over from the current mPersonalInfo;
     * while none has been loaded, the argument's own values are kept.
     */
    public void refreshUserInfo(PersonalInfo personalInfo) {
        // On the first call the argument becomes the base, so the copies below only move its own
        // values onto its clone.
        if (mPersonalInfo == null) {
            mPersonalInfo = personalInfo;
        }
        PersonalInfo personalInfoTemp = null;
        try {
            // Working on a clone leaves the caller's object untouched by the setters below. If
            // cloning is refused, the argument itself is used and those fields of it are
            // overwritten.
            personalInfoTemp = (PersonalInfo) personalInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            personalInfoTemp = personalInfo;
        }
        // These fields are taken from the data already held, so a profile-only update cannot reset
        // vouchers, balance, VIP progress, phone, email, password or token.
        personalInfoTemp.setVoucherList(mPersonalInfo.getVoucherList());
        personalInfoTemp.setPassword(mPersonalInfo.getPassword());
        personalInfoTemp.setLbBalance(mPersonalInfo.getLbBalance());
        personalInfoTemp.setEmail(mPersonalInfo.getEmail());
        personalInfoTemp.setBindPhone(mPersonalInfo.getBindPhone());
        personalInfoTemp.setExperience(mPersonalInfo.getExperience());
        personalInfoTemp.setVipLevle(mPersonalInfo.getVipLevle());
        personalInfoTemp.setNextLevlePoints(mPersonalInfo.getNextLevlePoints());
        personalInfoTemp.setIntegral(mPersonalInfo.getIntegral());
        personalInfoTemp.setGametoken(mPersonalInfo.getGametoken());
        mPersonalInfo = personalInfoTemp;
        // Only nickname and avatar are redrawn, since those are the fields this merge takes from
        // the argument.
        tvNickName.setText(personalInfo.getUserIName());
        ImageLoader.getInstance().displayImage(personalInfo.getImageUrl(), ivUpdateHeadimage);
    }

    public void refreshBindPhoneStatus(String phone) {
        // Updating the logged-in user keeps later screens, like account safety, in step with the
        // label shown here.
        UserManager.getUserInfo().setBindMobileNo(phone);
        // This is the same empty test as refreshView, so null and "" both show the unset label.
        if (TextUtils.isEmpty(phone)) {
            tvUserState.setText("未设置");
        } else {
            tvUserState.setText("已绑定");
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by comparing the clicked view's id with each field's id, so these views
        // need distinct ids in the layout.
        int id = v.getId();
        if (id == imgClose.getId()) {
            DialogManager.getInstance().closeAccountCenterDialog();
        } else if (id == updateInfoLayout.getId()) {
            // The editor is opened from the Activity found for mContext and receives
            // mPersonalInfo, which is null if no merge has run yet.
            Activity mActivity = TelephoneUtil.scanForActivity(mContext);
            TipManager.tipToPersonalIofoEditActivity(mActivity, mPersonalInfo);
        } else if (id == updatePwdLayout.getId()) {
            DialogManager.getInstance().showUpdatePwdDialog(mContext);
        } else if (id == userSafetyLayout.getId()) {
            // Phone and login name come from UserManager, which refreshBindPhoneStatus keeps in
            // step.
            DialogManager.getInstance().showAccountSafetyDialog(mContext, UserManager.getUserInfo().getBindMobileNo(), UserManager.getUserInfo().getLoginName());
        } else if (id == payRecordLayout.getId()) {
            DialogManager.getInstance().showPayRecordDialog(mContext);
        } else if (id == myVoucherLayout.getId()) {
            DialogManager.getInstance().showDepositBoxDialog(mContext);
        } else if (id == lbPayLayout.getId()) {

        } else if (id == customerServiceLayout.getId()) {
            TipManager.tipToCustomServiceActivity(mContext);
        } else if (id == btnSwitchAccount.getId()) {
            // The user is cleared first. Activities and dialogs are then closed and the floating
            // views released before a new login starts. onSwitch on the logout callback fires
            // last, and only when one is registered.
            UserManager.setUserInfo(null);
            XJActivityManager.getInstance().closeAllActivity();
            DialogManager.getInstance().closeAllDialog();
            FloatWindowManager.getInstance().releaseAllViews();
            UserManager.login(mContext);
            if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
            }

        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The floating window stays released for as long as this dialog is attached.
        FloatWindowManager.getInstance().releaseAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Restores the floating window whenever the dialog leaves the window, whether through the
        // close button or any other dismissal.
        FloatWindowManager.getInstance().showCurrentFloatWindow(mContext);

    }

}
