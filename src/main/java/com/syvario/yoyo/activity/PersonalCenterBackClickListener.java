/*
 * Closes the personal center settings screen by calling finish on the activity when its back view
 * is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class PersonalCenterBackClickListener implements View.OnClickListener {

    final PersonalCenterSetActivity activity;

    PersonalCenterBackClickListener(PersonalCenterSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }

}
