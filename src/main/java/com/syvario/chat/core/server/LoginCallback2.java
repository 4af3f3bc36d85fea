/*
 * Records a login outcome on a TCPConnection: success logs the user id carried as a Long entity
 * and sets loggedIn, and failure logs the code and message and clears it.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.ResultCallback;

class LoginCallback2 implements ResultCallback {
    final TCPConnection connection;

    LoginCallback2(TCPConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onSuccess(Object entity) {
        // The entity must be a Long; anything else throws ClassCastException before loggedIn is
        // set.
        Log.d("TCPConnection", "login success." + "userid=" + ((Long) entity).longValue());
        connection.loggedIn = true;
    }

    @Override
    public void onError(int result, String msg) {
        Log.d("TCPConnection", "login failed." + "code=" + result + " Msg=" + msg);
        connection.loggedIn = false;
    }
}
