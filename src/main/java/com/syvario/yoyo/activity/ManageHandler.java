/*
 * Routes the management screen's message codes on the given looper: every message first dismisses
 * the progress dialog, then 256 refreshes job info, 257 refreshes the application list, 258 sets
 * the count from arg1, and other codes toast msg.obj.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ManageHandler extends Handler {

	final ApplicationManageActivity activity;

	ManageHandler(final ApplicationManageActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		activity.progressDialog.dismiss();

		switch (msg.what) {
		case 256:

			activity.updateJobInfo();
			break;
		case 257:

			activity.applicationAdapter.notifyDataSetChanged();
			break;
		case 258:

			activity.setApplicationCount(msg.arg1);
			break;
		default:
			activity.showToast(String.valueOf(msg.obj));
			break;
		}
	}
}
