/*
 * Opens the profile of the tapped member. The row position indexes memberList directly, and the
 * member's yid string is parsed to a long for the launcher.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syvario.yoyo.db.User;

class RecruitedMemberItemClickListener implements AdapterView.OnItemClickListener {

	final RecruitedMemberActivity activity;
	RecruitedMemberItemClickListener(RecruitedMemberActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		User friend = (User) activity.memberList.get(position);
		UserProfileLauncher.openUserOrCompany(activity, Long.valueOf(friend.getYid()));
	}
}
