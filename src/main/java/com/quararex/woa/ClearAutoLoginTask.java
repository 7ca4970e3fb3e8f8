package com.quararex.woa;

import android.content.Context;

/**
 * 清除本机保存的自动登录数据; 之后的自动登录回调 -10801025 (自动登录标识被清除)
 */
public class ClearAutoLoginTask extends BaseTask {
	private Context context;

	public ClearAutoLoginTask(Context context) {
		this.context = context;
	}

	protected Integer clear(String... params) {
		PrefsStore.clearPwdSession(context);
		PrefsStore.clearMobileToken(context);
		PrefsStore.clearMobileSessionId(context);
		PrefsStore.clearUuid(context);
		PrefsStore.clearAccountInfo(context);
		SessionManager.removeSession(context);
		PrefsStore.setAutoLoginCleared(context, true);
		return 0;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return clear((String[]) params);
	}
}
