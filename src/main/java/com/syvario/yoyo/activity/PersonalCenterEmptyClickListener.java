/*
 * Click listener for the personal center settings screen whose onClick does nothing, leaving its
 * view inert.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class PersonalCenterEmptyClickListener implements View.OnClickListener {

    final PersonalCenterSetActivity activity;

    PersonalCenterEmptyClickListener(PersonalCenterSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
