/*
 * On click, starts BlackListActivity from the personal center settings screen with no extras and
 * no request for a result; the settings screen stays open.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class PersonalCenterBlackListClickListener implements View.OnClickListener {

    final PersonalCenterSetActivity activity;

    PersonalCenterBlackListClickListener(PersonalCenterSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
    }
}
