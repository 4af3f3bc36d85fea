/*
 * Sends a job posting to JobServer.createJob from inside run(). The JobCreateCallback it passes
 * reaches the screen through this thread's activity field.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;
import com.syvario.posting.JobPosting;

/**
 * 任务发布线程
 */
class JobCreateThread extends Thread {

    final CreateRecruitmentActivity activity;
    final JobPosting job;

    JobCreateThread(CreateRecruitmentActivity activity, JobPosting job) {
        this.activity = activity;
        this.job = job;
    }

    @Override
    public void run() {
        super.run();
        JobServer.getInstance().createJob(job, new JobCreateCallback(this));
    }
}
