/*
 * Confirmation handler for removing a member: it reads the User at the menu's stored adapter
 * position and calls queryActivityInfo with the activity's activeId and that user's yid, passing a
 * DeleteFriendCallback.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.db.User;

class DeleteFriendClickListener implements DialogInterface.OnClickListener {

	final MenuItemClickListener outer;

	DeleteFriendClickListener(final MenuItemClickListener listener) {
		this.outer = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		User user = (User) outer.parent.adapter.getItem(outer.parent.position);
		// A null item sends no request.
		if (null != user) {
			ResultCallback callback = new DeleteFriendCallback(this);

			// Long.valueOf throws NumberFormatException if yid is not numeric.
			ChatServer.getInstance().queryActivityInfo(
					outer.parent.adapter.activity.activeId,
					Long.valueOf(user.getYid()), callback);
		}
	}
}
