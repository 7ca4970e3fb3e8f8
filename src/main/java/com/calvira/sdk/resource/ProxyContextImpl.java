/*
 * Outside debug mode, wraps a context so that classes, resources, assets, themes and layout
 * inflaters come from an external package file under the app's files directory. Wherever that file
 * or its loading is missing, it falls back to the wrapped context. The constructor builds a
 * DexClassLoader and an AssetManager pointed at the file, then a Resources object using the host's
 * display metrics and configuration, and each getter prefers these when present. In debug mode
 * every override simply delegates to the base context.
 */
package com.calvira.sdk.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.constant.XJContants;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 资源读取代理类
 */
public class ProxyContextImpl extends ContextWrapper {

    /**
     * Stays null when the file is absent or the reflective setup fails; getAssets and getResources
     * then return the base context's objects.
     */
    private AssetManager mAssetManager;
    private Resources mResources;
    private Resources.Theme mTheme;
    /**
     * Public and possibly null; getClassLoader substitutes the base loader when it is null.
     */
    public DexClassLoader classLoader;
    private boolean debug = false;

    public boolean isDebug() {
        return debug;
    }

    public ProxyContextImpl(Context base, boolean debug) {
        super(base);
        this.debug = debug;
        if (!debug) {
            String url = base.getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + File.separator
                    + FileConstants.YL_RES_URI;
            File file = new File(url);
            if (file.exists()) {
                // The optimized-dex directory is the files directory, and the parent is the host's
                // class loader, so classes not found in the file resolve from the host.
                classLoader = new DexClassLoader(url, base
                        .getApplicationContext().getFilesDir()
                        .getAbsolutePath(), null, base.getClassLoader());
                try {
                    // addAssetPath is hidden API reached through reflection; if it fails, no
                    // resources are built and the resource getters fall back to the base context.
                    mAssetManager = AssetManager.class.newInstance();
                    Method addAssetPathMethod = mAssetManager.getClass()
                            .getMethod("addAssetPath", String.class);
                    addAssetPathMethod.invoke(mAssetManager, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    mAssetManager = null;
                    // By this point classLoader is already set, so classes still load from the
                    // file while resources and assets come from the base context.
                    return;
                }
                Resources superRes = base.getApplicationContext().getResources();
                // Reuses the host's display metrics and configuration so that density and
                // qualifier selection match the running app.
                mResources = new Resources(mAssetManager,
                        superRes.getDisplayMetrics(),
                        superRes.getConfiguration());
            }
        }
    }

    @Override
    public ClassLoader getClassLoader() {
        if (!debug) {
            return classLoader == null ? super.getClassLoader() : classLoader;
        } else {
            return super.getClassLoader();
        }
    }

    @Override
    public Resources getResources() {
        if (!debug) {
            return mResources == null ? super.getResources() : mResources;
        } else {
            return super.getResources();
        }
    }

    @Override
    public AssetManager getAssets() {
        if (!debug) {
            return mAssetManager == null ? super.getAssets() : mAssetManager;
        } else {
            return super.getAssets();
        }
    }

    @Override
    public Object getSystemService(String name) {
        if (!debug) {
            try {
                // Only the layout inflater is replaced. It is built with this wrapper as its
                // context, so inflated views resolve resources through getResources above. API 23+
                // constructs the internal phone inflater directly, while older versions ask the
                // internal policy manager. Any reflective failure is printed and falls through to
                // the base service.
                if (name.equals(LAYOUT_INFLATER_SERVICE)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Class<?> cls = Class.forName("com.android.internal.policy.PhoneLayoutInflater");
                        Constructor con = cls.getConstructor(Context.class);
                        LayoutInflater inflater = (LayoutInflater) con.newInstance(this);
                        return inflater;
                    } else {
                        Class<?> c = Class.forName("com.android.internal.policy.PolicyManager");
                        Method m = c.getMethod("makeNewLayoutInflater",Context.class);
                        LayoutInflater result = (LayoutInflater) m.invoke(null,this);
                        return result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.getSystemService(name);
        } else {
            return super.getSystemService(name);
        }
    }

    @Override
    public Resources.Theme getTheme() {
        if (!debug) {
            // Each call creates a new theme from the current resources and copies the base theme's
            // attributes into it, so changes applied to a previously returned theme are not
            // carried into later ones.
            mTheme = this.getResources().newTheme();
            Resources.Theme theme = this.getBaseContext().getTheme();
            if (theme != null) {
                mTheme.setTo(theme);
            }
            return mTheme == null ? super.getTheme() : mTheme;
        } else {
            return super.getTheme();
        }
    }

    @Override
    public String getPackageName() {
        if (!debug) {
            // In non-debug mode this reports the constant resource package name even when no
            // external file was loaded.
            return XJContants.YL_RES_PACKAGE_NAME;
        } else {
            return super.getPackageName();
        }
    }
}
