/*
 * Closes the recruitment creation screen when the bound view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class FinishClickListener4 implements View.OnClickListener {

    private final CreateRecruitmentActivity activity;

    FinishClickListener4(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
