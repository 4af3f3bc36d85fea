/*
 * Opens the profile of the online activity's creator on click, using the creator id from the
 * record the screen currently holds.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class CreatorClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    CreatorClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserProfileLauncher.openUserOrCompany(activity, activity.activity.getCreatorid());

    }

}
