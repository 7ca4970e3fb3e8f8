/*
 * Dialog click handler that does nothing. The dialog's own default handling simply applies.
 */
package com.minevio.pay.activity;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener
{
  @Override public final void onClick(DialogInterface dialog,int which)
  {
  }
}
