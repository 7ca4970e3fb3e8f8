/*
 * A TextSwitcher offering the two platform constructors, each handing the superclass the base
 * context of a ProxyContextImpl in place of the proxy.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJTextSwitcher extends TextSwitcher {


    /**
     * If getBaseContext() itself returns a ProxyContextImpl, it is not unwrapped again.
     */
    public XJTextSwitcher(Context context) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
    }

    public XJTextSwitcher(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
    }
}
