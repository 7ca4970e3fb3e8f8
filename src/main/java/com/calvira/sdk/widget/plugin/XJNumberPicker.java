/*
 * NumberPicker that swaps a ProxyContextImpl for its base context before each super call and
 * forwards the remaining arguments unchanged. The class-level API 11 marking matches the level
 * where the framework NumberPicker was introduced.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.calvira.sdk.resource.ProxyContextImpl;

@TargetApi(11)
public class XJNumberPicker extends NumberPicker {
	public XJNumberPicker(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJNumberPicker(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * This overload also needs API 21, where the four-argument view constructor became available.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XJNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
