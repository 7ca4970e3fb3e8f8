package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 支付方式网格（不滚动，全部展开）
 */
public class PayGridview extends NoScrollGridview {

	public PayGridview(Context context) {
		super(context);
	}

	public PayGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PayGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
