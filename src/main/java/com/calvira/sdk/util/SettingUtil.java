/*
 * Applies preset WebSettings for four kinds of web views. The common, notice and service presets
 * all enable JavaScript, DOM storage, app cache, wide viewport, overview mode and plugins. They
 * differ only in a few final settings. The card preset sets just file access, JavaScript, built-in
 * zoom controls and no caching.
 */
package com.calvira.sdk.util;

import android.os.Build;
import android.webkit.WebSettings;

public class SettingUtil {

    public static void setCommonWebSetting(WebSettings ws) {
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(true);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        // Content-provider access exists only from API 11, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ws.setAllowContentAccess(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
        }

        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        // This later call overrides the SINGLE_COLUMN set above, so NARROW_COLUMNS is the layout
        // in effect; the same holds in the notice and service presets.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }


    public static void setNoticeWebSetting(WebSettings ws) {
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        ws.setSaveFormData(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The notice preset adds explicit automatic image loading on top of the shared settings.
        ws.setLoadsImagesAutomatically(true);
    }

    public static void setServiceWebSetting(WebSettings ws) {
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        ws.setSaveFormData(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The service preset explicitly lets network images load.
        ws.setBlockNetworkImage(false);
    }

    public static void setCardWebSetting(WebSettings ws) {
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes card pages fetch from the network every time instead of using cached
        // copies.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setBuiltInZoomControls(true);
    }

}
