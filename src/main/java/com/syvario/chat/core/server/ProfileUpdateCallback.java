package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.DataManager;
import com.syvario.posting.ListQuery;

/**
 * Applies a ListQuery result to DataManager, then notifies the server of the job status.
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
            // DataManager is updated before notifyJobStatus, so anything reacting to the
            // notification sees the updated state.
            DataManager.getInstance().update(query);
            server.notifyJobStatus(query);
        }
    }
}
