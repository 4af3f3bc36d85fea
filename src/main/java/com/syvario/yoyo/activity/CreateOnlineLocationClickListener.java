package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Opens location choice on click.
 */
class CreateOnlineLocationClickListener implements View.OnClickListener {

    final ActivitesCreateOnlineActivity activity;

    CreateOnlineLocationClickListener(ActivitesCreateOnlineActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.chooseLocation();
    }
}
