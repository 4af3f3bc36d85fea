/*
 * Submits the job sign-up off the main thread, reading the job id, the phone number typed into the
 * form and the comment from the activity.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class SendApplicationThread extends Thread{
    final SendJobApplicationActivity activity;

    SendApplicationThread(SendJobApplicationActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        JobServer.getInstance().signUp(activity.jobId,
            activity.cellphoneEditText.getText().toString(),
            activity.comment,
            new SendApplicationCallback(this));
    }
}
