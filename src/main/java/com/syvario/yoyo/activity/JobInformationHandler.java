/*
 * Applies results on the job screen's looper. 256 binds the job details, 257 binds the company,
 * and 512 updates the apply button. These match the codes the load and status callbacks pass to
 * sendStatusMessage.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class JobInformationHandler extends Handler {
	final JobInformationActivity activity;

	JobInformationHandler(JobInformationActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is dismissed for every message, before dispatch.
		activity.progressDialog.dismiss();
		super.handleMessage(msg);
		switch (msg.what) {
		case 256:
			activity.bindJob();
			break;

		case 257:
			activity.bindCompany();
			break;

		case 512:
			// Without an apply button the 512 update is dropped.
			if (activity.applyView != null) {
				activity.applyView.setText(activity.unusedText);
				// When arg1 is nonzero the button gets clickListener; when it is 0 the button is
				// disabled and turned grey.
				if (msg.arg1 != 0) {
					activity.applyView.setOnClickListener(activity.clickListener);
				} else {
					activity.applyView.setEnabled(false);
					activity.applyView.setBackgroundColor(0xFF999999);
				}
			}
			break;
		}
	}
}
