/*
 * Clears the reply target on the online comment screen, so the next comment carries no reply name
 * and shows without a "reply to" prefix.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.view.View;

class ClearReplyClickListener implements View.OnClickListener {
    final OnlineCommentActivity activity;

    ClearReplyClickListener(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onClick(View view) {
        // A zero id and an empty name form the no-reply state that PublishCommentCallback checks.
        this.activity.replyToId = 0;
        this.activity.replyToName = "";
        this.activity.commentInput.setHint(this.activity.getString(R.string.publish_comment));
    }
}
