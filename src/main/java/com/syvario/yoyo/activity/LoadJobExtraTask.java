/*
 * Runnable that asks the job server for company info using the job id fixed when the task was
 * built, replying to LoadJobExtraCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class LoadJobExtraTask implements Runnable {
    final JobInformationActivity activity;
    final long jobId;

    LoadJobExtraTask(JobInformationActivity activity, long jobId){
        this.activity = activity;
        this.jobId = jobId;
    }

    @Override
    public void run() {
        JobServer.getInstance().queryCompanyInfo(jobId, new LoadJobExtraCallback(this));
    }
}
