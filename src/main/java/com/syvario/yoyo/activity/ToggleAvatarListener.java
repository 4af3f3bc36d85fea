/*
 * Flips the avatar flag on the report screen and mirrors it in its checkbox, so the value
 * SubmitReportListener reads matches the screen.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ToggleAvatarListener implements View.OnClickListener {
    final ReportActivity activity;

    ToggleAvatarListener(final ReportActivity reportActivity){
        activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        activity.hasContent = !activity.hasContent;
        activity.headerNotGoodCheck.setChecked(activity.hasContent);
    }
}
