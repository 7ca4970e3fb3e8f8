/*
 * Shows the account security page with the login name and a masked bound phone, both given at
 * construction. The back icon closes it through DialogManager, and Continue closes it and opens
 * the bind-safety dialog with the same unmasked phone and name.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 帐号安全中心
 *
 */
public class AccountSafetyDialog extends BaseFullScreenDialog implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvTitle;
    private View contentView;
    private TextView tvPhone;
    private TextView tvUserName;
    private Button btnContinue;
    private String mPhone;
    private String userName;

    public AccountSafetyDialog(Context context, String phone, String username) {
        super(context);
        this.mPhone = phone;
        userName = username;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_account_seafety");
        setContentView(contentView);
        initView();
        // initListener relies on the imgBack and btnContinue views that initView assigns, so these
        // two calls must stay in this order.
        initListener();
    }

    private void initView() {
        //返回监听
        setCancelable(true);
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        tvTitle.setText("设置密保");
        imgBack.setVisibility(View.VISIBLE);
        tvPhone = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_phone");
        tvUserName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_username");
        btnContinue = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_continue");

        // With an empty or null phone, tvPhone keeps its layout text.
        if (!TextUtils.isEmpty(mPhone)) {
            // Keeps the first four characters and everything from index 8, masking indexes 4 to 7,
            // so 13812345678 becomes 1381****678. The phone needs at least 8 characters, or
            // substring throws.
            String phone = mPhone.substring(0, 4) + "****" + mPhone.substring(8);
            tvPhone.setText(phone);
        }

        tvUserName.setText(userName);


    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == imgBack.getId()) {
            DialogManager.getInstance().closeAccountSafetyDialog();

        } else if (id == btnContinue.getId()) {
            DialogManager.getInstance().closeAccountSafetyDialog();
            // Receives mPhone as it was passed in, not the masked text.
            DialogManager.getInstance().showBindSafetyDialog(mContext, mPhone, userName);
        }

    }

}
