package com.minevio.pay.activity;

import android.app.Activity;
import android.widget.Toast;

public class BasePayActivity extends Activity {

	public void showToastInfo(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastInfo(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}
