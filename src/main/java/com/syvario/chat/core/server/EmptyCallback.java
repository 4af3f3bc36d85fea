/*
 * No-op ResultCallback that SocketInputThread attaches to each packet it queues; success and error
 * are both ignored, and the held thread reference is not used.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;

class EmptyCallback implements ResultCallback {
    final SocketInputThread inputThread;

    EmptyCallback(SocketInputThread inputThread) {
        this.inputThread = inputThread;
    }

    @Override
    public void onSuccess(Object entity) {
    }

    @Override
    public void onError(int result, String msg) {
    }
}
