/*
 * Click handler for an unpraised comment's praise box. It shows the screen's progress dialog,
 * disables the box so it cannot be tapped again, makes the row's comment the adapter's current
 * item and sends the praise request with a PraiseCallback.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityComment;

class PraiseClickListener2 implements View.OnClickListener {
    final OnlineDetailAdapter2 adapter;
    final int position;

    PraiseClickListener2(OnlineDetailAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.progressDialog.show();
        view.setEnabled(false);
        // This assignment must come before the PraiseCallback is created, because its constructor
        // reads adapter.item.
        adapter.item = (ActivityComment)adapter.activity.comments.get(position);
        ChatServer.getInstance().queryActivityRecords(adapter.activity.activeId, adapter.item.getId(), new PraiseCallback(this, view));
    }
}
