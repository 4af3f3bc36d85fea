/*
 * Handles the reply to ConnectRunnable's account reconnect: on success it logs the returned user
 * id and asks MainActivity to send its refresh message.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class ConnectCallback implements ResultCallback {
    final ConnectRunnable parent;
    ConnectCallback(ConnectRunnable parent){
        this.parent=parent;
    }
    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onSuccess(Object result) {
        AppUtils.logError("login success. user id is:" + result);
        parent.activity.sendRefreshMessage();

    }
}
