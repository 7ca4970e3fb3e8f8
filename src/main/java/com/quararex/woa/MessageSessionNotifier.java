package com.quararex.woa;

/**
 * Delivers a status code, a caller-chosen message and a session id to the owner's callback, with
 * no lookup of status text.
 */
class MessageSessionNotifier implements Runnable {
        final int statusCode;
        final String message;
        final String sessionId;
        final MobileLoginTask owner;

        MessageSessionNotifier(MobileLoginTask owner, int statusCode, String message, String sessionId) {
        	this.owner = owner;
            this.statusCode = statusCode;
            this.message = message;
            this.sessionId = sessionId;
        }

        public void run() {
            owner.mCallback.callBack(statusCode, message, sessionId);
        }
    };
