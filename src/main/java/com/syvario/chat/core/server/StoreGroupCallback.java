/*
 * Callback that stores a successful Comment result in ActivityCache as it is, without conversion.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.Comment;

class StoreGroupCallback implements ResultCallback {

    final ChatServer server;

    StoreGroupCallback(ChatServer server) {
        this.server = server;
    }

    /**
     * Errors are dropped silently.
     */
    @Override
    public void onError(int error, String message) {
        // nothing
    }

    @Override
    public void onSuccess(Object tag) {
        // Null and results of any other type are ignored.
        if (tag instanceof Comment) {
            ActivityCache.getInstance().putComment((Comment)tag);
        }
    }
}
