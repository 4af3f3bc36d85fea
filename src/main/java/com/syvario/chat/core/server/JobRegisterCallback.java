package com.syvario.chat.core.server;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.posting.ListQuery;

/**
 * Caches the fetched query, then fetches the sign-ups of its job id and the application ids;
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
        // JobServer keeps one callback slot for these look-ups, which are issued together, so the
        // query may answer another application's look-up: the sign-ups of the job it brings are
        // fetched (JobAppMapCallback forwards each pair once). Long.valueOf throws
        // NumberFormatException when an application id is not a decimal number.
        String[] ids = owner.parent.applicationIds.get(query.getId());
        for (String aId : ids != null ? ids : new String[] {applicationId}) {
            owner.parent.task.owner.fetchUserDetail(Long.valueOf(query.getId()),
                    Long.valueOf(aId), new JobAppMapCallback(this));
        }
    }

}
