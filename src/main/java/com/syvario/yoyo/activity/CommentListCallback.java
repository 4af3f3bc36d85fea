/*
 * Loads the comment list for OfflineCommentActivity. The reply map carries the activity id and an
 * array of comment id strings. When the id matches activeId, commentIds is rebuilt, each id gets a
 * null entry in commentMap, and a per-comment query runs with CommentInfoCallback. Message 256
 * redraws at once and again as each comment arrives.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;

import java.util.HashMap;

class CommentListCallback implements ResultCallback{
    final OfflineCommentActivity activity;

    CommentListCallback(OfflineCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof HashMap<?, ?>) {
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Long id = (Long) map.get("id");
            if (activity.activeId == id) {
                String[] idList = ((String [])map.get("list"));
                // Only commentIds is cleared; commentMap keeps entries from earlier loads until
                // each listed id is reset to null.
                activity.commentIds.clear();
                for (String strId : idList) {
                    activity.commentIds.add(strId);
                    activity.commentMap.put(strId, null);
                    ChatServer.getInstance().queryGroupMembers(Long.valueOf(strId),
                            new CommentInfoCallback(this, strId));
                }
                activity.handler.sendEmptyMessage(256);
            } else {
                Log.e(AppUtils.callerLocation(), "error activeId for comment");
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        // Even a failed load sends 256, so the list is redrawn from whatever it already holds.
        activity.handler.sendEmptyMessage(256);
        Log.e(AppUtils.callerLocation(), "error for get comment list for "+activity.activeId+" error:"+i+" msg:"+s);
    }
}
