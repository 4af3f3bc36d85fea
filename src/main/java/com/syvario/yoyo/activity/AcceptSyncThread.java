/*
 * Runs off the UI thread after an accept succeeds, asking the socket layer for the new friend's
 * profile so that UserInfoCallback can store it locally.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

class AcceptSyncThread extends Thread {
    final AcceptCallback callback;

    AcceptSyncThread(AcceptCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        SocketThreadManager.getInstance().queryPersonInfo(new String[]{this.callback.userId}, new UserInfoCallback(this));
    }
}
