package com.calvira.sdk.widget.listener;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * 网页要选文件时交给 OpenFileChooserCallBack
 */
public class ReWebChromeClient extends WebChromeClient {

	private OpenFileChooserCallBack mOpenFileChooserCallBack;

	public ReWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
		mOpenFileChooserCallBack = openFileChooserCallBack;
	}

	// 旧版 WebView 选文件时调用
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
	}
}
