/*
 * Opens the profile of the shown activity's creator through UserProfileLauncher; the creator id is
 * read at click time, so activeInfo must already be loaded.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class CreatorProfileClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    CreatorProfileClickListener(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserProfileLauncher.openUserOrCompany(this.activity, this.activity.activeInfo.getCreatorid());
    }
}
