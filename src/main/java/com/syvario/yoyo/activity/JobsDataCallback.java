/*
 * Saves a ListQuery result through DataManager, then posts JobsRefreshRunnable to the UI thread,
 * because Android views may only be touched there. Other result types and errors change nothing.
 */
package com.syvario.yoyo.activity;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.posting.ListQuery;

class JobsDataCallback implements ResultCallback {
    final MyJobsActivity activity;

    JobsDataCallback(MyJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof ListQuery) {
            ListQuery jobsQuery = (ListQuery) o;
            DataManager.getInstance().saveListQuery(jobsQuery);
            activity.runOnUiThread(new JobsRefreshRunnable(this));
        }
    }

    @Override
    public void onError(int i, String s) {
    }
}
