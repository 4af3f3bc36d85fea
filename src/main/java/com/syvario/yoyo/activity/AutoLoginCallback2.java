/*
 * Receives the result of the login attempted after registration. On failure it closes any progress
 * dialog and posts -2008, which RegisterHandler shows as a login-failure toast. On success it
 * saves the phone and login password, then asks the activity to fetch the user profile.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;

/**
 * 登陆回调
 */
class AutoLoginCallback2 implements ResultCallback {

    final RegisterActivity activity;

    AutoLoginCallback2(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onError(int code, String errmsg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Message msg = new Message();
        msg.what = -2008;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Object obj) {
        PreferenceStore.getInstance(activity).saveLogin(activity.phone, ChatServer.getInstance().getLoginPassword());
        activity.fetchUserInfo();
    }
}
