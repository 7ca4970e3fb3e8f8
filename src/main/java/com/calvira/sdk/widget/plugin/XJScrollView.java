/*
 * A ScrollView that unwraps a ProxyContextImpl to its base context before any superclass
 * constructor runs. Every overload applies the same test, so XML inflation and direct construction
 * behave alike.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJScrollView extends ScrollView {

	/**
	 * The ternary is evaluated inline because super must be the first statement. Any Context that
	 * is not a ProxyContextImpl, including null, is passed through as is.
	 */
	public XJScrollView(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJScrollView(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
	}

    /**
     * This overload needs API 21, where the four-argument ScrollView constructor was added. The
     * annotation performs no version check at runtime.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XJScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr, defStyleRes);
    }


}
