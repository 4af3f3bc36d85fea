/*
 * Click handler for a comment author's avatar. It reads the comment at its row position straight
 * from the screen's comment list and opens that author's detail view through UserDetailLauncher.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.active.ActivityComment;

class HeaderClickListener implements View.OnClickListener {
    final OnlineDetailAdapter2 adapter;
    final int position;

    HeaderClickListener(OnlineDetailAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        ActivityComment item = (ActivityComment)adapter.activity.comments.get(position);
        UserDetailLauncher.launch(adapter.activity, item.getOwnerid());
    }
}
