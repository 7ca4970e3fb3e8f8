/*
 * FrameLayout whose four constructors each swap a ProxyContextImpl for its getBaseContext() result
 * before delegating to the FrameLayout constructor with the same parameters. Other contexts, and
 * the attrs and style values, pass straight through.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJFrameLayout extends FrameLayout {
	public XJFrameLayout(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJFrameLayout(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}

	public XJFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * Restricted to LOLLIPOP and later, where the constructor with a defStyleRes parameter
	 * appears. Earlier devices must use another overload.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XJFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
