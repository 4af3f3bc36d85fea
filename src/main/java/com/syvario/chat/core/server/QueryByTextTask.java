/*
 * Runnable that forwards an id and a text string to ActiveManager.joinActiveOn with the caller's
 * callback. The text is not checked, so null or empty values reach joinActiveOn as given.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class QueryByTextTask implements Runnable {

    final ChatServer server;
    final long id;
    final String text;
    final ResultCallback callback;

    QueryByTextTask(ChatServer server, long id, String text, ResultCallback callback) {
        this.server = server;
        this.id = id;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().joinActiveOn(id, text, callback);
    }
}
