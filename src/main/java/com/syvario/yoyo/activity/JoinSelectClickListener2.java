/*
 * Opens JoinSelectActivity for the current activity id, reached through the handler that created
 * this listener, and expects a result under request code 1.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class JoinSelectClickListener2 implements View.OnClickListener {

	final DetailHandler2 owner;
	
	JoinSelectClickListener2(
			DetailHandler2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.owner.activity,
				JoinSelectActivity.class);
		intent.putExtra(
				"com.syvario.yoyo.activity.JoinSelectActivity.activeId",
				this.owner.activity.activeId);
		this.owner.activity.startActivityForResult(intent, 1);
	}
}
