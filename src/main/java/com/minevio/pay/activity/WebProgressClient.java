/*
 * WebChromeClient for a web view whose progress callback only calls the superclass.
 */
package com.minevio.pay.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient
{
  @Override public final void onProgressChanged(final WebView view,final int newProgress)
  {
    super.onProgressChanged(view, newProgress);
  }
}
