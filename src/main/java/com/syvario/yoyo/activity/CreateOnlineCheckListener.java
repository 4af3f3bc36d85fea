/*
 * Registered as a switch listener on the online create screen; a toggle changes no field of that
 * screen.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;

class CreateOnlineCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ActivitesCreateOnlineActivity activity;

    CreateOnlineCheckListener(ActivitesCreateOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
        // the checked state is not used
    }
}
