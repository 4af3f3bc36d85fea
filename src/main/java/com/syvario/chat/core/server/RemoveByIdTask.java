/*
 * Runnable that, despite its name, calls SocketThreadManager.queryUserCenter with one id and the
 * caller's callback. It removes nothing itself, and the result goes only to that callback.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;

class RemoveByIdTask implements Runnable {

    final ChatServer server;
    final long id;
    final ResultCallback callback;

    RemoveByIdTask(ChatServer server, long id, ResultCallback callback) {
        this.server = server;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        SocketThreadManager.getInstance().queryUserCenter(id, callback);
    }
}
