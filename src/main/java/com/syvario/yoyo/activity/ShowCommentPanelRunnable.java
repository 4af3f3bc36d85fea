/*
 * Run on the UI thread to make the screen's rightText view visible.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ShowCommentPanelRunnable implements Runnable {
	final JoinListCallback owner;

	ShowCommentPanelRunnable(JoinListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.rightText.setVisibility(View.VISIBLE);
	}
}
