/*
 * Result handler for QueryFriendInvitesTask that logs each outcome and passes a ContentValues
 * result to the owning task's ChatServer.handleFriendInvite.
 */
package com.syvario.chat.core.server;

import android.content.ContentValues;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class FriendInviteCallback implements ResultCallback {

    final QueryFriendInvitesTask owner;

    FriendInviteCallback(QueryFriendInvitesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int error, String message) {
        // Errors are only logged and are neither retried nor passed on.
        Log.d(AppUtils.callerLocation(), "get friend invite error.error=" + error + " msg=" + message);
    }

    @Override
    public void onSuccess(Object tag) {
        Log.d(AppUtils.callerLocation(), "have new friend invite!");
        // Results of any other type are only logged, because the "new friend invite" line above is
        // written either way.
        if (tag instanceof ContentValues) {
            ContentValues val = (ContentValues)tag;
            Log.d(AppUtils.callerLocation(), "new friend invite: id=" + val.get("id") + "timetag=" +  val.get("timetag"));
            owner.server.handleFriendInvite(val);
        }

    }
}
