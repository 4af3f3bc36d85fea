/*
 * Receives outcome codes from the create and edit callbacks and applies them on the handler's
 * looper thread. When an existing record loads, the form is filled. A successful update or publish
 * builds the final record from the shared builder, caches it as both a record and a model, returns
 * RESULT_OK and closes the screen. Failures and timeouts only show a toast and leave the form open
 * for another try.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActiveRecord;

class CreateActivityHandler extends Handler {

    /**
     * Publish codes use 0x100 to 0x102 and load/update codes use 0x200 to 0x202, so no two cases
     * share a value.
     */
    final static int MSG_LOAD_SUCCESS = 0x200;

    final static int MSG_PUBLISH_FAILED = 0x101;
    final static int MSG_PUBLISH_SUCCESS = 0x100;
    final static int MSG_PUBLISH_TIMEOUT = 0x102;

    final static int MSG_UPDATE_SUCCESS = MSG_LOAD_SUCCESS + 1;
    final static int MSG_UPDATE_FAILED = MSG_LOAD_SUCCESS + 2;

    final ActivitesCreateOnlineActivity activity;
    CreateActivityHandler(ActivitesCreateOnlineActivity activity) {

        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        // This runs for every message, so any outcome ends the wait indicator.
        activity.progressDialog.dismiss();

        switch (msg.what) {
            case MSG_LOAD_SUCCESS:
                activity.fillForm();
                break;

            case MSG_UPDATE_SUCCESS:
                // The message carries no payload, so the record is rebuilt from the builder the
                // screen holds.
                ActiveRecord record = activity.builder.build();
                ActivityCache.getInstance().putActiveRecord(record);
                ActivityCache.getInstance().putActive(ActiveManager.toActiveModel(record));
                activity.setResult(Activity.RESULT_OK);
                activity.showToast(
                        activity.getResources().getString(R.string.update_offline_activity_success));
                activity.finish();
                break;

            case MSG_UPDATE_FAILED:
                activity.showToast(
                        activity.getResources().getString(R.string.update_offline_activity_failed));
                break;

            case MSG_PUBLISH_SUCCESS:
                // By this point ImageUploadCallback has stored the uploaded image URL in the
                // builder, so the built record includes it.
                ActiveRecord record2 = activity.builder.build();
                ActivityCache.getInstance().putActiveRecord(record2);
                ActivityCache.getInstance().putActive(ActiveManager.toActiveModel(record2));
                activity.setResult(Activity.RESULT_OK);
                // Admins get the success text from resources; other users get a hard-coded message
                // instead.
                if (UserSession.getInstance().isAdmin()) {
                    activity.showToast(activity.getResources().getString(R.string.create_offline_activity_success));
                } else {
                    activity.showToast("创建成功，请等待管理员审核");
                }

                // The detail page is opened before finish, so the new page replaces this one.
                activity.openDetailPage();
                activity.finish();
                break;

            case MSG_PUBLISH_FAILED:
                activity.showToast(activity.getResources().getString(R.string.publish_failed));
                break;

            case MSG_PUBLISH_TIMEOUT:
                activity.showToast(activity.getResources().getString(R.string.publish_timeout));
                break;
        }
    }
}
