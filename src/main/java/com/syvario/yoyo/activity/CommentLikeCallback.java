/*
 * Handles the server reply to a comment like. A positive result marks the listener's comment as
 * praised, raises its count, caches it and sends message 258 to the activity's handler. An error
 * or a non-positive result sends 259.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.Comment;

import java.util.HashMap;

class CommentLikeCallback implements ResultCallback {

    final CommentLikeClickListener owner;

    CommentLikeCallback(CommentLikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int err, String msg) {
        owner.owner.activity.handler.sendEmptyMessage(259);
    }

    @Override
    public void onSuccess(Object data) {
        // A reply that is not a HashMap falls through without any message to the handler.
        if (data instanceof HashMap) {
            @SuppressWarnings("unchecked")
            HashMap<String, Long> map = (HashMap<String, Long>) data;
            long result = map.get("result");
            if (result > 0)// 成功
            {
                // The cached copy is rebuilt from the comment the listener holds, so a count of 3
                // becomes 4 with ispraise set to 1.
                Comment.Builder builder = owner.comment.toBuilder();
                builder.setIspraise(1);
                builder.setPraisenumber(builder.getPraisenumber() + 1);

                ActivityCache.getInstance().putComment(builder.build());
                owner.owner.activity.handler.sendEmptyMessage(258);
            } else
                owner.owner.activity.handler.sendEmptyMessage(259);
        }
    }
}
