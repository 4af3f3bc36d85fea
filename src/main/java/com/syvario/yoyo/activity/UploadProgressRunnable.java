package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

/**
 * Shows the upload message in the edit screen's progress dialog, on the UI thread.
 */
class UploadProgressRunnable implements Runnable {
    private final EditPersonalActivity activity;

    UploadProgressRunnable(EditPersonalActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run on the UI thread because it changes the dialog; the message is set before show.
     */
    @Override
    public void run() {
        activity.progressDialog.setMessage(activity.getString(R.string.uploading_photos));
        activity.progressDialog.show();
    }
}
