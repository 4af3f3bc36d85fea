/*
 * On click, opens MessageRemindActivity from the personal center settings screen with no extras
 * and no result requested; the settings screen is not finished.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class PersonalCenterMessageRemindClickListener implements View.OnClickListener {

    final PersonalCenterSetActivity activity;

    PersonalCenterMessageRemindClickListener(PersonalCenterSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, MessageRemindActivity.class);
        activity.startActivity(intent);
    }
}
