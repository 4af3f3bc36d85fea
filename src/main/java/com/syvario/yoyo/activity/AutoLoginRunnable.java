/*
 * Runs the automatic login for MainActivity's stored user name and passes the outcome to
 * AutoLoginCallback.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;

class AutoLoginRunnable implements Runnable {
    final MainActivity activity;
    final  String password;

    AutoLoginRunnable(MainActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        Log.d(AppUtils.callerLocation(), "start to login loginServer.");
        // The password goes in the third argument and the second is null; LoginThread fills these
        // two the other way round.
        ChatServer.getInstance().login(activity.userName, (String) null,
                password, new AutoLoginCallback(this));
    }
}
