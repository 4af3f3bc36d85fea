/*
 * Carries the registration result back to the registration screen. On error it posts the code and
 * message; on success it posts -2006 with a success text, which RegisterHandler turns into
 * automatic login. Both paths close the progress dialog after posting.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;

import java.util.Objects;

class RegisterCallback implements ResultCallback {
  final RegisterActivity activity;

  RegisterCallback(final RegisterActivity registerActivity){
    activity=registerActivity;
  }

  @Override
  public void onError(final int code, final String errmsg) {
    Message message = new Message();
    message.obj = errmsg;
    message.what = code;
    activity.handler.sendMessage(message);
    // The dialog is dismissed without a null check, so it has to exist before registration is
    // started.
    activity.progressDialog.dismiss();
  }

  @Override
  public void onSuccess(final Object object) {
    onRegisterSucceeded((Objects) object);
  }

  public void onRegisterSucceeded(final Objects objects) {
    Message message = new Message();
    message.obj = "恭喜你注册成功！";
    message.what = -2006;
    activity.handler.sendMessage(message);
    activity.progressDialog.dismiss();
  }
}
