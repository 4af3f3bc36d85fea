/*
 * Closes the online create screen on click without setting a result, so a caller waiting for a
 * result receives RESULT_CANCELED.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class CreateOnlineFinishListener implements View.OnClickListener {

    final ActivitesCreateOnlineActivity activity;

    CreateOnlineFinishListener(ActivitesCreateOnlineActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
