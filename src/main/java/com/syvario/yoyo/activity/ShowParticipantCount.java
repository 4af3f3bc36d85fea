/*
 * Run on the UI thread to show the participant count, which is the number of entries in the
 * returned list.
 */
package com.syvario.yoyo.activity;

class ShowParticipantCount implements Runnable {
	final JoinListCallback owner;
	final String[] userIds;

	ShowParticipantCount(JoinListCallback owner,
			String[] userIds) {
		this.owner = owner;
		this.userIds = userIds;
	}

	@Override
	public void run() {
		this.owner.activity.joinNumberText.setText("已有"+this.userIds.length+"人参与");
	}
}
