/*
 * Click handler that asks the profile editing screen to show its birth date picker.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class EditPersonalClickListener implements View.OnClickListener {

    private final EditPersonalActivity activity;

    EditPersonalClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showBirthDatePicker();
    }
}
