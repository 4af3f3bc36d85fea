/*
 * Passes the result of the registration code request to the registration screen's handler, so the
 * UI changes run on that handler's looper and not on the request thread.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;

class CheckCodeCallback implements ResultCallback {
    final CheckCodeThread thread;

    CheckCodeCallback(final CheckCodeThread checkCodeThread){
        thread=checkCodeThread;
    }

    @Override
    public void onError(final int code, final String errmsg) {
        Message message = new Message();
        message.what = code;
        message.obj = errmsg;
        thread.activity.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(final Object obj) {
        // The reply is cast to Integer, so any other type throws ClassCastException here. Code
        // -2005 makes RegisterHandler lock the phone field and start the countdown.
        thread.activity.checkCodeSerial = (Integer) obj;
        Message message = new Message();
        message.what = -2005;
        message.obj = "验证码已经发送成功！";
        thread.activity.handler.sendMessage(message);
    }
}
