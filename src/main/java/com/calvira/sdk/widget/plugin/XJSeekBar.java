/*
 * A SeekBar whose constructors give the platform superclass the context behind a ProxyContextImpl.
 * Any other context is forwarded untouched, along with the attributes and style values.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJSeekBar extends SeekBar {

	/**
	 * The unwrapped context is the one the superclass keeps and later returns from getContext(),
	 * not the proxy.
	 */
	public XJSeekBar(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJSeekBar(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
	}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XJSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr, defStyleRes);
    }


}
