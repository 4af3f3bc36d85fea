/*
 * Run on the UI thread once the user's own entry is found; it relabels the join button and sets
 * joined to true.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

class MarkJoinedRunnable implements Runnable {
	final JoinListCallback owner;

	MarkJoinedRunnable(JoinListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.joinButton.setText(this.owner.activity
				.getString(R.string.have_already_joined));
		this.owner.activity.joined = true;
	}
}
