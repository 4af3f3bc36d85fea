/*
 * Opens the user-or-company profile for companyInfo's id, which is set only once
 * LoadJobExtraCallback succeeds.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class JobInformationShareClickListener implements View.OnClickListener {
	final JobInformationActivity activity;

	JobInformationShareClickListener(JobInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserProfileLauncher.openUserOrCompany(activity,
				activity.companyInfo.getId());
	}
}
