/*
 * Starts joining the offline activity on click. It logs the activity id, shows the progress
 * dialog, and sends the request through ChatServer with a JoinOfflineCallback that reports the
 * outcome to the screen's handler.
 */
package com.syvario.yoyo.activity;

import android.util.Log;
import android.view.View;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;

class JoinOfflineClickListener implements View.OnClickListener {
    final ActivitesDetailActivity activity;

    JoinOfflineClickListener(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d(AppUtils.callerLocation(), "join the offline activity:" + activity.activeId);
        activity.progressDialog.show();
        ChatServer.getInstance().queryUserRecords(activity.activeId, new JoinOfflineCallback(this));
    }

}
