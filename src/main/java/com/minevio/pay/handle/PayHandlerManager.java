package com.minevio.pay.handle;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 把支付界面的结果发给宿主：宿主用 registerHandler(key, handler) 登记接收的 Handler，
 * notifyMessage(key, what, obj) 把 what/obj 作为消息发给该 key 的 Handler（未登记则丢弃）。
 * key 0 为扫码支付，6 为反扫（付款码）支付。
 */
public class PayHandlerManager {

	private static final Map<Integer, Handler> HANDLERS = new HashMap<Integer, Handler>();

	public static synchronized void registerHandler(int key, Handler handler) {
		HANDLERS.put(key, handler);
	}

	public static synchronized void unregisterHandler(int key) {
		HANDLERS.remove(key);
	}

	public static synchronized void notifyMessage(int key, int what, Object obj) {
		Handler handler = HANDLERS.get(key);
		if (handler != null) {
			Message.obtain(handler, what, obj).sendToTarget();
		}
	}
}
