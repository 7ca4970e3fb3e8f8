/*
 * EditText that unwraps a ProxyContextImpl to its base context, as the other plugin widgets do. In
 * every constructor it then sets its text color from the ReflectResource entry named
 * "personal_text1".
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.resource.ReflectResource;

public class XJEditText extends EditText {
	public XJEditText(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
		// This runs after super, so the color replaces any textColor from attrs or style.
		// getContext() here is already the unwrapped context, and that is what
		// ReflectResource.getInstance receives.
		this.setTextColor(ReflectResource.getInstance(getContext()).getColor("personal_text1"));
	}

	public XJEditText(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
		this.setTextColor(ReflectResource.getInstance(getContext()).getColor("personal_text1"));
	}

	public XJEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
		this.setTextColor(ReflectResource.getInstance(getContext()).getColor("personal_text1"));
	}

	/**
	 * Needs API 21, because the four-argument super constructor does not exist below that level.
	 */
	@TargetApi(21)
	public XJEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
		this.setTextColor(ReflectResource.getInstance(getContext()).getColor("personal_text1"));
	}
}
