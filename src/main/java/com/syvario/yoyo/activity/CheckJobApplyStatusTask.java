/*
 * Runnable that asks the job server for the user's sign-up status on activity.jobId, read when it
 * runs, replying to CheckJobApplyStatusCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class CheckJobApplyStatusTask implements Runnable {
    final JobInformationActivity activity;

    CheckJobApplyStatusTask(JobInformationActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        JobServer.getInstance().queryUserSignUpStatus(activity.jobId, new CheckJobApplyStatusCallback(this));
    }
}
