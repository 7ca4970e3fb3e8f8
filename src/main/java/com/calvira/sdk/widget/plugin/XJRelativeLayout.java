/*
 * A RelativeLayout whose constructors each swap a ProxyContextImpl argument for the context its
 * getBaseContext() returns. All other arguments go unchanged to the matching superclass
 * constructor.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJRelativeLayout extends RelativeLayout {

	/**
	 * Only one level is unwrapped: if getBaseContext() returns another ProxyContextImpl, that
	 * object is passed on as it is.
	 */
	public XJRelativeLayout(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJRelativeLayout(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
	}

    /**
     * The four-argument superclass constructor exists only from API 21. The annotation only
     * silences lint and adds no runtime check, so callers on older versions must not reach this
     * overload.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XJRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr, defStyleRes);
    }

}
