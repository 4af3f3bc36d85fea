/*
 * Runnable that passes its string array to SocketThreadManager.queryPersonInfo when run. The array
 * is held by reference, so the query sees any changes the caller makes before run executes.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;

class ApplyStringListTask implements Runnable {

    final ChatServer server;
    final String[] strings;
    final ResultCallback callback;

    ApplyStringListTask(ChatServer server, String[] strings, ResultCallback callback) {
        this.server = server;
        this.strings = strings;
        this.callback = callback;
    }

    @Override
    public void run() {
        SocketThreadManager.getInstance().queryPersonInfo(strings, callback);
    }
}
