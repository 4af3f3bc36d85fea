package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syvario.chat.core.server.active.Comment;

/**
 * Turns a tap on an online reply into a reply to that reply's owner by setting the input hint and
 * the activity's reply target.
 */
class OnlineCommentItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineCommentActivity activity;

    OnlineCommentItemClickListener(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Comment comment = (Comment) adapterView.getAdapter().getItem(i);
        // A null item, such as a reply missing from the cache, leaves the reply target as it was.
        if (comment != null) {
            this.activity.commentInput.setHint("回复 " + comment.getOwnername() + " :");
            this.activity.replyToName = comment.getOwnername();
            // These fields are read by PublishCommentCallback when the next comment is sent.
            this.activity.replyToId = comment.getOwnerid();
        }
    }
}
