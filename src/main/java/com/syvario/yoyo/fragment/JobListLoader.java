/*
 * Runnable that requests part-time jobs ordered by salary for mode 1 (internshipMode) or 2;
 * JobCostListCallback receives the id list.
 */
package com.syvario.yoyo.fragment;

import com.syvario.chat.core.server.job.JobServer;

class JobListLoader implements Runnable {
    final JobFragment fragment;

    JobListLoader(JobFragment jobFragment) {
        this.fragment = jobFragment;
    }

    public void run() {
        int curType = this.fragment.internshipMode ? 1 : 2;
        JobServer.getInstance().queryPtJobBySalary(curType, new JobCostListCallback(this));
    }
}
