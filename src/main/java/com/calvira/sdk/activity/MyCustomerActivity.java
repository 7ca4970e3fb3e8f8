/*
 * Displays the customer-service screen: onCreate looks up the layout named
 * "activity_customer_service" by name through ReflectResource and sets it as the content. The
 * class registers as file-chooser callback, dialog-cancel listener and click listener for the web
 * chrome client and dialogs it works with.
 */
package com.calvira.sdk.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.listener.ReWebChromeClient;

public class MyCustomerActivity extends BaseActivity implements  ReWebChromeClient.OpenFileChooserCallBack,DialogInterface.OnCancelListener,View.OnClickListener{
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(this).getLayoutView("activity_customer_service");
        setContentView(contentView);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

    }
}
