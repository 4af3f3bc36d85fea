/*
 * Starts a chat-message query through SocketThreadManager, passing a NewMessageCallback bound to
 * this task. That callback reaches server through this task's field to build and announce each
 * message.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.log.AppUtils;

class QueryNewMessagesTask implements Runnable {

    final ChatServer server;

    QueryNewMessagesTask(ChatServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        Log.d(AppUtils.callerLocation(), "query new message.");
        SocketThreadManager.getInstance().getChatMessage(new NewMessageCallback(this));
    }
}
