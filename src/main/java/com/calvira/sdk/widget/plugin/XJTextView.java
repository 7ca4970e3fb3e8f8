/*
 * A TextView whose four constructors forward to the matching superclass overloads, replacing a
 * ProxyContextImpl with the context from its getBaseContext().
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJTextView extends TextView {

    /**
     * Only a ProxyContextImpl is changed. Any other Context, or null, reaches TextView as given,
     * and so does what getContext() later returns.
     */
    public XJTextView(Context context) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
    }

    public XJTextView(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
    }

    public XJTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
    }

    /**
     * The four-argument TextView constructor exists only from API 21. The annotation silences lint
     * but does not check the running version, so callers must guard it themselves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XJTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr, defStyleRes);
    }
}
