/*
 * Shows a small centered loading dialog whose layout and widgets are found by name through
 * ReflectResource, with a frame animation started as soon as the views are bound. mTvHint is
 * assigned only in onCreate, so setMessage works once the dialog has been created, which
 * Dialog.show does on its first call.
 */
package com.calvira.sdk.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseNothingDialog;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ScreenUtil;

/**
 * 加载框
 */
public class LoadingDialog extends BaseNothingDialog {

    private TextView mTvHint;

    private Context mContext;
    private ImageView mImageLoading;
    private View contentView;
    private final int DEFAULT_WIDTH = 260;
    private final int DEFAULT_HEIGHT = 80;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_loading");
        setContentView(contentView);
        initView();
        setCancelable(true);
        // The back key cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mTvHint = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loading_tv_hint");
        mImageLoading = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loading_img");
        // The layout must give loading_img an AnimationDrawable background; any other drawable
        // fails this cast.
        AnimationDrawable anim = (AnimationDrawable) mImageLoading.getBackground();
        anim.start();
    }

    /**
     * 设置消息提示
     *
     * @param message
     */
    public void setMessage(CharSequence message) {
        mTvHint.setText(message);
    }

    /**
     * 设置消息提示
     *
     * @param resId
     */
    public void setMessage(int resId) {
        mTvHint.setText(resId);
    }

    @Override
    public void show() {
        // Sizing comes after super.show, which creates the dialog on its first call, so these
        // attributes land on the live window.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The 260 by 80 dp size is converted to pixels by ScreenUtil.dip2px before it is applied.
        params.width = ScreenUtil.dip2px(mContext, DEFAULT_WIDTH);//设置宽度
        params.height = ScreenUtil.dip2px(mContext, DEFAULT_HEIGHT);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
