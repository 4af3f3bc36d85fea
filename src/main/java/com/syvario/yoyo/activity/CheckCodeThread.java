/*
 * Sends the verification-code request off the UI thread for the number currently in the phone
 * field. The reply arrives through CheckCodeCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.account.AccountServer;

class CheckCodeThread extends Thread {
    final RegisterActivity activity;

    CheckCodeThread(final RegisterActivity registerActivity){
        activity=registerActivity;
    }

    @Override
    public void run() {
        super.run();
        AccountServer.getInstance().sendIdentifyCode(activity.cellphoneEditText.getText().toString(), new CheckCodeCallback(this));
    }

}
