/*
 * ProgressBar whose constructors each replace a ProxyContextImpl with its getBaseContext() result.
 * The attrs and style arguments are passed as given to the matching ProgressBar constructor.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJProgressBar extends ProgressBar {
	public XJProgressBar(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJProgressBar(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * API 21 is the minimum for the four-argument super constructor. On earlier versions this
	 * overload throws a missing-method error.
	 */
	@TargetApi(21)
	public XJProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
