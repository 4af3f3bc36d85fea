/*
 * Takes a loaded activity comment record and caches it. It then posts message 768 to the detail
 * activity's handler, splits the record's comment list on '|' and passes the pieces, with the
 * record's id, to showComments.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

import org.apache.commons.lang3.StringUtils;

class CommentLoadCallback2 implements ResultCallback {
    final ActivitesDetailOnlineActivity2 activity;

    CommentLoadCallback2(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int arg0, String arg1) {

    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof com.syvario.chat.core.server.active.ActivityComment) {
            com.syvario.chat.core.server.active.ActivityComment comment = (com.syvario.chat.core.server.active.ActivityComment) obj;
            ActivityCache.getInstance().putActivityComment(comment);
            activity.handler.sendEmptyMessage(768);
            // StringUtils.split drops empty pieces, so "a||b" gives ["a","b"]; a null list gives
            // null instead of throwing.
            String[] commentArray = StringUtils.split(comment.getCommentlist(), '|');
            this.activity.showComments(comment.getId(), commentArray);
        }
    }
}
