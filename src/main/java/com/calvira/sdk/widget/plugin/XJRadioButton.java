/*
 * RadioButton that swaps a ProxyContextImpl for its getBaseContext() result before every super
 * call and forwards the other arguments unchanged. The button is therefore built on, and reports
 * via getContext(), the base context.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJRadioButton extends RadioButton {
	public XJRadioButton(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJRadioButton(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}

	public XJRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * Needs API 21, where the defStyleRes constructor was added. The annotation only silences
	 * lint.
	 */
	@TargetApi(21)
	public XJRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
