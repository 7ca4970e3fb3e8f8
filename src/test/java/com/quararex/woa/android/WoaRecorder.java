package com.quararex.woa.android;

import com.quararex.woa.android.callback.AutoLoginCallBack;
import com.quararex.woa.android.callback.CallBack;
import com.quararex.woa.android.callback.ChkSmsInterceptCallback;
import com.quararex.woa.android.callback.ExpLoginCallBack;
import com.quararex.woa.android.callback.FastLoginCallBack;
import com.quararex.woa.android.callback.UsernameExistsCallBack;
import com.quararex.woa.android.callback.UsernameRegisterCallBack;
import com.quararex.woa.android.callback.CustomMobileLoginCallBack;
import com.quararex.woa.android.callback.MobileLoginCallBack;
import com.quararex.woa.android.callback.PwdLoginCallBack;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Records the login callbacks: each call as {kind, code, arg1, arg2, ...}. */
public class WoaRecorder implements PwdLoginCallBack, MobileLoginCallBack, CustomMobileLoginCallBack,
		AutoLoginCallBack, CallBack, FastLoginCallBack, ExpLoginCallBack, UsernameExistsCallBack,
		UsernameRegisterCallBack, ChkSmsInterceptCallback {
	private final LinkedBlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();

	/** The device is on Wi-Fi. */
	public static void connectWifi(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** OpenAPI.init, waiting until the server configuration is loaded. */
	public static void init(Context ctx) throws InterruptedException {
		OpenAPI.init(ctx);
		long end = System.currentTimeMillis() + 20000;
		while (com.quararex.woa.VarControlTools.isConfigLoading() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** The next call, running the main looper (where the SDK posts its callbacks) while waiting. */
	public Object[] next() throws InterruptedException {
		return next(40000);
	}

	public Object[] next(long waitMs) throws InterruptedException {
		long end = System.currentTimeMillis() + waitMs;
		while (calls.isEmpty() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return calls.poll();
	}

	public void callBack(int code, String msg, String session) {
		calls.add(new Object[] { "callBack", code, msg, session });
	}

	public void callBack(int code, String msg) {
		calls.add(new Object[] { "callBack", code, msg });
	}

	public void callBack(int code, String a, String b, String c) {
		calls.add(new Object[] { "callBack", code, a, b, c });
	}

	public void callBack(int code, String msg, String user, boolean exists, String extra) {
		calls.add(new Object[] { "callBack", code, msg, user, exists });
	}

	public void callBack(int code, String account, boolean intercept, Map map, String msg) {
		calls.add(new Object[] { "callBack", code, msg, intercept });
	}

	public void verifyCodeCallBack(int code, String msg, String guid, String url) {
		calls.add(new Object[] { "verifyCode", code, msg, guid, url });
	}

	public void eKeyCallBack(int code, String msg, String guid, String key) {
		calls.add(new Object[] { "eKey", code, msg, guid, key });
	}

	public void eCardCallBack(int code, String msg, String guid, String[] positions) {
		calls.add(new Object[] { "eCard", code, msg, guid, positions });
	}
}
