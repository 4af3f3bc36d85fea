/*
 * Expands a row's replies when the more-replies text is tapped: it hides that text, then fills and
 * shows container children 3 to 10 with reply ids 2 to 9 from ActivityCache.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.Comment;

class ShowMoreCommentsClickListener implements View.OnClickListener {

	final OnlineDetailAdapter adapter;
	final int count;
	final LinearLayout layout;
	final List commentIds;

	ShowMoreCommentsClickListener(
			OnlineDetailAdapter adapter, int count,
			LinearLayout layout, List commentIds) {
		this.adapter = adapter;
		this.count = count;
		this.layout = layout;
		this.commentIds = commentIds;
	}

	@Override
	public void onClick(View view) {
		view.setVisibility(View.GONE);
		View commentView;
		TextView contentText;
		Comment comment;
		int i;
		for (i = 3;; i++) {

			// The loop ends at count + 1 or 12: with 6 ids it fills children 3 to 6 and returns;
			// with 11 or more it breaks at child 11.
			if ((i >= (this.count + 1)) || (i >= 12))
				return;
			if (i != 11) {
				commentView = this.layout.getChildAt(i);
				TextView userNameText = (TextView) commentView
						.findViewById(R.id.tv_user_name);
				contentText = (TextView) commentView
						.findViewById(R.id.tv_comment_content);
				comment = ActivityCache
						.getInstance().getComment(
								Long.valueOf((String)this.commentIds.get(i - 1)));
				if (comment != null) {
					userNameText.setText(comment.getOwnername()
							+ ":");
					contentText.setText(comment.getContent());
				}
				commentView.setVisibility(View.VISIBLE);
			} else {
				break;
			}
		}
		// the child at index 11 is the "more replies" text for the rest
		TextView moreText = (TextView) this.layout.getChildAt(i);
		moreText.setVisibility(View.VISIBLE);
		moreText.setClickable(true);
		moreText.setText("更多" + (this.count - 10) + "条回复");
	}
}
