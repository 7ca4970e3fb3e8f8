/*
 * Builds a help popup whose image depends on the payment type, and relays clicks on views it is
 * set on to an OnPopuWindowItemClickListener. The popup is pwW pixels wide, matches its parent's
 * height, takes focus and has outside touch turned off.
 */
package com.minevio.pay.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.minevio.pay.MainApplication;
import com.minevio.pay.R;

public class MyPopupWindowUtils implements View.OnClickListener {

	public interface OnPopuWindowItemClickListener {
		void onPopuWindowItemClick(View v);
	}

	private Context context;
	private OnPopuWindowItemClickListener itemClickListener;
	public String PAY_QQ_JSPAY = "pay.qq.jspay";

	public MyPopupWindowUtils(Context context, OnPopuWindowItemClickListener itemClickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Does nothing when no item listener was given.
	 */
	public void onClick(View v) {
		if (itemClickListener != null) {
			itemClickListener.onPopuWindowItemClick(v);
		}
	}

	/**
	 * type must not be null, since equals and startsWith are called on it.
	 */
	public PopupWindow getPayHelpDialog(String type, int pwW) {
		View contentView = View.inflate(context, R.layout.micropay_help_layout, null);
		// The popup fills the height at width pwW.
		PopupWindow mPopupWindow = new PopupWindow(contentView, pwW, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView helpImg = (ImageView) contentView.findViewById(R.id.micropay_help_img);

		// The QQ image is chosen by an exact match of QQ_SACN_TYPE or a case-insensitive match of
		// PAY_QQ_JSPAY, the Alipay one by the ZFB_SCAN_TYPE prefix; any other type gets the weixin
		// image.
		if (type.equals(MainApplication.QQ_SACN_TYPE) || type.equalsIgnoreCase(PAY_QQ_JSPAY)) {
			helpImg.setImageDrawable(context.getResources().getDrawable(R.drawable.micropay_help_qq));
		} else if (type.startsWith(MainApplication.ZFB_SCAN_TYPE)) {
			helpImg.setImageDrawable(context.getResources().getDrawable(R.drawable.micropay_help_zfb));
		} else {
			helpImg.setImageDrawable(context.getResources().getDrawable(R.drawable.micropay_help_weixin));
		}
		// The image's click listener is given this popup.
		helpImg.setOnClickListener(new HelpImageClickListener(mPopupWindow));
		mPopupWindow.setWidth(pwW);

		// 设置显示隐藏动画
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.update();
		// 设置背景
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
		// 设置可触
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);

		mPopupWindow.setOutsideTouchable(false);

		return mPopupWindow;
	}
}
