package com.minevio.pay.utils;

import android.content.Context;
import android.widget.Toast;

public class PayToast {

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
