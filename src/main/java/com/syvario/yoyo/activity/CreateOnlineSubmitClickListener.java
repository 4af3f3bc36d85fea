package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Submits the form on click.
 */
class CreateOnlineSubmitClickListener implements View.OnClickListener {

    final ActivitesCreateOnlineActivity activity;

    CreateOnlineSubmitClickListener(ActivitesCreateOnlineActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.submit();
    }
}
