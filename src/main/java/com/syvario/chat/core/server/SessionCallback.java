/*
 * Wraps another ResultCallback for session setup. On success it calls releaseLite on AccountServer
 * and stores the Long user id in UserSession before forwarding the result. On error it only
 * forwards; a null delegate is allowed in both cases.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.account.AccountServer;

class SessionCallback implements ResultCallback {
    final ChatServer owner;
    final ResultCallback delegate;

    SessionCallback(ChatServer owner, ResultCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object entity) {
        AccountServer.getInstance().releaseLite();
        // The entity must be a Long, and session state is updated before the delegate sees the
        // result.
        UserSession.getInstance().setUserId(((Long) entity).longValue());
        if (null != delegate) {
            delegate.onSuccess(entity);
        }
    }

    @Override
    public void onError(int result, String msg) {
        if (null != delegate) {
            delegate.onError(result, msg);
        }
    }
}
