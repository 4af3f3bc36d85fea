package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

import com.syvario.chat.core.server.active.ActivityComment;

/**
 * Like the entry click, but also passes the owner id of selectedComment, which is the last reply
 * looked up by any row, not necessarily the clicked one.
 */
class ItemCommentOwnerClickListener implements View.OnClickListener {
	final OnlineDetailAdapter adapter;
	final int position;

	ItemCommentOwnerClickListener(OnlineDetailAdapter adapter,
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
			intent.putExtra(
					"com.syvario.yoyo.activity.OnlineCommentActivity.commentId",
					this.adapter.selectedComment.getOwnerid());
			this.adapter.activity.startActivity(intent);
		}
	}
}
