package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.JobManager;
import com.syvario.posting.ListQuery;

/**
 * Applies a ListQuery result to JobManager, then notifies the server of the job status.
 */
class ProfileUpdateCallback implements ResultCallback {

    final ChatServer server;

    ProfileUpdateCallback(ChatServer server) {
        this.server = server;
    }

    @Override
    public void onError(int error, String message) {
        // nothing
    }

    @Override
    public void onSuccess(Object tag) {
        if (tag instanceof ListQuery) {
            ListQuery query = (ListQuery)tag;
            // JobManager is updated before notifyJobStatus, so anything reacting to the
            // notification sees the updated state.
            JobManager.getInstance().update(query);
            server.notifyJobStatus(query);
        }
    }
}
