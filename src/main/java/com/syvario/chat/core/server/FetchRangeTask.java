/*
 * Holds the arguments of one invite call so that it can be made later on whichever thread invokes
 * run. The two longs carry meaning only by field name, so callers must not swap them.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

/**
 * Runnable that passes userId and activeId to ActiveManager.sendInvite with the caller's callback.
 */
class FetchRangeTask implements Runnable {

    final ChatServer server;
    final long userId;
    final long activeId;
    final ResultCallback callback;

    FetchRangeTask(ChatServer server, long userId, long activeId, ResultCallback callback) {
        this.server = server;
        this.userId = userId;
        this.activeId = activeId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().sendInvite(userId, activeId, callback);
    }
}
