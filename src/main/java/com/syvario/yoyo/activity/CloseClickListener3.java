/*
 * Closes the report screen by finishing the activity when the attached view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {

    final ReportActivity activity;

    CloseClickListener3(final ReportActivity reportActivity) {
        activity = reportActivity;
    }

    @Override
    public void onClick(final View view) {

        activity.finish();
    }
}
