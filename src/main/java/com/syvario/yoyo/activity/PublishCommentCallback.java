package com.syvario.yoyo.activity;

import java.util.HashMap;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.Comment;

/**
 * Records a comment the server accepted. It builds the new Comment locally from the session user,
 * the sent text and the activity's reply target, caches it and appends its id to the online
 * comment's comment list. If the server's activeId and selectId match the screen, the id joins the
 * visible list and 512 is posted; otherwise 513 is posted.
 */
class PublishCommentCallback implements ResultCallback {
    final OnlineCommentActivity activity;
    final String content;

    PublishCommentCallback(OnlineCommentActivity onlineCommentActivity, String str) {
        this.activity = onlineCommentActivity;
        this.content = str;
    }

    public void onError(int i, String str) {
        this.activity.handler.sendEmptyMessage(513);
    }

    public void onSuccess(Object obj) {
        if (obj instanceof HashMap) {
            HashMap hashMap = (HashMap) obj;
            // All three ids must be present as Long values in the result map.
            long activeId = ((Long) hashMap.get("activeId")).longValue();
            long selectId = ((Long) hashMap.get("selectId")).longValue();
            long commentId = ((Long) hashMap.get("commentId")).longValue();
            Comment.Builder newBuilder = Comment.newBuilder();
            // Built locally so the list can show the comment at once without fetching it again.
            newBuilder.setType(1);
            newBuilder.setOwnerid(UserSession.getInstance().getUserId());
            newBuilder.setOwnername(UserSession.getInstance().getUserName());
            newBuilder.setOwnerheadimg(UserSession.getInstance().getPhoto(0));
            newBuilder.setCommentid(commentId);
            newBuilder.setContent(this.content);
            newBuilder.setReplyerid(this.activity.replyToId);
            // The replyer name is set only when non-empty, which keeps the adapter's reply prefix
            // off plain comments.
            if (!(this.activity.replyToName == null || this.activity.replyToName.isEmpty())) {
                newBuilder.setReplyername(this.activity.replyToName);
            }
            Comment comment = newBuilder.build();
            ActivityCache.getInstance().putComment(comment);
            ActivityComment.Builder activityPostBuilder = this.activity.currentComment.toBuilder();
            // Ids are stored as a "|"-ended string, e.g. "12|34|" plus 56 gives "12|34|56|".
            activityPostBuilder.setCommentlist(this.activity.currentComment.getCommentlist() + String.valueOf(commentId) + "|");
            this.activity.currentComment = activityPostBuilder.build();
            ActivityCache.getInstance().putActivityComment(this.activity.currentComment);
            // A result for a different activity or selection isn't added to the visible list and
            // posts the failure code, though the comment was already cached.
            if (activeId == this.activity.activeId && selectId == this.activity.selectId) {
                this.activity.commentIds.add(Long.valueOf(commentId));
                this.activity.handler.sendEmptyMessage(512);
                return;
            }
            // A result that isn't a HashMap posts no message.
            this.activity.handler.sendEmptyMessage(513);
        }
    }
}
