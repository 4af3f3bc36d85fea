/*
 * Completes a comment post from OfflineCommentActivity. The server's CommentInfo is rebuilt with
 * the current user's id, nickname and first photo, the posted text, activeId and the reply target,
 * then appended to commentIds and commentMap. Message 512 makes OfflineCommentHandler refresh the
 * list and reset the input; a failure sends 513 for an error toast.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.active.CommentInfo;
import com.syvario.log.AppUtils;

class CommentCreateCallback implements ResultCallback{
    final OfflineCommentActivity activity;
    final String content;

    CommentCreateCallback(OfflineCommentActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof CommentInfo) {
            CommentInfo comment = (CommentInfo) o;
            CommentInfo.Builder builder = comment.toBuilder();
            builder.setOwnerid(UserSession.getInstance().getUserId());
            builder.setOwnername(UserSession.getInstance().getNickname());
            builder.setOwnerheadimg(UserSession.getInstance().getPhoto(0));
            // The text comes from the constructor, so the local entry shows what this screen
            // posted.
            builder.setContent(content);
            builder.setActiveid(activity.activeId);
            builder.setReplyid(activity.parentCommentId);
            // A reply name is set only for a non-empty draftText; after a success the handler
            // resets draftText to "", so the next post carries none.
            if (activity.draftText != null && !activity.draftText.isEmpty()) {
                builder.setReplyername(activity.draftText);
            }
            String strId = String.valueOf(comment.getId());
            activity.commentIds.add(strId);
            activity.commentMap.put(strId, builder.build());
            activity.handler.sendEmptyMessage(512);
        }
    }

    @Override
    public void onError(int i, String s) {
        Log.e(AppUtils.callerLocation(), "create offline activity comment failed:"+i+" msg: "+s);
        activity.handler.sendEmptyMessage(513);
    }
}
