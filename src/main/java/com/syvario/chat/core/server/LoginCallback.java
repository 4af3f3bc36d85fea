/*
 * Completes a login: the returned user id becomes ChatServer's current id and session token, the
 * service and contacts are set up, the caller is told, then the message listener is attached, the
 * initialized flag is set and the blacklist is fetched.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.log.AppUtils;

class LoginCallback implements ResultCallback {

    final ChatServer outer;
    final ResultCallback callback;

    LoginCallback(ChatServer outer, ResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String message) {
        // Only forwards the error; no ChatServer state changes on failure.
        if (callback != null)
            callback.onError(errorCode, message);
    }

    @Override
    public void onSuccess(Object o) {
        Log.d(AppUtils.callerLocation(),
                "login logic server success. userId=" + o);
        // o must be a Long, or the cast throws ClassCastException; the token is its decimal text,
        // e.g. 42 gives "42".
        ChatServer.currentUserId = (Long) o;
        ChatServer.sessionToken = String.valueOf(ChatServer.currentUserId);
        outer.startService();
        outer.updateContact(ChatServer.currentUserId);
        outer.updateCurrentContact(ChatServer.sessionToken);
        SocketThreadManager.getInstance().queryUserCenter(0L, null);
        // The caller's onSuccess runs before the listener is attached and before initialized
        // becomes true.
        if (callback != null)
            callback.onSuccess(o);

        SocketThreadManager.getInstance().setListener(
                outer.messageHandler);

        // make the flag initialized true.
        ChatServer.initialized = true;

        // query block information.
        SocketThreadManager.getInstance().queryBlacklist(
                new FriendListCallback(this));
    }

}
