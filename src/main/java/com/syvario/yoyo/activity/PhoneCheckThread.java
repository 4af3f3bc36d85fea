/*
 * Runs the reset-password account query for the activity's stored phone number off the UI thread.
 * PhoneCheckCallback receives the reply.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.account.AccountServer;

class PhoneCheckThread extends Thread {
    final ResetPwdActivity activity;

    PhoneCheckThread(final ResetPwdActivity resetPwdActivity){
        activity=resetPwdActivity;
    }

    @Override
    public void run() {
        super.run();
        AccountServer.getInstance().queryResetPassword(activity.cellphone, new PhoneCheckCallback(this));
    }
}
