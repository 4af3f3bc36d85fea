/*
 * Opens OnlineCommentActivity for the current activity and the user's own entry. It reads joinedId
 * at click time, so it depends on JoinListCallback having found that entry before installing this
 * listener.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class OpenCommentClickListener implements View.OnClickListener {
	final JoinListCallback owner;

	OpenCommentClickListener(JoinListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.owner.activity,
				OnlineCommentActivity.class);
		intent.putExtra(
				"com.syvario.yoyo.activity.OnlineCommentActivity.activeId",
				this.owner.activity.activeId);
		intent.putExtra(
				"com.syvario.yoyo.activity.OnlineCommentActivity.selectId",
				this.owner.activity.joinedId);
		this.owner.activity.startActivity(intent);
	}
}
