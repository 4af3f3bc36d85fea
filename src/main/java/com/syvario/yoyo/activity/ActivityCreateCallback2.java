/*
 * Handles the server's reply to an activity creation for ActivitesCreateActivity. On success the
 * returned activity is cached, its id is checked against the screen's activeId, and then each
 * image is handled: remote URLs give their file name to tagNames, while local paths are uploaded
 * through an ImageUploadCallback2 that holds this callback. When nothing needs uploading, the tag
 * names are sent at once. A mismatched id or an error is logged and reported as handler message
 * 514.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.log.AppUtils;

class ActivityCreateCallback2 implements ResultCallback{
    final ActivitesCreateActivity activity;
    final ActivityInfo request;

    ActivityCreateCallback2(ActivitesCreateActivity activity, ActivityInfo activityInfo) {
        this.activity = activity;
        this.request = activityInfo;
    }

    @Override
    public void onSuccess(Object o) {
        ActivityInfo activityInfo = (ActivityInfo) o;
        ActivityCache.getInstance().putActiveModel(ActiveManager.toActiveModel(activityInfo));
        // Only a reply whose id equals activeId goes on to image handling; any other id is logged
        // with both values.
        if (activity.activeId == activityInfo.getId()) {
            activity.sendHandlerMessage(513);
            ImageUploadCallback2 callback = new ImageUploadCallback2(this);
            boolean newUpload = false;
            // remote images keep their file name, local ones are uploaded first
            for (int i = 0; i < activity.imageUrls.size(); ++i){
                String path = activity.imageUrls.get(i);
                // A path ending in "/pic.jpg" yields "pic.jpg", the text after the last slash.
                // Inserting at index i keeps tagNames aligned with imageUrls, and a local path
                // gets an empty placeholder at the same index.
                if (path.contains("http://")) {
                    activity.tagNames.add(i, path.substring(path.lastIndexOf("/") + 1));
                } else {
                    activity.tagNames.add(i, "");
                    ChatServer.getInstance().uploadFileWithId(path, activity.activeId, i, callback);
                    newUpload = true;
                }
            }
            // uploadTagNames is called here only when every image was remote; if any upload
            // started, it is not called here.
            if (!newUpload) activity.uploadTagNames();
            ActivityCache.getInstance().putActivityInfo(request);
        } else {
            Log.e(AppUtils.callerLocation(), "old id=" + activity.activeId + " new id=" + activityInfo.getId());
            activity.sendHandlerMessage(514);
        }
    }

    @Override
    public void onError(int i, String s) {
        Log.e(AppUtils.callerLocation(), "error="+i+" msg="+s);
        activity.sendHandlerMessage(514);
    }
}
