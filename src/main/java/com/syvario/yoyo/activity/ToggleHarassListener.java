/*
 * Flips the harassment flag on the report screen and mirrors it in its checkbox, so the value
 * SubmitReportListener reads matches the screen.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ToggleHarassListener implements View.OnClickListener {
    final ReportActivity activity;

    ToggleHarassListener(final ReportActivity reportActivity){
        activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        activity.harassChecked = !activity.harassChecked;
        activity.harassCheck.setChecked(activity.harassChecked);
    }
}
