/*
 * ImageButton that swaps a ProxyContextImpl given to any constructor for its getBaseContext()
 * result before calling super. The attrs and style arguments are forwarded as received.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJImageButton extends ImageButton {
	public XJImageButton(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJImageButton(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}

	public XJImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * API 21 is the first level with the four-argument super constructor. Calling this overload on
	 * an older device fails at runtime.
	 */
	@TargetApi(21)
	public XJImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
