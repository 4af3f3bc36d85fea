/*
 * Sends a praise for the entry at its row: it shows the progress dialog, disables the view against
 * repeat taps and calls queryActivityRecords with the activity and entry ids.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityComment;

class PraiseClickListener implements View.OnClickListener {

	final OnlineDetailAdapter adapter;
	final int position;
	
	PraiseClickListener(
			OnlineDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.adapter.activity.progressDialog.show();
		view.setEnabled(false);
		// currentItem must be set before the callback is built, because PraiseResultCallback
		// copies it in its constructor.
		this.adapter.currentItem = ((ActivityComment) this.adapter.activity.joinedActivities
				.get(this.position));
		ChatServer chatServer = ChatServer
				.getInstance();
		chatServer.queryActivityRecords(this.adapter.activity.activeId,
				this.adapter.currentItem
				.getId(), new PraiseResultCallback(this, view));
	}
}
