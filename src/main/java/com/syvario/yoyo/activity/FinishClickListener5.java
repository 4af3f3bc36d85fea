/*
 * Closes MessageRemindActivity when the attached view is tapped. Nothing is saved here; each
 * switch stores its own value as it changes.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class FinishClickListener5 implements View.OnClickListener {
	final MessageRemindActivity activity;
	FinishClickListener5(MessageRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
