/*
 * Receives the result of the automatic login started by AutoLoginRunnable and steers MainActivity:
 * a failure sends the user to the login screen, and a success starts the activity's load task.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class AutoLoginCallback implements ResultCallback {
    final AutoLoginRunnable parent;
    AutoLoginCallback(AutoLoginRunnable parent){
        this.parent=parent;
    }
    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.e(AppUtils.callerLocation(), "auto login failed." +
                "go to login activity." +
                "err=" + errorCode + " msg:" + errorMsg);
        Intent intent = new Intent(this.parent.activity, LoginActivity.class);
        this.parent.activity.startActivity(intent);
        // Finishing MainActivity takes it off the back stack, so leaving the login screen does not
        // return to it.
        this.parent.activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        Log.d(AppUtils.callerLocation(), "login loginServer success." +
                "ready chat login.");
        parent.activity.submitLoadTask();
    }
}
