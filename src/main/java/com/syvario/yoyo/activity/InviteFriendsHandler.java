/*
 * Shows the invite outcome. Every message first dismisses the progress dialog. Then 1024 shows a
 * centered success toast and closes the screen, while 1025 shows a failure toast and leaves the
 * screen open.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvario.yoyo.R;
import com.syvario.yoyo.util.CommonUtils;

class InviteFriendsHandler extends Handler {
	final InviteFriendsActivity activity;

	InviteFriendsHandler(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed for every code, including codes with no case below.
		activity.progressDialog.dismiss();
		switch (msg.what) {
			case 1024:
				CommonUtils.makeCenteredToast(
						activity,
						activity.getString(R.string.send_the_invite_msg_success),
						Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 1025:
				CommonUtils.makeCenteredToast(
						activity,
						activity.getString(R.string.send_the_invite_msg_failed),
						Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
