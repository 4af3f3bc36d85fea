/*
 * Handles result codes for ActivitesSettingActivity: each message dismisses the progress dialog,
 * then 256 toasts success and returns to MainActivity, 257 toasts a retry message, and other codes
 * do nothing more.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syvario.yoyo.R;

class SettingHandler extends Handler {
	final ActivitesSettingActivity activity;

	SettingHandler(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progressDialog.dismiss();

		switch (msg.what) {
		case 256:
			activity.showToast(activity.getString(R.string.process_success));
			Intent intent = new Intent(activity, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing MainActivity
			// instead of adding another copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 257:
			activity.showToast(activity
					.getString(R.string.process_failed_redo_again));
			break;
		default:
			break;
		}
	}
}
