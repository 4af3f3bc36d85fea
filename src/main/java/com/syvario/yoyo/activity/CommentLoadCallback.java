/*
 * Handles a loaded ActivityComment: caches it, posts message 768 to the screen's handler, then
 * splits its comment list on '|' into ids and asks the screen to load those comments for this
 * entry.
 */
package com.syvario.yoyo.activity;

import org.apache.commons.lang3.StringUtils;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityComment;

class CommentLoadCallback implements ResultCallback {
	final ActivitesDetailOnlineActivity activity;

	CommentLoadCallback(
			ActivitesDetailOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onSuccess(Object result) {
		if ((result instanceof ActivityComment)) {
			ActivityComment activityComment = (ActivityComment) result;
			ActivityCache.getInstance().putActivityComment(activityComment);
			this.activity.handler
					.sendEmptyMessage(768);
			// StringUtils.split drops empty tokens and returns null for a null list, so "5||7"
			// gives ["5", "7"].
			String[] commentIds = StringUtils.split(activityComment
					.getCommentlist(), '|');
			this.activity.loadComments(activityComment.getId(),
					commentIds);
		}
	}
}
