/*
 * Tapping a comment makes the next post a reply to it. The input hint names the comment's author,
 * and draftText and parentCommentId are set; CommentCreateCallback reads both when the post
 * succeeds.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syvario.chat.core.server.active.CommentInfo;

class OfflineCommentItemClickListener implements AdapterView.OnItemClickListener {
    final OfflineCommentActivity activity;

    OfflineCommentItemClickListener(OfflineCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CommentInfo comment = (CommentInfo) adapterView.getAdapter().getItem(i);
        // A null adapter item is ignored, and the reply state is left unchanged.
        if (comment == null) return;
        activity.commentEditText.setHint("回复 "+comment.getOwnername()+" :");
        activity.draftText = comment.getOwnername();
        activity.parentCommentId = comment.getOwnerid();
    }
}
