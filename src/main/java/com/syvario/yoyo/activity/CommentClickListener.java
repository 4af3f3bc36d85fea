/*
 * Click handler for one row of the online-detail list. It looks up that row's comment through the
 * adapter and opens OnlineCommentActivity, passing the screen's activity id and the comment's id
 * as extras.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

import com.syvario.chat.core.server.active.ActivityComment;

class CommentClickListener implements View.OnClickListener {
    final OnlineDetailAdapter2 adapter;
    final int position;

    CommentClickListener(OnlineDetailAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityComment item = (ActivityComment)adapter.getItem(position);
        // The adapter returns null while the screen has no comment list loaded, and in that case
        // the click does nothing.
        if(item!=null) {
            Intent i = new Intent(adapter.activity, OnlineCommentActivity.class);
            i.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.activeId", adapter.activity.activeId);
            i.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.selectId", item.getId());
            adapter.activity.startActivity(i);
        }
    }
}
