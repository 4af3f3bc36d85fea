/*
 * Appends a loaded page of jobs to the job list on the handler's looper and scrolls to the first
 * new entry.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.adapter.JobInfoAdapter;

class JobListHandler extends Handler {

	final JobListActivity activity;

	JobListHandler(JobListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 256:
			AppUtils.logDebug("update job list item");
			activity.loadingDialog.dismiss();
			activity.jobItems.addAll(activity.simpleJobs);
			// A new adapter over jobIds replaces the old one on every page.
			activity.jobAdapter = new JobInfoAdapter(
					activity.context, activity.jobIds);
			activity.jobListView.setAdapter(activity.jobAdapter);
			activity.jobAdapter.notifyDataSetChanged();
			if (activity.jobListView.getFooterViewsCount() > 0) {
				activity.jobListView.removeFooterView(activity.footerView);
			}
			// This is computed before simpleJobs is cleared. With 10 jobs shown and 5 new,
			// jobItems grows to 15 and the selection lands on 10, the first new job.
			activity.jobListView.setSelection(activity.jobItems.size()
					- activity.simpleJobs.size());
			activity.simpleJobs.clear();
			break;
		}
	}
}
