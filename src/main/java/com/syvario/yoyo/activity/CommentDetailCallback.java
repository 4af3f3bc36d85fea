/*
 * Receives one fetched Comment, stores it under the key given at construction in the screen's
 * commentsById map and in the shared ActivityCache, then posts empty message 768 to the screen's
 * handler.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.Comment;
import com.syvario.log.AppUtils;

class CommentDetailCallback implements ResultCallback {
	final ActivitesDetailOnlineActivity activity;
	final long commentKey;

	CommentDetailCallback(
			ActivitesDetailOnlineActivity activity,
			long commentKey) {
		this.activity = activity;
		this.commentKey = commentKey;
	}

	/**
	 * Errors are ignored, so a failed fetch leaves the map and cache unchanged.
	 */
	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onSuccess(Object result) {
		if ((result instanceof Comment)) {
			Comment comment = (Comment) result;
			Log.e(AppUtils.callerLocation(), "get the onComment:"+comment.getCommentid());
			this.activity.commentsById.put(Long.valueOf(this.commentKey),
					comment);
			ActivityCache.getInstance().putComment(comment);
			this.activity.handler
					.sendEmptyMessage(768);
		}
	}
}
