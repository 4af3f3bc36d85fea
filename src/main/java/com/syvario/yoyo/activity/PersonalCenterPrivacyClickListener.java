/*
 * Opens PrivacySetActivity with request code 256, so the settings activity receives that screen's
 * outcome in onActivityResult under that code.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class PersonalCenterPrivacyClickListener implements View.OnClickListener {

    final PersonalCenterSetActivity activity;

    PersonalCenterPrivacyClickListener(PersonalCenterSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, PrivacySetActivity.class);
        activity.startActivityForResult(intent, 256);
    }
}
