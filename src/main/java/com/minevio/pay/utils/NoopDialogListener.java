/*
 * Dialog button listener that ignores the click and which button was pressed.
 */
package com.minevio.pay.utils;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
	}
}
