/*
 * Handles the result of an automatic login: both outcomes are logged and passed on to an optional
 * caller callback, and a success then asks ChatServer to reconnect the account.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class AutoLoginCallback implements ResultCallback {

    final ChatServer outer;
    final ResultCallback callback;


    AutoLoginCallback(ChatServer outer, ResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String msg) {
        Log.d(AppUtils.callerLocation(), "auto login failed.error=" + errorCode + " msg=" + msg);
        if (callback != null)
            callback.onError(errorCode, msg);
    }

    @Override
    public void onSuccess(Object o) {
        Log.d(AppUtils.callerLocation(), "auto login success.");
        if (callback != null)
            callback.onSuccess(o);
        // Runs after the caller's onSuccess, so the caller sees success before the reconnect
        // starts.
        outer.reconnectAccount(null);
    }

}
