/*
 * Accepts one row of the friend application list: it reads the applicant's id from that row's
 * message, shows the progress dialog and sends the request, leaving the outcome to AcceptCallback.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;

class AcceptClickListener implements View.OnClickListener {
    final FriendApplicationAdapter adapter;
    final int position;

    AcceptClickListener(FriendApplicationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        YOYOMessage message = (YOYOMessage) this.adapter.getItem(this.position);
        String userId = message.getStringAttribute("userId");
        this.adapter.activity.progressDialog.show();
        // Long.valueOf throws if the userId attribute is absent or not numeric.
        ChatServer.getInstance().setOnlineStatus(Long.valueOf(userId).longValue(), true, new AcceptCallback(this, message, userId));
    }
}
