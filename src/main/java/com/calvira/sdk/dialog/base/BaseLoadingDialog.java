/*
 * Non-cancelable loading dialog that inflates its layout by name and starts a frame animation on
 * its image.
 */
package com.calvira.sdk.dialog.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvira.sdk.resource.ReflectResource;

public class BaseLoadingDialog extends BaseNothingDialog{

	public BaseLoadingDialog(Context context) {
		super(context);
		// Repeats the base constructor's settings, so neither a back press nor an outside touch
		// dismisses the spinner.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_bg_dialog");
		this.setContentView(contentView);
		ImageView gifView = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"kaopu_loading_dialog_img");
		gifView.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("ani_loading_dialog"));
		// The cast requires the named drawable to be an AnimationDrawable; any other drawable type
		// throws ClassCastException here.
		AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getDrawable();
		animationDrawable.start();
	}
}
