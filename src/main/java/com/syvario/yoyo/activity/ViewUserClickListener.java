/*
 * Opens the profile of the member at a fixed adapter position by passing that User's yid, as a
 * long, to UserProfileLauncher.openUserOrCompany.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.yoyo.db.User;

class ViewUserClickListener implements View.OnClickListener {

	final int position;

	final MemberAdapter adapter;

	ViewUserClickListener(final MemberAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		User user = (User) adapter.getItem(this.position);
		// Long.valueOf throws NumberFormatException if yid is not numeric.
		UserProfileLauncher.openUserOrCompany(adapter.activity, Long.valueOf(user.getYid()));
	}
}
