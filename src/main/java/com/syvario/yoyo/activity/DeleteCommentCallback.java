/*
 * Handles the server reply to a comment deletion. If the map's "result" count is above zero, the
 * comment is removed from ActivityCache by id and 1024 goes to the online screen's handler; zero
 * or less posts 1025. The comment and screen are reached through the DeleteConfirmListener and
 * menu-listener chain. Replies that are not a HashMap are ignored.
 */
package com.syvario.yoyo.activity;

import java.util.HashMap;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

class DeleteCommentCallback implements ResultCallback {
    final DeleteConfirmListener deleteListener;

    DeleteCommentCallback(DeleteConfirmListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onError(int error, String errorMsg) {
    }

    @Override
    public void onSuccess(Object value) {
        if (value instanceof HashMap<?, ?>) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> map = (HashMap<String, Object>) value;
            Long size = (Long) map.get("result");
            if (size > 0) {
                ActivityCache.getInstance().removeActivityComment(deleteListener.menuListener.comment.getId());
                deleteListener.menuListener.listener.activity.handler.sendEmptyMessage(1024);
            } else {
                // 删除失败
                deleteListener.menuListener.listener.activity.handler.sendEmptyMessage(1025);
            }
        }
    }
}
