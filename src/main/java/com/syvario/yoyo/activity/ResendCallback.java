/*
 * Passes the reply to a code resend on the reset-password resend screen to that screen's handler.
 * Errors carry the server code and message; success posts 291, which ResendHandler shows as a
 * code-sent toast.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;

class ResendCallback implements ResultCallback {
    final ResetPwdResendActivity activity;

    ResendCallback(final ResetPwdResendActivity resetPwdResendActivity){
        activity=resetPwdResendActivity;
    }

    @Override
    public void onError(int code, String errmsg) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = errmsg;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Object date) {
        Message msg = new Message();
        msg.what = 291;
        msg.obj = date;
        activity.handler.sendMessage(msg);
    }
}
