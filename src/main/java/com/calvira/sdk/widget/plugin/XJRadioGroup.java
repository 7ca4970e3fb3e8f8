/*
 * A RadioGroup whose constructors pass the superclass the base context of a ProxyContextImpl in
 * place of the proxy itself.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJRadioGroup extends RadioGroup {

	/**
	 * A null context or any other Context fails the instanceof test and reaches the superclass
	 * unchanged.
	 */
	public XJRadioGroup(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJRadioGroup(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

}
