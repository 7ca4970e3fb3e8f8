/*
 * Consumes the back key so it cannot dismiss the dialog; any other key returns false and is
 * handled normally.
 */
package com.minevio.pay.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlocker implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
