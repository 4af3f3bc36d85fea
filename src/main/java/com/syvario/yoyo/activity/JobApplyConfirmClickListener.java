/*
 * Button action set for statuses 5001, 5002, 5004 and 5005: it calls openApplyStatus on the job
 * screen, then finishes it.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class JobApplyConfirmClickListener implements View.OnClickListener {
	final CheckJobApplyStatusCallback callback;

	JobApplyConfirmClickListener(CheckJobApplyStatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		this.callback.task.activity.openApplyStatus();
		this.callback.task.activity.finish();
	}
}
