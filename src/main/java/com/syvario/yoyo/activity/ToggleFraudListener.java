/*
 * Flips the fraud flag on the report screen and mirrors it in its checkbox, so the value
 * SubmitReportListener reads matches the screen.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ToggleFraudListener implements View.OnClickListener {
    final ReportActivity activity;

    ToggleFraudListener(final ReportActivity reportActivity){
        activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        activity.swindleChecked = !activity.swindleChecked;
        activity.swindleCheck.setChecked(activity.swindleChecked);
    }
}
