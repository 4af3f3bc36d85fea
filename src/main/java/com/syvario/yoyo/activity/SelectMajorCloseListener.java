/*
 * Finishes the major-selection screen when the attached view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class SelectMajorCloseListener implements View.OnClickListener {

    final SelectMajorActivity activity;

    SelectMajorCloseListener(final SelectMajorActivity selectMajorActivity) {
        activity=selectMajorActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
