/*
 * Middle stage of the sync. It adds each returned blacklist id to ActivityCache, then queries the
 * friend list with a SyncCompletionCallback that finishes the sync.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.ActivityCache;

class SyncMessagesCallback implements ResultCallback {

    final SyncMessagesTask owner;

    SyncMessagesCallback(SyncMessagesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int error, String message) {
        owner.callback.onError(-1, "error");
    }

    @Override
    public void onSuccess(Object tag) {
        // A result that is not a String[] stops the sync, and no callback is called.
        if (tag instanceof String[]) {
            String[] blackList = (String[])tag;
            for (String uuid: blackList) {
                // A non-numeric id throws here, before the friend-list query starts.
                ActivityCache.getInstance().addBlacklistUser(Long.valueOf(uuid));
            }
            SocketThreadManager.getInstance().queryFriendList(new SyncCompletionCallback(this));
        }
    }
}
