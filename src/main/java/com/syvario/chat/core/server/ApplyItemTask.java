/*
 * Runnable that asks AccountServer to query the app version when run, and AccountServer reports
 * the result straight to the caller's callback.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.account.AccountServer;

class ApplyItemTask implements Runnable {

    final ChatServer server;
    final ResultCallback callback;

    ApplyItemTask(ChatServer server, ResultCallback callback) {
        this.server = server;
        this.callback = callback;
    }

    @Override
    public void run() {
        AccountServer.getInstance().queryAppVersion(callback);
    }
}
