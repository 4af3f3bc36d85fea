/*
 * Reports the registration outcome to the activity's handler. Both paths first dismiss the
 * progress dialog if one exists, then send message -2007 on success or -2008 on error. The reply
 * data and the error details are not passed on.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;

class RegisterResultCallback implements ResultCallback {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int err, String msg) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();

        Message message = new Message();
        message.what = -2008;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(Object data) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();

        Message message = new Message();
        message.what = -2007;
        activity.handler.sendMessage(message);
    }
}
