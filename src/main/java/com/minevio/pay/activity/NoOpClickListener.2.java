package com.minevio.pay.activity;

import android.content.DialogInterface;

/**
 * Dialog button that performs no action, so the dialog just closes on click.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
