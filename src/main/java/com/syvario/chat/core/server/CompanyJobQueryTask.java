/*
 * Starts the company job chain: each run asks JobServer for the jobs of ChatServer.currentUserId,
 * passing 1 as the first argument, and hands the reply to a new JobListCallback bound to this
 * task.
 */
package com.syvario.chat.core.server;

import com.syvario.chat.core.server.job.JobServer;

class CompanyJobQueryTask implements Runnable {
    final ChatServer owner;

    CompanyJobQueryTask(ChatServer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        JobServer.getInstance().queryPtJobByCompany(1, ChatServer.currentUserId, new JobListCallback(this));
    }

}
