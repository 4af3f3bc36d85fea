/*
 * Handles MainActivity's messages: 256 runs the setup that follows login, and 512 shows a long
 * toast saying the account was kicked.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvario.UserSession;
import com.syvario.chat.MessageStore;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.R;
import com.syvario.yoyo.db.DatabaseManager;
import com.syvario.yoyo.util.CommonUtils;

class MainHandler extends Handler {
    final MainActivity activity;

    /**
     * The no-argument Handler constructor binds to the calling thread's looper, so this handler
     * must be created on a thread that has one.
     */
    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 256:
                activity.progressDialog.dismiss();
                // Steps run in this order: chat core, message store and the database keyed by the
                // session token first, then the job list, the post-login setup and the activity
                // list.
                ChatServer.getInstance().initChatCore();
                MessageStore.getInstance().refresh();
                DatabaseManager.init(ChatServer.getInstance().getSessionToken(), activity);
                activity.jobFragment.refreshJobs();
                activity.initAfterLogin();
                activity.activityFragment.refresh();
                // Only company accounts get the create button on the job fragment.
                if (UserSession.getInstance().isCompanyAccount()) {
                    activity.jobFragment.showCreateButton();

                }
                break;
            case 512:
                CommonUtils.makeCenteredToast(activity, activity.getResources().getString(R.string.account_is_kicked), Toast.LENGTH_LONG).show();
                break;
            default:
        }
    }
}
