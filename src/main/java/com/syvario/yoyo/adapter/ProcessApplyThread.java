/*
 * Sends the accept-or-refuse request on its own thread, keeping the ids, choice, row position and
 * activity that ProcessApplyCallback reads once the server replies.
 */
package com.syvario.yoyo.adapter;

import com.syvario.chat.core.server.job.JobServer;
import com.syvario.yoyo.activity.ApplicationManageActivity;

class ProcessApplyThread extends Thread {
    final ApplicationAdapter adapter;
    final long jobId, userId, applyId;
    final boolean accept;
    final int position;
    final ApplicationManageActivity activity;
    /**
     * applyId comes last, after activity, unlike the field order.
     */
    ProcessApplyThread(ApplicationAdapter adapter, long jobId, long userId, boolean accept, int position, ApplicationManageActivity activity, long applyId) {
        super();
        this.adapter = adapter;
        this.jobId = jobId;
        this.userId = userId;
        this.accept = accept;
        this.position = position;
        this.activity = activity;
        this.applyId = applyId;
    }
    @Override
    public void run() {
        super.run();
        // 1 accepts the application, 2 refuses it
        JobServer.getInstance().processSignUp(jobId, userId, accept?1:2, new ProcessApplyCallback(this));
    }
}
