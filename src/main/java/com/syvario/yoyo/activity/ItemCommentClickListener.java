/*
 * Opens OnlineCommentActivity for the entry at a fixed list position, passing the screen's
 * activity id and that entry's id. The position is captured when the row is drawn, so a click
 * reads whatever entry the adapter holds there at click time; a null item opens nothing.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

import com.syvario.chat.core.server.active.ActivityComment;

class ItemCommentClickListener implements View.OnClickListener {
	final OnlineDetailAdapter adapter;
	final int position;

	ItemCommentClickListener(OnlineDetailAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ActivityComment item = (ActivityComment) this.adapter
				.getItem(this.position);
		if (item != null) {
			Intent intent = new Intent(this.adapter.activity,
					OnlineCommentActivity.class);
			intent.putExtra(
					"com.syvario.yoyo.activity.OnlineCommentActivity.activeId",
					this.adapter.activity.activeId);
			intent.putExtra(
					"com.syvario.yoyo.activity.OnlineCommentActivity.selectId",
					item.getId());
			this.adapter.activity.startActivity(intent);
		}
	}
}
