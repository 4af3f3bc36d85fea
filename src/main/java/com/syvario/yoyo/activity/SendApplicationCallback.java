/*
 * Turns the job sign-up reply into a message for SendJobApplicationActivity: 256 on success, 257
 * on a rejected sign-up and 512 on error, which SendApplicationHandler then shows as the matching
 * toast.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class SendApplicationCallback implements ResultCallback {
    final SendApplicationThread thread;

    SendApplicationCallback(SendApplicationThread thread){
        this.thread = thread;
    }

    @Override
    public void onError(int code, String msg) {
        Log.e(AppUtils.callerLocation(), "send application error="+code+" msg="+msg);
        thread.activity.sendWhatMessage(512);
    }

    @Override
    public void onSuccess(Object t) {
        Log.d(AppUtils.callerLocation(), "send application success.");
        // Only a Long result is handled; a result of any other type posts nothing, so no handler
        // case runs.
        if (t instanceof Long){
            // 6001 is the server's result code for a successful sign-up
            if ((Long)t == 6001L){
                Log.e(AppUtils.callerLocation(), "sign up success.");
                thread.activity.sendWhatMessage(256);
            }else{
                Log.e(AppUtils.callerLocation(), "sign up error.");
                thread.activity.sendWhatMessage(257);
            }
        }
    }
}
