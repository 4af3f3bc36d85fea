/*
 * Turns the server's sign-up status for a job into the label and click action of the job screen's
 * apply button, then sends status 512 so the button is refreshed. Errors are ignored, so the
 * button stays as it was.
 */
package com.syvario.yoyo.activity;

import android.content.ContentValues;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.R;

class CheckJobApplyStatusCallback implements ResultCallback {
	final CheckJobApplyStatusTask task;

	CheckJobApplyStatusCallback(CheckJobApplyStatusTask task) {
		this.task = task;
	}

	@Override
	public void onError(int code, String error) {

	}

	@Override
	public void onSuccess(Object object) {
		if (object instanceof ContentValues) {
			ContentValues statusValues = (ContentValues) object;
			// The status must be stored as a Long under "result"; a missing key fails on unboxing.
			long result = (Long) statusValues.get("result");
			AppUtils.logDebug("get the application status:" + result
					+ " for sign up id:" + statusValues.get("id"));
			// Company accounts get a fixed label and a 0 flag whatever the status code.
			if (UserSession.getInstance().isCompanyAccount()) {
				task.activity.unusedText = "不符合报名条件";
				task.activity.sendStatusMessage(512, 0);
			} else {
				// For codes other than 5001 to 5005, unusedText and clickListener stay unchanged
				// yet 512 is still posted with 1.
				switch ((int) result) {
					// These codes lead to openApplyStatus on click; 5003 leads to openApplication
					// instead.
					case 5001:
					case 5002:
					case 5004:
					case 5005:
						AppUtils.logDebug("the job had apply:jobid:"
								+ task.activity.jobId);
						task.activity.unusedText = task.activity.getResources()
								.getString(R.string.show_job_apply_status);
						task.activity.clickListener = new JobApplyConfirmClickListener(this);
						break;

					case 5003:
						task.activity.unusedText = task.activity.getResources()
								.getString(R.string.goto_apply_job);
						task.activity.clickListener = new JobApplyCancelClickListener(this);
						break;

					default:
						break;
				}
				task.activity.sendStatusMessage(512, 1);
			}
		}
	}
}
