/*
 * Handles the result messages of creating or editing an activity. Every message first closes the
 * choice and progress dialogs, then msg.what picks the outcome. The two success codes build the
 * ActivityInfo from the builder, store it and its ActiveModel in ActivityCache, set RESULT_OK and
 * finish. The failure and timeout codes only show a toast, 512 refills the form, and unknown codes
 * only close the dialogs.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityInfo;

class CreateActivityHandler2 extends Handler {
    final ActivitesCreateActivity activity;

    CreateActivityHandler2(ActivitesCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dialogs are closed before the switch, so every outcome, including an unhandled code,
        // leaves none open.
        this.activity.choiceDialog.cancel();
        this.activity.progressDialog.dismiss();
        switch (msg.what) {
            // Create success builds from activityBuilder, so the builder must still hold the
            // submitted values when this message arrives.
            case 256: {
                ActivityInfo activityInfo = this.activity.activityBuilder.build();
                ActivityCache.getInstance().putActivityInfo(activityInfo);
                ActivityCache.getInstance().putActiveModel(ActiveManager.toActiveModel(activityInfo));
                this.activity.setResult(Activity.RESULT_OK);
                // Admins get the plain success string; other users get a toast saying creation
                // succeeded and they must wait for administrator review.
                if (UserSession.getInstance().isAdmin()) {
                    this.activity.showToast(this.activity.getResources().getString(R.string.create_offline_activity_success));
                } else {
                    this.activity.showToast("创建成功，请等待管理员审核");
                }
                // Only when pendingFlag is set are the cached contact ids sent to the server for
                // this activeId.
                if (this.activity.pendingFlag) {
                    ChatServer.getInstance().updateContactIds(this.activity.activeId, ActivityCache.getInstance().getContactIds());
                }
                // The detail screen is opened before finish so the user lands on the new activity.
                this.activity.openActivityDetail();
                this.activity.finish();
                break;
            }
            // Edit success caches the same way as creation, but it opens no detail screen and
            // sends no contact update.
            case 513: {
                ActivityInfo activityInfo = this.activity.activityBuilder.build();
                ActivityCache.getInstance().putActivityInfo(activityInfo);
                ActivityCache.getInstance().putActiveModel(ActiveManager.toActiveModel(activityInfo));
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.showToast(this.activity.getResources().getString(R.string.update_offline_activity_success));
                this.activity.finish();
                break;
            }
            case 257:
                this.activity.showToast(this.activity.getResources().getString(R.string.publish_failed));
                break;
            case 514:
                this.activity.showToast(this.activity.getResources().getString(R.string.update_offline_activity_failed));
                break;
            case 258:
                this.activity.showToast(this.activity.getResources().getString(R.string.publish_timeout));
                break;
            // Unlike the success cases, this one keeps the screen open and only fills the form.
            case 512:
                this.activity.fillForm();
                break;

        }
    }
}
