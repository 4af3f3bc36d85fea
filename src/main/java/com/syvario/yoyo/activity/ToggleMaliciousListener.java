/*
 * Flips the malicious-language flag on the report screen and mirrors it in its checkbox, so the
 * value SubmitReportListener reads matches the screen.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ToggleMaliciousListener implements View.OnClickListener {
    final ReportActivity activity;

    ToggleMaliciousListener(final ReportActivity reportActivity){
        activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        activity.spiteChecked = !activity.spiteChecked;
        activity.spiteCheck.setChecked(activity.spiteChecked);
    }
}
