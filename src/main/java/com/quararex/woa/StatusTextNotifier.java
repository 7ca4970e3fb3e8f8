package com.quararex.woa;

import com.quararex.woa.android.OpenAPI;

/**
 * Delivers a status code with its text and session id to the owner's callback when run.
 */
class StatusTextNotifier implements Runnable {
        final int statusCode;
        final String sessionId;
        final MobileLoginTask owner;

        StatusTextNotifier(MobileLoginTask owner, int statusCode, String sessionId) {
        	this.owner = owner;
            this.statusCode = statusCode;
            this.sessionId = sessionId;
        }

        public void run() {
            owner.mCallback.callBack(statusCode, OpenAPI.getStatusText(statusCode), sessionId);
        }
    };
