/*
 * A Runnable that does nothing. RedPacketResultListener posts it to the UI thread when an error
 * occurs.
 */
package com.minevio.pay.activity;

final class EmptyRunnable implements Runnable {
	@Override
	public final void run() {
	}
}
