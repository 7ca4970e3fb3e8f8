package com.minevio.pay.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "pay-task");
		t.setDaemon(true);
		return t;
	});

	/**
	 * 在后台线程执行 task，回调在主线程：task 返回的结果交给 onSucceed，抛出的异常的信息交给 onError。
	 */
	public static void executeWithCallback(final Callable<?> task, final UINotifyListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		Runnable start = () -> {
			listener.onPreExecute();
			EXECUTOR.execute(() -> {
				Object result = null;
				Object error = null;
				try {
					result = task.call();
				} catch (Exception e) {
					error = e.getMessage() != null ? e.getMessage() : e.toString();
				}
				final Object res = result;
				final Object err = error;
				main.post(() -> {
					listener.onPostExecute();
					if (err != null) {
						listener.onError(err);
					} else {
						listener.onSucceed(res);
					}
				});
			});
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			start.run();
		} else {
			main.post(start);
		}
	}
}
