package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.Comment;

import java.util.List;

/**
 * Like the entry click, but also passes the owner id of the reply that was clicked.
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
			// Container children 0 and 1 show replies 0 and 1; child 2 is the more-replies text,
			// and each later child k shows reply k - 1.
			int child = ((ViewGroup) view.getParent()).indexOfChild(view);
			List commentIds = (List) this.adapter.activity.commentsByParent
					.get(Long.valueOf(item.getId()));
			Comment reply = ActivityCache.getInstance().getComment(
					Long.valueOf((String) commentIds.get(child < 2 ? child : child - 1)));
			intent.putExtra(
					"com.syvario.yoyo.activity.OnlineCommentActivity.commentId",
					reply != null ? reply.getOwnerid() : 0L);
			this.adapter.activity.startActivity(intent);
		}
	}
}
