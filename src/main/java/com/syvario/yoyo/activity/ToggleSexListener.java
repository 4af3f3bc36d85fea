/*
 * Flips the sexual-content flag on the report screen and mirrors it in its checkbox, so the value
 * SubmitReportListener reads matches the screen.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ToggleSexListener implements View.OnClickListener {
    final ReportActivity activity;

    ToggleSexListener(final ReportActivity reportActivity){
        activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sexChecked = !activity.sexChecked;
        activity.sexCheck.setChecked(activity.sexChecked);
    }
}
