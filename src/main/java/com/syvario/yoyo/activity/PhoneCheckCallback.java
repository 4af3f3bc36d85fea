/*
 * Handles the reply to the reset-password account query. Errors go to the reset screen's handler
 * with the server code and message. Success posts 546 and then requests a verification code, whose
 * reply goes to PhoneResendCallback.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.account.AccountServer;

class PhoneCheckCallback implements ResultCallback {
    final PhoneCheckThread thread;

    PhoneCheckCallback(final PhoneCheckThread checkThread){
        thread=checkThread;
    }

    @Override
    public void onError(int code, String errmsg) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = errmsg;
        thread.activity.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Object date) {
        Message msg = new Message();
        // 546 makes ResetPwdHandler open the resend screen and finish this one. The code request
        // below is still sent afterwards.
        msg.what = 546;
        msg.obj = "phone is exist.";
        thread.activity.handler.sendMessage(msg);
        AccountServer.getInstance().sendIdentifyCode(thread.activity.cellphone, new PhoneResendCallback(this));
    }
}
