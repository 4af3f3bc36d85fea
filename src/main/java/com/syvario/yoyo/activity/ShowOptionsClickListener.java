/*
 * Shows the recruitment screen's start date picker when the bound view is clicked, through
 * showStartDatePicker.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ShowOptionsClickListener implements View.OnClickListener {

    private final CreateRecruitmentActivity activity;

    ShowOptionsClickListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showStartDatePicker();
    }
}
