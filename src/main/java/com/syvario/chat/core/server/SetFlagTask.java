/*
 * Runnable that passes a request id, a boolean flag and the caller's callback to
 * SocketThreadManager.answerFriendRequest. What the flag means is decided entirely by
 * answerFriendRequest.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;

class SetFlagTask implements Runnable {

    final ChatServer server;
    final long id;
    final boolean flag;
    final ResultCallback callback;

    SetFlagTask(ChatServer server, long id, boolean flag, ResultCallback callback) {
        this.server = server;
        this.id = id;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void run() {
        SocketThreadManager.getInstance().answerFriendRequest(id, flag, callback);
    }
}
