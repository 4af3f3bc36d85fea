package com.syvario.chat.core.server;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.posting.ListQuery;

/**
 * Caches the fetched query, then fetches the sign-up of its job id and the application id;
 * failures are ignored.
 */
class JobRegisterCallback implements ResultCallback {

    final ApplicationListCallback owner;
    final String applicationId;


    JobRegisterCallback(ApplicationListCallback owner, String applicationId) {
        super();
        this.owner = owner;
        this.applicationId = applicationId;
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public void onSuccess(Object o) {
        // Throws ClassCastException if success delivers anything other than a ListQuery.
        ListQuery query = (ListQuery) o;

        // cache this job.
        DataManager.getInstance().saveQuery(query);
        // Long.valueOf throws NumberFormatException when applicationId is not a decimal number.
        owner.parent.task.owner.fetchUserDetail(Long.valueOf(query.getId()),
                Long.valueOf(applicationId), new JobAppMapCallback(this));
    }

}
