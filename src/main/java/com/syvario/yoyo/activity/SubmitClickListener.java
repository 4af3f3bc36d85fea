/*
 * Click handler that hands the entered recruitment to the screen's submitRecruitment.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    private final CreateRecruitmentActivity activity;

    SubmitClickListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitRecruitment();
    }
}
