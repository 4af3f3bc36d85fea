/*
 * Click listener on the apply status screen that opens the job information for the current job.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ApplyStatusButtonListener implements View.OnClickListener {
	/** 外部类引用 */
	final ApplyStatusActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	ApplyStatusButtonListener(ApplyStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openJobInformation();
	}
}
