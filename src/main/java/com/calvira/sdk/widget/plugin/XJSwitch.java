/*
 * A Switch that forwards every constructor to the platform Switch after replacing a
 * ProxyContextImpl with its getBaseContext() result.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;

import com.calvira.sdk.resource.ProxyContextImpl;

/**
 * Switch itself exists from API 14, so the class-level annotation marks that as the minimum level
 * for the whole type.
 */
@TargetApi(14)
public class XJSwitch extends Switch {

	/**
	 * Other contexts, including null, fail the instanceof check and are passed along unchanged.
	 */
	public XJSwitch(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJSwitch(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
	}

    /**
     * Needs API 21 for the four-argument superclass constructor. The annotation has no effect at
     * runtime.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XJSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr, defStyleRes);
    }


}
