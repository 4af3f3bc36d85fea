/*
 * Opens RecruitedMemberActivity with the job's tags as the recruited-members extra.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class JobInformationRecruitedClickListener implements View.OnClickListener {
	final JobInformationActivity activity;

	JobInformationRecruitedClickListener(JobInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, RecruitedMemberActivity.class);
		// Needs jobInfo set by LoadJobInformationCallback, which passes the same tags to
		// showUserHeaders.
		intent.putExtra("com.syvario.yoyo.activity.recruitedmembers",
				activity.jobInfo.getTags());
		activity.startActivity(intent);
	}
}
