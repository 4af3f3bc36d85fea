package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.UserCenterPacket;

/**
 * Receives the user's own record when it was not cached, caches it and fills the edit form on the
 * UI thread. A failure leaves the form empty and the progress dialog open.
 */
class ProfileLoadCallback implements ResultCallback, Runnable {
    private final EditPersonalActivity activity;

    ProfileLoadCallback(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorString) {
    }

    @Override
    public void onSuccess(Object object) {
        // Any other result type is ignored, which leaves the dialog open just as a failure does.
        if (object instanceof UserCenterPacket) {
            // Cached and stored before the UI hop so that bindProfile in run reads the new record.
            ActivityCache.getInstance().saveUserInfo((UserCenterPacket) object);
            activity.currentUser = (UserCenterPacket) object;
            // The dialog and form are changed only in run, on the UI thread.
            activity.runOnUiThread(this);
        }
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        activity.bindProfile();
    }
}
