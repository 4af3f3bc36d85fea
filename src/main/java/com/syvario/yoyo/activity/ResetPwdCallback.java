/*
 * Receives the reset-password result and closes the progress dialog if one exists, then posts to
 * the resend screen's handler. Failure posts the server code and message; success posts 292 with a
 * success text, which ResendHandler shows before finishing the screen.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;

class ResetPwdCallback implements ResultCallback {

    final ResetPwdResendActivity activity;

    ResetPwdCallback(final ResetPwdResendActivity resetPwdResendActivity) {
        activity=resetPwdResendActivity;
    }

    @Override
    public void onError(int code, String errmsg) {
        // The null check lets the result be reported even when no dialog was created.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        Message msg = new Message();
        msg.what = code;
        msg.obj = errmsg;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Object date) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        Message msg = new Message();
        msg.what = 292;
        msg.obj = "重置密码成功";
        activity.handler.sendMessage(msg);
    }
}
