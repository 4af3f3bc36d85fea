/*
 * Reports the result of the code sent after the reset-password query. It reaches the reset
 * screen's handler through the chained callback and thread. Success posts 291 with the server's
 * reply as the payload.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;

class PhoneResendCallback implements ResultCallback {

    final PhoneCheckCallback callback;

    PhoneResendCallback(final PhoneCheckCallback phoneCheckCallback){
        callback=phoneCheckCallback;
    }

    @Override
    public void onError(int code, String errmsg) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = errmsg;
        callback.thread.activity.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Object date) {
        Message msg = new Message();
        msg.what = 291;
        msg.obj = date;
        callback.thread.activity.handler.sendMessage(msg);
    }
}
