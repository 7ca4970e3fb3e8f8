/*
 * LinearLayout that delegates each constructor to the LinearLayout constructor of the same
 * signature. A ProxyContextImpl is first replaced by its getBaseContext() result, and other
 * contexts pass through as given.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJLinearLayout extends LinearLayout {
	public XJLinearLayout(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJLinearLayout(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}

	public XJLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * The defStyleRes constructor only exists from API 21. Callers on older SDK levels must pick
	 * another overload.
	 */
	@TargetApi(21)
	public XJLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
