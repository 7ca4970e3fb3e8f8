/*
 * DatePicker that unwraps a ProxyContextImpl to its getBaseContext() result in each constructor.
 * Every other argument goes to the DatePicker constructor of the same shape, so the picker is
 * built on the base context.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJDatePicker extends DatePicker {
	/**
	 * instanceof is false for null, so a null context skips the unwrap and reaches DatePicker as
	 * null.
	 */
	public XJDatePicker(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJDatePicker(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}

	public XJDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	@TargetApi(21)
	public XJDatePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
