package com.quararex.woa;

import com.quararex.woa.android.OpenAPI;

/**
 * Same behaviour as StatusTextNotifier: code, looked-up status text and session id go to the
 * owner's callback.
 */
class StatusTextNotifierAlt implements Runnable {
        final int statusCode;
        final String sessionId;
        final MobileLoginTask owner;

        StatusTextNotifierAlt(MobileLoginTask owner, int statusCode, String sessionId) {
        	this.owner = owner;
            this.statusCode = statusCode;
            this.sessionId = sessionId;
        }

        public void run() {
            owner.mCallback.callBack(statusCode, OpenAPI.getStatusText(statusCode), sessionId);
        }
    };
