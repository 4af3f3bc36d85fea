/*
 * On click, shows the progress dialog and sends the typed message for the target userId through
 * AppClient, with AddContactCallback receiving the result.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.AppClient;

class ApplyFriendClickListener implements View.OnClickListener {

	final ApplyFriendActivity activity;

	ApplyFriendClickListener(final ApplyFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Clicks do nothing while userId is zero or negative.
		if (activity.userId > 0) {

			activity.progressDialog.show();

			AppClient.getInstance().requestByLongKey(activity.userId,
					activity.contentEditText.getText().toString(),
					new AddContactCallback(this));
		}
	}
}
