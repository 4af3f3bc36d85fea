/*
 * Closes the create screen when its bound view is clicked, with no result set and no confirmation.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class CreateActivityFinishListener implements View.OnClickListener {

    final ActivitesCreateActivity activity;

    CreateActivityFinishListener(ActivitesCreateActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
