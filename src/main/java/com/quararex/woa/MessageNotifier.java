package com.quararex.woa;

/**
 * Delivers a status code and explicit message to the owner's callback with a null session id.
 */
class MessageNotifier implements Runnable {
        final int statusCode;
        final String message;
        final MobileLoginTask owner;

        MessageNotifier(MobileLoginTask owner, int statusCode, String message) {
        	this.owner = owner;
            this.statusCode =
                    statusCode;
            this.message = message;
        }

        public void run() {
            owner.mCallback.callBack(statusCode, message, null);
        }
    };
