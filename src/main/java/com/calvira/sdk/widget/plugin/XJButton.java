/*
 * Button whose constructors each check the incoming context and, when it is a ProxyContextImpl,
 * pass its getBaseContext() result to the matching Button constructor. Any other context is passed
 * through unchanged, and getContext() on the view returns whichever context reached super.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJButton extends Button {
	public XJButton(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJButton(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * The four-argument View constructor only exists from API 21. TargetApi just silences lint, so
	 * callers must check the SDK level before using this overload.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XJButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
