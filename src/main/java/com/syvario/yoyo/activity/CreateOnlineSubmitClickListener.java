package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Opens the deadline picker on click (bound to the deadline text).
 */
class CreateOnlineSubmitClickListener implements View.OnClickListener {

    final ActivitesCreateOnlineActivity activity;

    CreateOnlineSubmitClickListener(ActivitesCreateOnlineActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showDeadlinePicker();
    }
}
