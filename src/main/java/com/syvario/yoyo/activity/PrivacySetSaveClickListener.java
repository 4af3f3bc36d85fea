/*
 * Save button handler for the privacy screen; a click hands off entirely to the activity's
 * finishWithResult method.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class PrivacySetSaveClickListener implements View.OnClickListener {

    final PrivacySetActivity activity;

    PrivacySetSaveClickListener(PrivacySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
