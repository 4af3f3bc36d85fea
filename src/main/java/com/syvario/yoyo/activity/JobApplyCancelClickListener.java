/*
 * Button action set for status 5003: it calls openApplication on the job screen, then finishes
 * that screen.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class JobApplyCancelClickListener implements View.OnClickListener {
	final CheckJobApplyStatusCallback callback;

    JobApplyCancelClickListener(CheckJobApplyStatusCallback callback) {
		this.callback = callback;
    }

	@Override
	public void onClick(View view) {
        this.callback.task.activity.openApplication();
        this.callback.task.activity.finish();
    }
}
