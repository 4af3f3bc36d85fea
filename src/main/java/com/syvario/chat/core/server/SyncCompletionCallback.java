/*
 * Final stage of the sync started by SyncMessagesTask. It replaces the cached friends with the
 * returned ids, then reports 0 as success to that task's original callback.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.ActivityCache;

class SyncCompletionCallback implements ResultCallback  {

    final SyncMessagesCallback owner;

    SyncCompletionCallback(SyncMessagesCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int error, String message) {
        owner.owner.callback.onError(-1, "error");
    }

    @Override
    public void onSuccess(Object tag) {
        // A result that is not a String[] ends the sync without calling the original callback.
        if (tag instanceof String[]) {
            String[] friendlist = (String[])tag;
            ActivityCache.getInstance().clearFriends();
            for (String uuid: friendlist) {
                // A non-numeric entry throws NumberFormatException here, leaving the friends
                // cleared or partly filled and the original callback uncalled.
                long cid = Long.valueOf(uuid);
                if (!ActivityCache.getInstance().containsUser(cid)) {
                    ActivityCache.getInstance().addFriend(cid);
                }
            }
            owner.owner.callback.onSuccess(Integer.valueOf(0));
        }
    }
}
