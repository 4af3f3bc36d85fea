package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

import com.syvario.chat.core.server.active.ActivityComment;

/**
 * Opens the comment screen with a reply target.
 */
class ReplyClickListener implements View.OnClickListener {
    final OnlineDetailAdapter2 adapter;
    final int position;

    ReplyClickListener(OnlineDetailAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityComment item = (ActivityComment)adapter.getItem(position);
        if(item!=null){
            Intent i = new Intent(adapter.activity, OnlineCommentActivity.class);
            i.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.activeId", adapter.activity.activeId);
            i.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.selectId", item.getId());
            // The reply target comes from adapter.commentItem, the last reply bound in any row,
            // not from the view that was tapped. It throws if no reply was ever bound.
            i.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.commentId", adapter.commentItem.getOwnerid());
            adapter.activity.startActivity(i);
        }
    }
}
