package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Opens the image picker on click (bound to the photo).
 */
class CreateOnlineOptionClickListener implements View.OnClickListener {

    final ActivitesCreateOnlineActivity activity;

    CreateOnlineOptionClickListener(ActivitesCreateOnlineActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.pickImage();
    }
}
