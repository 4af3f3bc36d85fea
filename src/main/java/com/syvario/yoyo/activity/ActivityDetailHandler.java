/*
 * Turns messages posted by background callbacks into UI updates on the detail screen, running them
 * on the looper of the thread that created the handler. Each message first closes the screen's
 * progress dialog, and then its code picks one of five updates: bind the activity data, refresh
 * the sponsor name, refresh the members, or report that joining worked or failed.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Handler;
import android.os.Message;

import com.syvario.DataManager;

class ActivityDetailHandler extends Handler {

    /**
     * MSG_JOIN_FAILED is one above this, 0x401, and all five codes differ, so no two cases can
     * clash.
     */
    final static int MSG_JOIN_SUCCESS = 0x400;
    final static int MSG_JOIN_FAILED = MSG_JOIN_SUCCESS + 1;
    final static int MSG_UPDATE_SPONSOR_INFO = 0x300;
    final static int MSG_UPDATE_MEMBERS = 0x301;
    final static int MSG_BIND_ACTIVITY_DATA = 0x200;

    final ActivitesDetailActivity activity;
    ActivityDetailHandler(ActivitesDetailActivity activity) {

        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        // This runs before the switch, so every message closes the dialog, even one whose code
        // matches no case.
        activity.progressDialog.dismiss();

        switch (msg.what) {
            case MSG_BIND_ACTIVITY_DATA:
                activity.bindActivityInfo();
                break;

            case MSG_UPDATE_SPONSOR_INFO:
                // get sponsor info
                activity.creator = DataManager.getInstance().getUserById(activity.creatorId);
                // The sponsor is read from the user that DataManager holds for creatorId; when
                // none is stored, the name view keeps its current text.
                if (activity.creator != null) {
                    activity.sponsorName.setText(activity.creator.getNickname());
                }
                break;

            case MSG_UPDATE_MEMBERS:
                activity.refreshMemberViews();
                break;

            case MSG_JOIN_SUCCESS:
                // After a successful join the screen opens the comments page and then closes
                // itself.
                activity.hasJoined = true;
                activity.showToast(activity.getString(R.string.join_success));
                activity.openOfflineComments();
                activity.finish();
                break;

            case MSG_JOIN_FAILED:
                activity.showToast(activity.getString(R.string.join_failed));
                break;
        }
    }
}
