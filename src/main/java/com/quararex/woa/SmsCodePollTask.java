package com.quararex.woa;

import java.util.Date;
import java.util.TimerTask;

/**
 * Timer job that polls for an SMS code read after startTime and reports it once.
 */
class SmsCodePollTask extends TimerTask {
	final CustomMobileLoginTask state;
	SmsCodePollTask(CustomMobileLoginTask state) {
		this.state = state;
	}

	public void run() {
		CustomMobileLoginTask task = this.state;
		String smsCode = LoginService.readSmsCode(task.context,
				task.startTime);
		if (StringUtils.isNotBlank(smsCode)) {
			WoaLog.info("CustomMobileLoginTask",
					"smsCode received");
			long elapsed = new Date().getTime()
					- task.startTime;
			String detail = "";
			EventReporter.flush(task.context, new ReportMessage(
					task.context, VarControlTools.loginStatus,
					"130", task.startTime, 0, elapsed, 0, null,
					detail, task.deviceTag
							+ smsCode, detail, detail,
					task.token, task.mobileNum));
			// Clearing timerStarted before cancel lets a new poll be started later.
			task.timerStarted = false;
			cancel();
		}

		// stop polling after 30 minutes
		if (System.currentTimeMillis() - task.startTime > 1800000L) {
			task.timerStarted = false;
			cancel();
		}
	}
}
