/*
 * Result handler for QueryNewMessagesTask that builds a YOYOMessage from a successful result using
 * the owner's ChatServer.buildChatMessage and passes it to notifyNewMessage. Errors are only
 * logged.
 */
package com.syvario.chat.core.server;

import android.content.ContentValues;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.chat.YOYOMessage;
import com.syvario.log.AppUtils;

class NewMessageCallback implements ResultCallback {

    final QueryNewMessagesTask owner;

    NewMessageCallback(QueryNewMessagesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int error, String message) {
        Log.d(AppUtils.callerLocation(), "get chat message error.error=" + error + " msg=" + message);
    }

    @Override
    public void onSuccess(Object tag) {
        Log.d(AppUtils.callerLocation(), "have new message!");
        // The cast is unchecked: a result of another type throws ClassCastException, while null
        // passes through to buildChatMessage.
        ContentValues val = (ContentValues)tag;
        YOYOMessage msg = owner.server.buildChatMessage(val);
        owner.server.notifyNewMessage(msg);
    }
}
