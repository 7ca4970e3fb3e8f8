/*
 * CheckBox that replaces a ProxyContextImpl given to any constructor with its getBaseContext()
 * result. The context, attrs and style arguments then go unchanged to the CheckBox constructor
 * with the same signature.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJCheckBox extends CheckBox {
	public XJCheckBox(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJCheckBox(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}

	public XJCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * The super constructor called here first appears at API 21. On an older device this overload
	 * fails at runtime with a missing-method error, despite the annotation.
	 */
	@TargetApi(21)
	public XJCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
