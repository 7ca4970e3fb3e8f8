package com.quararex.woa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.MobileLoginCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Runs one mobile login attempt off the main thread, queues report events while it runs, and sends
 * them all once the result is back on the main thread.
 */
public class MobileLoginTask extends BaseTask {
	private Context mContext;
	MobileLoginCallBack mCallback;
	private boolean mCheckConfig;
	private String mAccount;
	private Handler mHandler;

	private ReportMessage mUuidEvent = null;
	private ReportMessage mSessionEvent = null;
	private ReportMessage mFinishEvent = null;
	private ReportMessage mLoginEvent = null;
	private ReportMessage mErrorEvent = null;
	private ReportMessage mSmsRequestEvent = null;
	private ReportMessage mSmsResultEvent = null;
	private ReportMessage mLoginAttemptEvent = null;
	private ReportMessage mRetryEvent = null;

	private ReportMessage mEventSlotN = null;
	private ReportMessage mEventSlotO = null;
	private ReportMessage mEventSlotP = null;
	private ReportMessage mEventSlotQ = null;
	private boolean mRetrying;

	public MobileLoginTask(Context context, final MobileLoginCallBack callback,
			boolean canBeBlocked, boolean bCheckConfig, String account) {
		WoaLog.info("MobileLoginTask", "public MobileLoginTask");
		this.mContext = context;
		this.mCallback = callback;
		this.mCheckConfig = bCheckConfig;
		this.mAccount = account;
		// Bound to the main looper so every callback notifier runs on the UI thread whatever
		// thread posts it.
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		WoaLog.info("MobileLoginTask", "onPreExecute");
	}

	protected Integer doInBackground(String... params) {
		WoaLog.info("MobileLoginTask", "doInBackground");
		// If another login holds the throttle, this one ends at once with -10801019 and never runs
		// the login flow.
		if (!LoginThrottle.tryAcquire()) {
			finishLogin(mContext, -10801019, null, null, null);
			return -10801019;
		}
		// A nonzero code clears the shared session; only 0 marks it valid.
		int code = tryLogin();
		if (code != 0) {
			SessionManager.clearSession();
		} else {
			SessionManager.setSessionValid(true);
		}
		return code;
	}

	/**
	 * Releases the throttle again (unless another login holds it) and sends every event that was
	 * set during the run; the ones still null are skipped by submitEvent.
	 */
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		LoginThrottle.release(result);
		WoaLog.info("MobileLoginTask", "mobilelogin onPostExecute code " + result);
		submitEvent(mUuidEvent);
		submitEvent(mSessionEvent);
		submitEvent(mFinishEvent);
		submitEvent(mLoginEvent);
		submitEvent(mErrorEvent);
		submitEvent(mSmsRequestEvent);
		submitEvent(mSmsResultEvent);
		submitEvent(mLoginAttemptEvent);
		submitEvent(mRetryEvent);
		submitEvent(mEventSlotN);
		submitEvent(mEventSlotO);
		submitEvent(mEventSlotP);
		submitEvent(mEventSlotQ);
		EventReporter.flush(mContext, null);
	}

	/**
	 * Returns 0 on success, otherwise an error code. Every return path except the saved-account
	 * path and the session path calls finishLogin first, and those two notify through reportLogin
	 * or reportSession.
	 */
	private int tryLogin() {
		String cmccAccount = PrefsStore.getSavedAccount(mContext);
		AccountInfo accountInfo = PrefsStore.getAccountInfo(mContext, 2);
		// Stored account info wins, unless config checking is on and no account is saved.
		if (accountInfo != null
				&& (!mCheckConfig || StringUtils.isNotBlank(cmccAccount))) {

			// Status 15 is never overwritten here; finalizeEvent reads it later to retag events.
			if (VarControlTools.loginStatus != 15) {
				VarControlTools.loginStatus = 33;
			}
			String strAccount = accountInfo.getAccountName();
			String strPwd = accountInfo.getPassword();
			reportLogin(strAccount, strPwd);
			return 0;
		}
		if (StringUtils.isBlank(cmccAccount)) {
			finishLogin(mContext, -10801004, null, null, null);
			return -10801004;
		}

		long startTimeMillis = System.currentTimeMillis();
		try {
			// Waits up to 20 s, checking every 100 ms, until the config status is "1" or loading
			// is no longer in progress.
			while ((System.currentTimeMillis() - startTimeMillis) < 1000 * 20) {
				String configStatus = PrefsStore.getConfigStatus(mContext);
				if ("1".equals(configStatus) || !VarControlTools.isConfigLoading()) {
					break;
				}
				WoaLog.debug("MobileLoginTask",
						"VarControlTools.getLoadConfStatus() "
								+ VarControlTools.getLoadStatus());
				Thread.sleep(100);
			}
		} catch (InterruptedException ignored) {
		}
		WoaLog.debug("MobileLoginTask",
				"VarControlTools.getLoadConfStatus() "
						+ VarControlTools.getLoadStatus());

		if (mCheckConfig) {
			String configStatus = PrefsStore.getConfigStatus(mContext);
			if ("1".equals(configStatus)) {
				VarControlTools.loginStatus = 39;
				reportSession();
				return 0;
			}
			// With config checking on, a config load that has not reached 100 fails with
			// -10801018.
			if (VarControlTools.getLoadStatus() != 100) {
				finishLogin(mContext, -10801018, null, null, null);
				return -10801018;
			}
		}
		if (!SimUtil.hasSim(mContext)) {
			finishLogin(mContext, -10801013, null, null, null);
			return -10801013;
		}
		if (!SimUtil.isChinaNetwork(mContext)) {
			finishLogin(mContext, -10801014, null, null, null);
			return -10801014;
		}
		// The attempt goes on only if at least one of these two SIM checks passes.
		if (!SimUtil.isChinaMobile(mContext) && !SimUtil.isChineseSim(mContext)) {
			finishLogin(mContext, -10801016, null, null, null);
			return -10801016;
		}
		int code = -10801001;
		boolean hasUuidFlag = PrefsStore.hasUuidFlag(mContext);
		String uuid = PrefsStore.getUuid(mContext);
		WoaLog.info("MobileLoginTask", "uuid set=" + StringUtils.isNotBlank(uuid));
		// A saved uuid is tried first. If the code is in pendingCodes, the uuid is dropped and a
		// fresh one is fetched over SMS below.
		if (StringUtils.isNotBlank(uuid) && hasUuidFlag) {
			SessionResult response = LoginClient.requestLogin(
					mContext, uuid, "", "", false);
			code = response.code;
			WoaLog.info("MobileLoginTask", "code=" + code);
			if (EnvConfig.pendingCodes.contains(code)) {
				uuid = null;
				PrefsStore.clearUuid(mContext);
			}
		}
		// Normal flow continues
		if (StringUtils.isBlank(uuid)) {
			// 需要获取UUID，然后获取短信。
			Stopwatch timer = Stopwatch.create().start();
			SessionInfo sessionInfo = null;
			// A cached session uuid is used only when config loading reached 100; otherwise a new
			// id is generated.
			if (VarControlTools.getLoadStatus() == 100) {
				sessionInfo = PrefsStore.getSessionInfo();
			}
			if (sessionInfo != null && StringUtils.isNotBlank(sessionInfo.getUuid())) {
				uuid = sessionInfo.getUuid();
			} else {
				uuid = IdGenerator.createId(mContext);
			}
			timer.stop();
			if (VarControlTools.loginStatus != 15) {
				VarControlTools.loginStatus = 30;
			}
			// report
			mSmsRequestEvent = ReportMessage.create(mContext, 30, "110",
					timer.getStartTime(), 0, timer.getElapsed(), uuid);

			// 获取短信
			String smsContent = LoginClient.requestSmsCode(mContext, uuid,
					true);

			timer = Stopwatch.create().start();
			code = LoginClient.checkSmsCode(mContext, smsContent);
			timer.stop();

			// The SMS check reports success as 100, which is mapped to 0 here.
			if (code == 100) {
				code = 0;
				mSmsResultEvent = new ReportMessage(mContext, 30, "121",
						timer.getStartTime(), code, timer.getElapsed());
			} else {
				mSmsResultEvent = new ReportMessage(mContext, 30, "120",
						timer.getStartTime(), code, timer.getElapsed());
			}

			if (code != 0) { // 返回非100，表示错误码
				finishLogin(mContext, code, null, null, null);
				return code;
			}

			// The uuid is saved only after the SMS check succeeds.
			PrefsStore.saveUuid(mContext, uuid);
			PrefsStore.saveState(mContext, 6, uuid);

			WoaLog.error("MobileLoginTask", "发送短信成功");
		}

		// When this is set, the caller is notified before polling, and the later finishLogin is
		// skipped, so it is notified exactly once.
		boolean shouldPost = PrefsStore.shouldPostStatus(mContext);
		if (shouldPost) {
			finishLogin(mContext, code, uuid, null, null);
		}

		// Reset so polling always makes at least one request.
		code = -10801001;
		ArrayList<Long> times = new ArrayList<Long>(0);
		Stopwatch timer = Stopwatch.create().start();
		long begin = System.currentTimeMillis();
		WoaLog.info("MobileLoginTask", "准备登录");
		int count = 1;
		String lastMessage = "";
		long maxTimeUsage = CountryData.getMaxWait(mContext);
		long retryInterval = CountryData.getRetryInterval(mContext);
		System.currentTimeMillis();
		System.currentTimeMillis();
		try {
			Thread.sleep(CountryData.getInitialDelay(mContext));
		} catch (InterruptedException ignored) {
		}
		String log = "";

		// Poll the login result until it succeeds, fails with a non-retryable code, or times out
		while (code != 0) {
			long requestTime = System.currentTimeMillis();
			SessionResult result = LoginClient.requestLogin(mContext, uuid, "", "", false);
			times.add(System.currentTimeMillis() - requestTime);
			log += result.response + ",";

			code = result.code;
			lastMessage = result.message;

			// Ends on 0 or on any code outside pendingCodes; codes inside it count as pending and
			// are polled again.
			if (code == 0 || !EnvConfig.pendingCodes.contains(result.code)) {
				break;
			}
			// Keeps retrying while elapsed time is at most maxTimeUsage, sleeping retryInterval
			// between tries; past that the result is reported with the message "超时".
			if (System.currentTimeMillis() - begin <= maxTimeUsage) {
				count++;
				try {
					Thread.sleep(retryInterval);
				} catch (InterruptedException ignored) {
				}
				continue;
			}
			PrefsStore.saveLastError(mContext, PrefsStore.getLastError(mContext));
			lastMessage = "超时";
			break;
		}
		timer.stop();

		// report
		mLoginAttemptEvent = new ReportMessage(mContext, 30, "150",
				timer.getStartTime(), code, timer.getElapsed(), count,
				times, StringUtils.abbreviate(log));

		if (!shouldPost) {
			finishLogin(mContext, code, uuid, null, lastMessage);
		}

		return code;
	}

	private void reportLogin(String account, String password) {
		Stopwatch timer = Stopwatch.create().start();
		SessionResult response = LoginClient.requestMobileLogin(
				mContext, account, password, mAccount);
		timer.stop();

		String sessionId = null;
		// Session data is taken only on code 0; otherwise the event and the error post carry null.
		if (response.code == 0) {
			sessionId = response.response;
		}

		mLoginEvent = new ReportMessage(mContext, 33, "120",
				timer.getStartTime(), response.code, timer.getElapsed(), 1,
				StringUtils.abbreviate(sessionId));
		postError(mContext, response.code, sessionId);
	}

	private void reportSession() {
		Stopwatch timer = Stopwatch.create().start();
		SessionResult response = LoginClient.requestSession(mContext);
		timer.stop();

		String sessionId = null;
		if (response.code == 0) {
			sessionId = response.response;
		}
		WoaLog.debug("MobileLoginTask", "sessionId received: " + (sessionId != null));

		mSessionEvent = new ReportMessage(mContext, 39, "120",
				timer.getStartTime(), response.code, timer.getElapsed(), 1,
				StringUtils.abbreviate(sessionId));
		postStatus(mContext, response.code, sessionId);
	}

	private void postStatus(Context context, int errorCode, String data) {
		LoginThrottle.reset();
		mHandler.post(new StatusTextNotifier(this, errorCode, data));
		// Time is measured from the shared start time, which refreshStartTime resets.
		long timeUsage = new Date().getTime() - VarControlTools.startTime.getTime();
		mFinishEvent = new ReportMessage(mContext, 39, "0",
				VarControlTools.startTime.getTime(), errorCode,
				timeUsage, 1, StringUtils
				.abbreviate(data));
	}

	private void postError(Context context, int errorCode, String data) {
		LoginThrottle.reset();
		mHandler.post(new StatusTextNotifierAlt(this, errorCode, data));
		if (VarControlTools.loginStatus != 15) {
			long timeUsage = new Date().getTime() - VarControlTools.startTime.getTime();
			mFinishEvent = new ReportMessage(mContext, 33, "0",
					VarControlTools.startTime.getTime(), errorCode, timeUsage,
					1, StringUtils.abbreviate(data));
		}
	}

	private void finishLogin(Context context, int errorCode, String uuid, String password,
			String description) {
		if (StringUtils.isBlank(description)) {
			description = OpenAPI.getStatusText(errorCode);
		}
		String sessionId = null;

		LoginThrottle.release(errorCode);
		if (errorCode == 0) {
			SessionResult response = LoginClient.finishLogin(
					context, uuid + "|" + mAccount, password, true);
			int code = response.code;
			String desc = OpenAPI.getStatusText(code);
			if (code == 0) {
				sessionId = response.response;
			}
			mHandler.post(new MessageSessionNotifier(this, code, desc, sessionId));
		} else {
			mHandler.post(new MessageNotifier(this, errorCode, description));
		}

		// Under status 15 no finish event is recorded here.
		if (VarControlTools.loginStatus != 15) {
			long timeUsage = new Date().getTime()
					- VarControlTools.startTime.getTime();
			if (mRetrying) {
				mRetryEvent = new ReportMessage(mContext, 35, "0",
						VarControlTools.startTime.getTime(),
						errorCode, timeUsage, 0,
						StringUtils.abbreviate(sessionId));
			} else {
				mErrorEvent = new ReportMessage(mContext, 30, "0",
						VarControlTools.startTime.getTime(),
						errorCode, timeUsage, 0,
						StringUtils.abbreviate(sessionId));
			}
		}
	}

	/**
	 * Under status 15, type-30 events get "03" added to the action and all others get "05", then
	 * the type becomes 15.
	 */
	private void finalizeEvent(ReportMessage event) {
		if (event == null)
			return;
		if (VarControlTools.loginStatus == 15) {
			if (event.getReportType() == 30) {
				event.setAction(event.getAction() + "03");
			} else {
				event.setAction(event.getAction() + "05");
			}
			event.setReportType(15);
		}
	}

	private void submitEvent(ReportMessage event) {
		if (event != null) {
			finalizeEvent(event);
			EventReporter.report(mContext, event);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return doInBackground(Arrays.copyOf(params, params.length, String[].class));
	}

}
