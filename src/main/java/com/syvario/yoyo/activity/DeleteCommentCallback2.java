/*
 * Reads the server reply to a comment deletion. A positive "result" removes the comment from
 * ActivityCache and posts 1024 to the detail activity's handler; any other value posts 1025. A
 * reply that is not a HashMap posts nothing.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

import java.util.HashMap;

class DeleteCommentCallback2 implements ResultCallback {
    final DeleteConfirmListener2 parent;

    DeleteCommentCallback2(DeleteConfirmListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object callObject) {
        if (callObject instanceof HashMap<?, ?>) {
            // The "result" entry is cast to Long; parent.parent reaches
            // CommentDeleteMenuListener2, which holds the chosen comment.
            long result = ((Long) ((HashMap<?, ?>) callObject).get("result")).longValue();
            if (result > 0) {
                ActivityCache.getInstance().removeComment(this.parent.parent.comment.getId());
                this.parent.parent.parent.activity.handler.sendEmptyMessage(1024);
            } else {
                this.parent.parent.parent.activity.handler.sendEmptyMessage(1025);
            }
        }

    }

    @Override
    public void onError(int status, String errorDescp) {

    }
}
