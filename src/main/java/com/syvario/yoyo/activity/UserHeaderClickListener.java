/*
 * Opens the profile of the owner of the entry at this row through
 * UserProfileLauncher.openUserOrCompany. The entry is read from joinedActivities at click time, so
 * the position must still be in range.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.active.ActivityComment;

class UserHeaderClickListener implements View.OnClickListener {
	final OnlineDetailAdapter adapter;
	final int position;
	
	UserHeaderClickListener(OnlineDetailAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ActivityComment activityComment = (ActivityComment) adapter.activity.joinedActivities
				.get(this.position);
		UserProfileLauncher.openUserOrCompany(
				this.adapter.activity, activityComment.getOwnerid());
	}
}
