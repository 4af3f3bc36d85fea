package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Submits the form on click (bound to the top bar's create/save text).
 */
class CreateOnlineLocationClickListener implements View.OnClickListener {

    final ActivitesCreateOnlineActivity activity;

    CreateOnlineLocationClickListener(ActivitesCreateOnlineActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.submitForm();
    }
}
