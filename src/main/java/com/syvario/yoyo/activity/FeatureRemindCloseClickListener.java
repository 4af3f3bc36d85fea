/*
 * Closes the reminder settings screen when its close control is tapped, by finishing
 * FeatureRemindActivity.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class FeatureRemindCloseClickListener implements View.OnClickListener {
    final FeatureRemindActivity activity;

    FeatureRemindCloseClickListener(FeatureRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
