/*
 * Copies a switch's checked state into the create screen's pendingFlag, so the flag always matches
 * the last toggle.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;

class CreateActivityCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ActivitesCreateActivity activity;

    CreateActivityCheckListener(ActivitesCreateActivity activity) {


        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
        activity.pendingFlag = isChecked;
    }
}
