/*
 * Thread that, once started, delivers one onError call with the stored code and message to the
 * callback on its own thread.
 */
package com.syvario.chat;

import com.syvario.MessageCallback;

final class CallbackThread extends Thread {
    final MessageCallback callback;
    final int errorCode;
    final String errorMessage;

    CallbackThread(MessageCallback cb, int errCode, String errMessage) {
        this.callback = cb;
        this.errorCode = errCode;
        this.errorMessage = errMessage;
    }

    @Override
    public void run() {
        // callback must be non-null; it is not checked before the call.
        callback.onError(errorCode, errorMessage);
    }
}
