/*
 * Receives one fetched comment and stores it in two places: the detail activity's commentMap,
 * under the key given at construction, and the shared ActivityCache. It then posts message 768 to
 * the activity's handler so the follow-up work runs on the handler's thread.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.Comment;
import com.syvario.log.AppUtils;

class CommentFetchCallback implements ResultCallback {
    final ActivitesDetailOnlineActivity2 activity;
    /**
     * Key under which the result is stored in commentMap; the caller that started the fetch
     * chooses it.
     */
    final long key;

    CommentFetchCallback(ActivitesDetailOnlineActivity2 activity,
                         long key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onError(int arg0, String arg1) {

    }

    @Override
    public void onSuccess(Object obj) {
        // Any other result type stores and posts nothing, and so does an error.
        if (obj instanceof Comment) {
            Comment comment = (Comment) obj;
            Log.e(AppUtils.callerLocation(), "get the onComment:" + comment.getCommentid());
            activity.commentMap.put(key, comment);
            ActivityCache.getInstance().putComment(comment);
            activity.handler.sendEmptyMessage(768);
        }
    }
}
