/*
 * Runs on the UI thread after JobsDataCallback: it reloads the jobs adapter from MyJobsActivity's
 * jobIds and tells the list to redraw.
 */
package com.syvario.yoyo.activity;

class JobsRefreshRunnable implements Runnable {
    final JobsDataCallback callback;

    JobsRefreshRunnable(JobsDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.jobsAdapter.loadJobs(callback.activity.jobIds);
        callback.activity.jobsAdapter.notifyDataSetChanged();
    }
}
